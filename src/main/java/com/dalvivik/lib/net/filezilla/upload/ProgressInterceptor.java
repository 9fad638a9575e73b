package com.dalvivik.lib.net.filezilla.upload;

import com.dalvivik.lib.net.filezilla.callback.PathCallback;
import com.dalvivik.lib.net.filezilla.progress.ProgressRequestBody;

import java.io.IOException;

import okhttp3.ac;
import okhttp3.ae;
import okhttp3.w;

/**
 * Wraps request bodies so upload progress reaches the PathCallback.
 */
public class ProgressInterceptor implements w {
  private PathCallback callback;

  public ProgressInterceptor(PathCallback callback) {
    this.callback = callback;
  }

  @Override
  public ae a(w.a_2 chain) throws IOException {
    ac request = chain.a();
    // A request without a body has nothing to report, so it goes on unchanged.
    if (request.d() == null) {
      return chain.a(request);
    }
    // Rebuilds the request with its body wrapped in ProgressRequestBody, which reports bytes
    // written to callback.
    ac newRequest =
        request.f().a(request.b(), new ProgressRequestBody(request.d(), callback)).d();
    return chain.a(newRequest);
  }
}
