/*
 * Configures Glide so that network images load through an OkHttp client, and reports download
 * progress. Each network response body is wrapped in a ProgressResponseBody that carries the
 * request url and an ImageProgressListener. That listener looks up callbacks by url in a static
 * registry, which addListener and removeListener fill and clear. Callbacks are stored as
 * WeakReferences, so the caller must keep its own strong reference while it wants progress
 * reports.
 */
package com.dalvivik.lib.image;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Glide module. Loads network images through OkHttp and reports download progress.
 *
 */
public final class ImageGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry
            registry) {
        super.registerComponents(context, glide, registry);
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(
                new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        // The request proceeds first and only the response body is wrapped, so
                        // bytes are counted as Glide reads the body. A new listener per response
                        // is enough because the callback registry is static and keyed by url.
                        Response response = chain.proceed(request);
                        ImageProgressListener listener = new ImageProgressListener();
                        return response.newBuilder().body(new ProgressResponseBody(
                                request.url(), response.body(), listener)).build();
                    }
                }).build();
        // Replacing the GlideUrl-to-InputStream loader sends Glide's network fetches through this
        // client, and so through the interceptor.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(client));
    }

    public static void removeListener(String url) {
        ImageProgressListener.removeListener(url);
    }

    public static void addListener(String url, ProgressCallback callback) {
        ImageProgressListener.addListener(url,
                new WeakReference<>(callback));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also scanning the manifest for modules.
        return false;
    }
}
