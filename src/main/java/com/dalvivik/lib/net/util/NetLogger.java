/*
 * Static logging facade that forwards every call to a replaceable LogPrinter, which by default
 * writes to Android's Log. Each forwarder checks for null, so setPrinter(null) silences all
 * output. The default printer uses TAG whenever the given tag is null or empty.
 */
package com.dalvivik.lib.net.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * <p>
 * NetLog日志工具类
 * </p>
 */
public class NetLogger {

  private static final String TAG = "example-net@@@@";

  private static LogPrinter defaultPrinter = new LogPrinter() {
    @Override
    public void verbose(String tag, String msg) {
      // Example: debug(null, "x") logs "x" under TAG instead of passing a null tag to Log.
      tag = TextUtils.isEmpty(tag) ? TAG : tag;
      Log.v(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
      tag = TextUtils.isEmpty(tag) ? TAG : tag;
      Log.i(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
      tag = TextUtils.isEmpty(tag) ? TAG : tag;
      Log.w(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
      tag = TextUtils.isEmpty(tag) ? TAG : tag;
      Log.d(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
      tag = TextUtils.isEmpty(tag) ? TAG : tag;
      Log.e(tag, msg);
    }
  };

  /**
   * Shared by all callers; setPrinter replaces it for the whole process.
   */
  private static LogPrinter printer = defaultPrinter;

  public static void setPrinter(LogPrinter printer) {
    NetLogger.printer = printer;
  }

  public static LogPrinter getPrinter() {
    return printer;
  }

  public static void verbose(String tag, String msg) {
    if (printer != null) {
      printer.verbose(tag, msg);
    }
  }

  public static void info(String tag, String msg) {
    if (printer != null) {
      printer.info(tag, msg);
    }
  }

  public static void warn(String tag, String msg) {
    if (printer != null) {
      printer.warn(tag, msg);
    }
  }

  public static void debug(String tag, String msg) {
    if (printer != null) {
      printer.debug(tag, msg);
    }
  }

  public static void error(String tag, String msg) {
    if (printer != null) {
      printer.error(tag, msg);
    }
  }

  /**
   * Implement this and pass it to setPrinter to send net logs somewhere else.
   */
  public interface LogPrinter {
    void verbose(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void debug(String tag, String msg);

    void error(String tag, String msg);
  }
}
