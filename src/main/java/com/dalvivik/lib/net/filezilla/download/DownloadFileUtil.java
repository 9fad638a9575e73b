/*
 * Downloads one URL to a file path on a background thread, and reports start, progress, result,
 * failure and finish to an optional FileListener on the Android main thread. download waits until
 * subscription to build a new client through createApi and createClient. That client's network
 * interceptor wraps each response body in a ProgressResponseBody bound to the same listener. A
 * non-2xx status closes the error body and fails the chain with an IOException; on success the
 * body's byte stream goes to FileUtils.saveToFile. Any error deletes whatever exists at the target
 * path before the listener is told.
 */
package com.dalvivik.lib.net.filezilla.download;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import android.support.annotation.NonNull;

import com.dalvivik.lib.net.filezilla.callback.FileListener;
import com.dalvivik.lib.net.filezilla.progress.ProgressResponseBody;
import com.dalvivik.lib.net.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class DownloadFileUtil {

  /**
   * Connect, read and write timeout, in seconds, for each client that createClient builds.
   */
  private static final int DEFAULT_TIMEOUT = 30;

  private DownloadFileUtil() {
  }

  /**
   * subscribeWith subscribes at once, so the request starts here; disposing the returned observer
   * stops delivery to the listener. Each callback below checks the listener for null, but
   * createClient passes it to ProgressResponseBody as it is.
   */
  public static DisposableObserver<File> download(final FileListener listener, @NonNull final String url, @NonNull final String path) {
    // defer waits until subscription to build the client and run the blocking call, so the work
    // happens on the io scheduler chosen below and not on the caller's thread.
    return Observable.defer(new Callable<ObservableSource<InputStream>>() {
      @Override
      public ObservableSource<InputStream> call() throws Exception {
        // execute is synchronous. With @Streaming the body is not buffered, so it stays open until
        // saveToFile reads it.
        retrofit2.Response<okhttp3.ResponseBody> response = createApi(listener).downloadFile(url).execute();
        if (!response.isSuccessful()) {
          // Closing the error body releases the connection before the IOException reaches onError
          // with the status, for example "HTTP 404".
          okhttp3.ResponseBody errorBody = response.errorBody();
          if (errorBody != null) {
            errorBody.close();
          }
          throw new IOException("HTTP " + response.code());
        }
        okhttp3.ResponseBody body = response.body();
        return Observable.just(body.byteStream());
      }
    }).map(new Function<InputStream, File>() {
      @Override
      public File apply(InputStream inputStream) throws Exception {
        // This also runs on the io thread, because observeOn is applied after map.
        return FileUtils.saveToFile(inputStream, path);
      }
    }).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<File>() {
      @Override
      public void onNext(File file) {
        notifyDownloaded(file);
      }

      @Override
      public void onStart() {
        super.onStart();
        if (listener != null) {
          listener.onStart();
        }
      }

      @Override
      public void onComplete() {
        if (listener != null) {
          listener.onFinish();
        }
      }

      @Override
      public void onError(Throwable e) {
        // The path is deleted on every failure, including an HTTP error that happens before any
        // write, so a file that already existed there is removed too.
        File file = new File(path);
        if (file != null && file.exists()) {
          file.delete();
        }
        if (listener != null) {
          listener.onError(e);
        }
      }

      // A null file from saveToFile is dropped, so the listener then hears only onFinish.
      public void notifyDownloaded(File file) {
        if (file != null && listener != null) {
          listener.onDownloaded(file);
        }
      }
    });
  }

  public static DownloadApi createApi(@NonNull FileListener listener) {
    return new Retrofit.Builder().baseUrl("http://app.example/").client(createClient(listener))
                                 .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
                                 .create(DownloadApi.class);
  }

  public static OkHttpClient createClient(final FileListener listener) {
    OkHttpClient.Builder builder =
        new OkHttpClient.Builder().connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                 .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).retryOnConnectionFailure(true).addNetworkInterceptor(new Interceptor() {
          // wraps the response body so that download progress is reported to the listener
          @Override
          public Response intercept(Interceptor.Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            // As a network interceptor it wraps the body as it comes off the network, so progress
            // advances while saveToFile reads the stream.
            return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
          }
        });
    return builder.build();
  }

  public interface DownloadApi {
    @GET
    @Streaming
    Call<okhttp3.ResponseBody> downloadFile(@Url String url);
  }
}
