package com.dalvivik.lib.net.filezilla.download;

import a.a.ab;
import a.a.ag;
import a.a.f.h;
import a.a.i.e;
import a.a.m.b_2;

import android.support.annotation.af;

import com.dalvivik.lib.net.filezilla.callback.FileListener;
import com.dalvivik.lib.net.filezilla.progress.ProgressResponseBody;
import com.dalvivik.lib.net.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.ae;
import okhttp3.w;
import okhttp3.z;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class DownloadFileUtil {

  private static final int DEFAULT_TIMEOUT = 30;

  private DownloadFileUtil() {
  }

  /**
   * Returns the subscriber so the caller can dispose it. The file is written to path, and each
   * listener callback is skipped when listener is null.
   */
  public static e<File> download(final FileListener listener, @af final String url, @af final String path) {
    return ab.defer(new Callable<ag<InputStream>>() {
      @Override
      public ag<InputStream> call() throws Exception {
        // execute() is synchronous. It runs inside the deferred callable, so it runs on the thread
        // chosen by subscribeOn, not on the caller's thread.
        okhttp3.af body = createApi(listener).downloadFile(url).execute().body();
        return ab.just(body.byteStream());
      }
    }).map(new h<InputStream, File>() {
      @Override
      public File apply(InputStream inputStream) throws Exception {
        // The stream is read as it arrives because downloadFile is @Streaming. Every read goes
        // through ProgressResponseBody.
        return FileUtils.saveToFile(inputStream, path);
      }
    }).subscribeOn(b_2.b()).observeOn(a.a.a.b.a_2.a()).subscribeWith(new e<File>() {
      @Override
      public void onNext(File file) {
        notifyDownloaded(file);
      }

      @Override
      public void a() {
        super.a();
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
        // Deletes whatever was written at path, so a failed or partial download leaves no file
        // behind.
        File file = new File(path);
        if (file != null && file.exists()) {
          file.delete();
        }
        if (listener != null) {
          listener.onError(e);
        }
      }

      public void notifyDownloaded(File file) {
        if (file != null && listener != null) {
          listener.onDownloaded(file);
        }
      }
    });
  }

  public static DownloadApi createApi(@af FileListener listener) {
    // Retrofit requires a base URL. Every call passes a full URL through @Url, which takes its
    // place.
    return new Retrofit.Builder().baseUrl("http://app.example/").client(createClient(listener))
                                 .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
                                 .create(DownloadApi.class);
  }

  public static z createClient(final FileListener listener) {
    z.a_2 builder =
        new z.a_2().a(DEFAULT_TIMEOUT, TimeUnit.SECONDS).b(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                 .c(DEFAULT_TIMEOUT, TimeUnit.SECONDS).c(true).b(new w() {
          // wraps the response body so that download progress is reported to the listener
          @Override
          public ae a(w.a_2 chain) throws IOException {
            ae response = chain.a(chain.a());
            // Replaces the response body with a ProgressResponseBody, so reading the download
            // reports progress to listener.
            return response.i().a(new ProgressResponseBody(response.h(), listener)).a();
          }
        });
    return builder.c();
  }

  public interface DownloadApi {
    @GET
    @Streaming
    Call<okhttp3.af> downloadFile(@Url String url);
  }
}
