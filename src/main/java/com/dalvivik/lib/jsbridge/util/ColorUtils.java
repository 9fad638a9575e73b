/*
 * Converts colors into ARGB ints with Color.parseColor. When a value cannot be parsed, it logs the
 * failure and returns 0 instead of throwing.
 */
package com.dalvivik.lib.jsbridge.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ColorUtils {

  /**
   * 把颜色int转成十六进制字符串后重新解析成颜色值
   * @param color
   * @return
   */
  public static int colorFromInt(int color) {
    try {
      // %08x writes all eight hex digits, e.g. 0xFF112233 becomes "#ff112233", which parses back
      // to the same value.
      return Color.parseColor(String.format("#%08x", color));
    } catch (IllegalArgumentException e) {
      Logger.error("getColor failed: " + color);
      ThrowableExtension.printStackTrace(e);
    }
    return 0;
  }

  public static int colorFromString(String colorStr) {
    try {
      // Null or empty input returns 0 without logging.
      if (!TextUtils.isEmpty(colorStr)){
        return Color.parseColor(colorStr);
      }
    } catch (IllegalArgumentException e) {
      Logger.error("getColor failed: " + colorStr);
      ThrowableExtension.printStackTrace(e);
    }
    return 0;
  }
}
