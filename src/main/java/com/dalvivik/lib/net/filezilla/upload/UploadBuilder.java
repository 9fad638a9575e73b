/*
 * Fluent builder that uploads one or more files, plus optional text fields, as one
 * multipart/form-data POST and reports to a PathCallback on the main thread. Setters only store
 * values, except setUploadUrl, which validates at once; upload then checks that a URL and at least
 * one path are set. upload builds a client whose ProgressInterceptor reports progress to the same
 * callback, with an optional cookie jar and certificate-based TLS. A HandlerFactory can wrap the
 * API in a dynamic proxy. The call is retried through RetryFunction and runs on the io scheduler.
 */
package com.dalvivik.lib.net.filezilla.upload;

import io.reactivex.observers.DisposableObserver;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;

import com.dalvivik.lib.net.filezilla.callback.HandlerFactory;
import com.dalvivik.lib.net.filezilla.callback.PathCallback;
import com.dalvivik.lib.net.util.SslUtils;
import com.dalvivik.lib.net.util.retry.RetryFunction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class UploadBuilder {
  public static final String MULTIPART_FORM_DATA = "multipart/form-data";
  public static final String TEXT_PLAIN = "text/plain";
  public static final String IMAGE_TYPE = "image/*";
  public static final String OCTET_STREAM = "application/otcet-stream";
  /**
   * Connect, read and write timeout in seconds for the client that createClient builds.
   */
  private static final int DEFAULT_TIMEOUT = 30;
  private CookieJar cookieJar;
  private PathCallback callback;
  private android.support.v4.util.ArrayMap<String, String> params;
  private String uploadUrl;
  /**
   * Every file part is sent under this single field name, "file" unless changed.
   */
  private String partName = "file";
  private String[] filePaths;
  private InputStream certificateStream;
  /**
   * Matched to filePaths by index; a missing or empty entry falls back to the file's own name.
   */
  private String[] fileNames;
  private HandlerFactory handlerFactory;

  public UploadBuilder setHandlerFactory(HandlerFactory handlerFactory) {
    this.handlerFactory = handlerFactory;
    return this;
  }

  /** 需要重新命名的新文件名 */
  public UploadBuilder setFileNames(@Nullable String[] fileNames) {
    this.fileNames = fileNames;
    return this;
  }

  public UploadBuilder setCertificateStream(InputStream stream) {
    this.certificateStream = stream;
    return this;
  }

  public UploadBuilder setCookieJar(CookieJar cookieJar) {
    this.cookieJar = cookieJar;
    return this;
  }

  public UploadBuilder setCallback(PathCallback callback) {
    this.callback = callback;
    return this;
  }

  public UploadBuilder setUploadUrl(String url) {
    // An empty or malformed URL throws at configuration time instead of when upload runs.
    boolean valid = !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    if (!valid) {
      throw new RuntimeException("please set valid uploadurl");
    }
    this.uploadUrl = url;
    return this;
  }

  public UploadBuilder setParams(android.support.v4.util.ArrayMap<String, String> params) {
    this.params = params;
    return this;
  }

  /** 服务器可以按PartName获取content*/
  public UploadBuilder setPartName(String partName) {
    this.partName = partName;
    return this;
  }

  public UploadBuilder setFilePaths(String[] filePaths) {
    this.filePaths = filePaths;
    return this;
  }

  public DisposableObserver upload() {
    // Both checks throw unchecked RuntimeExceptions, so setUploadUrl and a non-empty setFilePaths
    // must come before upload.
    if (TextUtils.isEmpty(uploadUrl)) {
      throw new RuntimeException("call this method before you need setUploadUrl");
    }
    if (filePaths == null || filePaths.length == 0) {
      throw new RuntimeException("call this method before you need setFilePath");
    }
    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    for (int i = 0; i < filePaths.length; i++) {
      // RequestBody.create reads the file only when the body is written, so a missing file shows
      // up during the request, not here.
      File file = new File(filePaths[i]);
      // Example: paths {a.jpg, b.jpg} with fileNames {"x.jpg"} send parts named x.jpg and b.jpg.
      String name = getFileName(i);
      if (TextUtils.isEmpty(name)) {
        name = file.getName();
      }
      RequestBody body = RequestBody.create(MediaType.parse(OCTET_STREAM), file);
      builder.addFormDataPart(partName, name, body);
    }
    if (params != null) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        // A parameter with an empty key or empty value is left out of the form.
        if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
          builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
      }
    }
    MultipartBody body = builder.build();
    UploadApi api = createUploadApi();
    // retryWhen resubscribes according to RetryFunction, so callback.onError sees only the errors
    // it passes on. Every retry sends a new request through ProgressInterceptor, so progress can
    // start again.
    return api.uploadFile(uploadUrl, body).retryWhen(new RetryFunction()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver() {
          @Override
          protected void onStart() {
            super.onStart();
            if (callback != null) {
              callback.onStart();
            }
          }

          @Override
          public void onNext(Object o) {
            // The observer is declared raw, so each item has to be cast back to ResponseBody.
            handleResponse((ResponseBody) o);
          }

          public void handleResponse(ResponseBody responseBody) {
            if (callback != null) {
              try {
                // string() reads and closes the body. If the read fails, the exception is only
                // printed, onDestination is skipped, and onFinish still follows.
                callback.onDestination(responseBody.string());
              } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            if (callback != null) {
              callback.onError(e);
            }
          }

          @Override
          public void onComplete() {
            if (callback != null) {
              callback.onFinish();
            }
          }
        });
  }

  /**
   * Returns null when no names are set or the index is past the end, so upload falls back to
   * file.getName().
   */
  private String getFileName(int i) {
    if (fileNames == null || fileNames.length == 0) {
      return null;
    }
    if (i < fileNames.length) {
      return fileNames[i];
    }
    return null;
  }

  /**
   * When the factory returns a non-null handler, built from the Retrofit API, every UploadApi call
   * goes through a dynamic proxy with that handler. Otherwise the Retrofit API is returned
   * directly.
   */
  private UploadApi createUploadApi() {
    Retrofit retrofit = new Retrofit.Builder().client(createClient()).baseUrl("http://app.example/")
                                              .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    UploadApi api = retrofit.create(UploadApi.class);
    if (handlerFactory != null) {
      InvocationHandler handler = handlerFactory.createHandler(api);
      if (handler != null) {
        return (UploadApi) Proxy.newProxyInstance(UploadApi.class.getClassLoader(), new Class[]{UploadApi.class},
            handler);
      }
    } else {
      return api;
    }
    return api;
  }

  private OkHttpClient createClient() {
    // The interceptor is added as an application interceptor, with the callback in place when
    // upload runs.
    ProgressInterceptor interceptor = new ProgressInterceptor(callback);
    OkHttpClient.Builder builder =
        new OkHttpClient.Builder().addInterceptor(interceptor).connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                 .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).retryOnConnectionFailure(true);
    if (cookieJar != null) {
      builder.cookieJar(cookieJar);
    }
    if (certificateStream != null) {
      // The casts expect SslUtils to return the socket factory at index 0 and the trust manager at
      // index 1.
      Object[] objects = SslUtils.getSslConfig(certificateStream);
      builder.sslSocketFactory((SSLSocketFactory) objects[0], (X509TrustManager) objects[1]);
    }
    return builder.build();
  }
}
