/*
 * Turns any Throwable from a network call into a NetError with a numeric code and a user-facing
 * message, mostly read from string resources through ContextHolder's context. An existing NetError
 * is returned as it is. An HttpException is split by status code, and an ApiException keeps its
 * own code and message. Parse, connect, timeout, null-pointer and unknown-host failures each get a
 * fixed code, and anything else gets -1. The instanceof checks run in order and the first match
 * wins.
 */
package com.dalvivik.lib.net.util;

import com.dalvivik.lib.net.R;
import com.dalvivik.lib.net.context.ContextHolder;
import com.dalvivik.lib.net.exception.NetError;
import com.dalvivik.lib.net.exception.ApiException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * <p>Description: 对异常进行统一的处理，针对不同的异常回调不同的提示消息。</p>
 */
public class ExceptionMapper {
  private static int HTTP_OK = 200;
  private static int HTTP_BAD_REQUEST = 400;
  private static int HTTP_NOT_FOUND = 404;

  /**
   * Never returns null. Every resource lookup calls ContextHolder.getContext(), so a context must
   * be held before those branches run.
   */
  public static NetError toApiException(Throwable throwable) {
    if (throwable instanceof NetError) {
      return (NetError) throwable;
    }
    NetError exception = new NetError();
    if (throwable instanceof HttpException) {
      int code = ((HttpException) throwable).code();
      if (code == HTTP_NOT_FOUND) {
        exception.setShowMessage(ContextHolder.getContext().getString(R.string.http_not_found));
        exception.setCode(1001);
      } else if (code == HTTP_BAD_REQUEST) {
        exception.setShowMessage(ContextHolder.getContext().getString(R.string.http_invalid_request_params));
        exception.setCode(1002);
      } else if (code / 100 == 5) {
        exception.setShowMessage(ContextHolder.getContext().getString(R.string.server_exception));
        exception.setCode(1003);
      } else {
        // Any other status, such as 401 or 302, gets 1005 and a fixed literal message instead of a
        // resource.
        exception.setCode(1005);
        exception.setShowMessage("网络错误");
      }
    } else if (throwable instanceof ApiException) {
      ApiException e = (ApiException) throwable;
      exception.setCode(e.getCode());
      exception.setShowMessage(e.getShowMessage());
    } else if (throwable instanceof JsonParseException || throwable instanceof JSONException
        || throwable instanceof ParseException) {
      exception.setShowMessage(ContextHolder.getContext().getString(R.string.parse_exception));
      exception.setCode(1010);
    } else if (throwable instanceof ConnectException) {
      exception.setShowMessage(ContextHolder.getContext().getString(R.string.connect_exception));
      exception.setCode(1012);
    } else if (throwable instanceof SocketTimeoutException) {
      exception.setShowMessage(ContextHolder.getContext().getString(R.string.timeout_exception));
      exception.setCode(1011);
    } else if (throwable instanceof TimeoutException) {
      exception.setShowMessage(ContextHolder.getContext().getString(R.string.timeout_exception));
      exception.setCode(1013);
    } else if (throwable instanceof NullPointerException) {
      exception.setShowMessage(ContextHolder.getContext().getString(R.string.nullponiter_exception));
      exception.setCode(1015);
    } else if (throwable instanceof UnknownHostException) {
      exception.setShowMessage(ContextHolder.getContext().getString(R.string.no_access_server));
      exception.setCode(1020);
    } else {
      exception.setShowMessage(ContextHolder.getContext().getString(R.string.unknow_exception));
      exception.setCode(-1);
    }
    return exception;
  }
}
