/*
 * Application interceptor that wraps every outgoing request body in a ProgressRequestBody tied to
 * the callback, so upload progress is reported while OkHttp writes the body; requests with no body
 * pass through unchanged.
 */
package com.dalvivik.lib.net.filezilla.upload;

import com.dalvivik.lib.net.filezilla.callback.PathCallback;
import com.dalvivik.lib.net.filezilla.progress.ProgressRequestBody;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public class ProgressInterceptor implements Interceptor {
  private PathCallback callback;

  public ProgressInterceptor(PathCallback callback) {
    this.callback = callback;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    if (request.body() == null) {
      return chain.proceed(request);
    }
    // Passing request.method() keeps the original method and replaces only the body.
    Request newRequest =
        request.newBuilder().method(request.method(), new ProgressRequestBody(request.body(), callback)).build();
    return chain.proceed(newRequest);
  }
}
