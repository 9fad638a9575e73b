/*
 * Implements ImageLoader by building requests through ImageManager.with(...), which wraps Glide.
 * The short overloads pass -1 as the placeholder id, and loadInto reads that as "no placeholder".
 * The progress overloads register a ProgressCallback with ImageGlideModule under the url before
 * the request starts. The network interceptor then reports bytes for that url, and the request
 * listener unregisters the callback on success or failure. The cache methods wrap Glide's cache
 * calls, and downloadImage fetches the original file through Glide and copies it into a target
 * directory.
 */
package com.dalvivik.lib.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Glide implement of image loader engine.
 *
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Each overload without a placeholder forwards -1, which loadInto treats as "no placeholder".
     */
    @Override
    public void display(Context context, String url, ImageView imageView) {
        display(context, url, -1, imageView);
    }

    @Override
    public void display(String url, ImageView imageView, int transitionDuration) {
        display(url, -1, imageView, transitionDuration);
    }

    @Override
    public void display(int transitionDuration, String url, ImageView imageView) {
        display(transitionDuration, url, -1, imageView);
    }

    @Override
    public void display(String url, ImageView imageView) {
        display(url, -1, imageView);
    }

    @Override
    public void display(Uri imageUri, ImageView imageView) {
        display(imageUri, -1, imageView);
    }

    @Override
    public void display(File imageFile, ImageView imageView) {
        display(imageFile, -1, imageView);
    }

    @Override
    public void display(Bitmap imageBitmap, ImageView imageView) {
        display(imageBitmap, -1, imageView);
    }

    @Override
    public void display(String url, ImageView imageView, ImageLoadListener listener) {
        display(url, -1, imageView, listener);
    }

    @Override
    public void display(String url, ImageView imageView, ProgressCallback callback) {
        display(url, -1, imageView, callback);
    }

    /**
     * Cross-fades over transitionDuration. loadInto sets the placeholder only when the id is not
     * -1.
     */
    @Override
    public void display(String url, int placeHolderResId,
                        ImageView imageView, int transitionDuration) {
        ImageRequest request = ImageManager.with(imageView.getContext())
                .load(url)
                .transition(new DrawableTransitionOptions()
                        .crossFade(transitionDuration));
        loadInto(placeHolderResId, imageView, request);
    }

    /**
     * Unlike the overloads that go through loadInto, these placeholder and error ids are applied
     * exactly as given, with no -1 check, and the request is started right here.
     */
    @Override
    public void display(String url, int placeHolderResId,
                        int errorResId, ImageView imageView, int duration) {
        ImageManager.with(imageView.getContext())
                .load(url)
                .placeholder(placeHolderResId)
                .error(errorResId)
                .transition(new DrawableTransitionOptions()
                        .crossFade(duration))
                .into(imageView);
    }

    /**
     * dontAnimate disables Glide's default transition, so the image appears at once.
     */
    @Override
    public void display(String url, int placeHolderResId,
                        int errorResId, ImageView imageView) {
        ImageManager.with(imageView.getContext())
                .load(url)
                .dontAnimate()
                .placeholder(placeHolderResId)
                .error(errorResId)
                .into(imageView);
    }

    @Override
    public void display(int transitionDuration, String url,
                        int placeHolderResId, ImageView imageView) {
        ImageRequest request = ImageManager.with(imageView.getContext())
                .load(url)
                .transition(new DrawableTransitionOptions()
                        .crossFade(transitionDuration));
        loadInto(placeHolderResId, imageView, request);
    }

    /**
     * The request follows the supplied context rather than the view's context. Glide ties the
     * request to that context's lifecycle.
     */
    @Override
    public void display(Context context, String url,
                        int placeHolderResId, ImageView imageView) {
        ImageRequest request = ImageManager.with(context)
                .load(url)
                .dontAnimate();
        loadInto(placeHolderResId, imageView, request);
    }

    @Override
    public void display(String url, int placeHolderResId, ImageView imageView) {
        ImageRequest request = ImageManager.with(imageView.getContext())
                .load(url)
                .dontAnimate();
        loadInto(placeHolderResId, imageView, request);
    }

    @Override
    public void display(Uri imageUri,
                        int placeHolderResId, ImageView imageView) {
        ImageRequest request = ImageManager.with(imageView.getContext())
                .load(imageUri)
                .dontAnimate();
        loadInto(placeHolderResId, imageView, request);
    }

    @Override
    public void display(File imageFile,
                        int placeHolderResId, ImageView imageView) {
        ImageRequest request = ImageManager.with(imageView.getContext())
                .load(imageFile)
                .dontAnimate();
        loadInto(placeHolderResId, imageView, request);
    }

    @Override
    public void display(Bitmap imageBitmap, int placeHolderResId, ImageView imageView) {
        ImageRequest request = ImageManager.with(imageView.getContext())
                .load(imageBitmap)
                .dontAnimate();
        loadInto(placeHolderResId, imageView, request);
    }

    /**
     * listener must be non-null, because both callbacks below call it without a check.
     */
    @Override
    public void display(String url, int placeHolderResId,
                        final ImageView imageView, final ImageLoadListener listener) {
        ImageRequest builder =
                ImageManager.with(imageView.getContext())
                        .load(url)
                        .dontAnimate()
                        .listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                listener.onError(e);
                                // Returning false lets Glide continue with its normal handling, so
                                // the target still gets the error or the image.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                listener.onSuccess(resource);
                                return false;
                            }
                        });
        loadInto(placeHolderResId, imageView, builder);
    }

    /**
     * The callback is registered before the request is built. That way the interceptor can find it
     * by url as soon as bytes arrive. Skipping the disk cache keeps a repeat load from being
     * answered from disk, which would produce no download progress.
     */
    @Override
    public void display(final String url, int placeHolderResId,
                        final ImageView imageView, final ProgressCallback callback) {
        if (callback != null) {
            ImageGlideModule.addListener(url, callback);
        }
        ImageRequest request = ImageManager.with(imageView.getContext())
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeHolderResId)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        if (callback != null) {
                            // The url's registration and stored progress are removed before the
                            // callback runs, so a later load of the same url starts fresh. On
                            // success, onSizeChanged receives the drawable's intrinsic width and
                            // height.
                            ImageGlideModule.removeListener(url);
                            callback.onError(e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            ImageGlideModule.removeListener(url);
                            callback.onSizeChanged(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        }
                        return false;
                    }
                });
        loadInto(placeHolderResId, imageView, request);
    }

    @Override
    public void displayBitmap(String url, ImageView imageView) {
        displayBitmap(url, -1, imageView);
    }

    @Override
    public void displayBitmap(Uri imageUri, ImageView imageView) {
        displayBitmap(imageUri, -1, imageView);
    }

    @Override
    public void displayBitmap(File imageFile, ImageView imageView) {
        displayBitmap(imageFile, -1, imageView);
    }

    @Override
    public void displayBitmap(String url, ImageView imageView, ImageLoadListener listener) {
        displayBitmap(url, -1, imageView, listener);
    }

    @Override
    public void displayBitmap(String url, ImageView imageView, ProgressCallback callback) {
        displayBitmap(url, -1, imageView, callback);
    }

    /**
     * Despite the method's name, asGif requests a GifDrawable, so the data must decode as a GIF.
     */
    @Override
    public void displayBitmap(String url, int placeHolderResId, ImageView imageView) {
        ImageRequest request = ImageManager.with(imageView.getContext())
                .asGif()
                .load(url);
        loadInto(placeHolderResId, imageView, request);
    }

    @Override
    public void displayBitmap(Uri imageUri, int placeHolderResId, ImageView imageView) {
        ImageRequest request = ImageManager.with(imageView.getContext())
                .asGif()
                .load(imageUri);
        loadInto(placeHolderResId, imageView, request);
    }

    @Override
    public void displayBitmap(File imageFile, int placeHolderResId, ImageView imageView) {
        ImageRequest request = ImageManager.with(imageView.getContext())
                .asGif()
                .load(imageFile);
        loadInto(placeHolderResId, imageView, request);
    }

    /**
     * Unlike the display variant with a listener, this one checks listener for null before each
     * call.
     */
    @Override
    public void displayBitmap(String url, int placeHolderResId, final ImageView imageView, final ImageLoadListener listener) {
        ImageRequest request = ImageManager.with(imageView.getContext())
                .asGif()
                .load(url)
                .placeholder(placeHolderResId)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model,
                                                Target<GifDrawable> target,
                                                boolean isFirstResource) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource,
                                                   Object model,
                                                   Target<GifDrawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        if (listener != null) {
                            listener.onSuccess(resource);
                        }
                        return false;
                    }
                });
        loadInto(placeHolderResId, imageView, request);
    }

    /**
     * No disk-cache strategy is set here. A GIF already cached on disk may therefore load without
     * any network read, and then only the completion callbacks fire, not onProgress.
     */
    @Override
    public void displayBitmap(final String url, int placeHolderResId,
                              final ImageView imageView, final ProgressCallback callback) {
        if (callback != null) {
            ImageGlideModule.addListener(url, callback);
        }
        ImageRequest request = ImageManager.with(imageView.getContext())
                .asGif()
                .load(url)
                .placeholder(placeHolderResId)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model,
                                                Target<GifDrawable> target,
                                                boolean isFirstResource) {
                        if (callback != null) {
                            ImageGlideModule.removeListener(url);
                            callback.onError(e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource,
                                                   Object model,
                                                   Target<GifDrawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        if (callback != null) {
                            ImageGlideModule.removeListener(url);
                            callback.onSizeChanged(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        }
                        return false;
                    }
                });
        loadInto(placeHolderResId, imageView, request);
    }

    @Override
    public void removeListener(String imageUrl) {
        ImageGlideModule.removeListener(imageUrl);
    }

    @Override
    public void clearDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so a worker thread is
            // started when the caller is on the main looper. The catch here covers only starting
            // that thread, not the clear itself.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext())
                                .clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void clearMemory(Context context) {
        try {
            // Glide's clearMemory must run on the main thread. Called from any other thread, this
            // method does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context.getApplicationContext()).clearMemory();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void trimMemory(Context context, int level) {
        // The context goes straight to Glide.get, without taking the application context as the
        // other methods do.
        Glide.get(context).trimMemory(level);
    }

    @Override
    public String getCacheSize(Context context) {
        try {
            // If the photo cache directory is null, getDirSize catches the resulting exception and
            // returns 0, which formats as "0.0Byte".
            File file = Glide.getPhotoCacheDir(context.getApplicationContext());
            long fileSize = CacheUtils.getDirSize(file);
            return CacheUtils.formatSize(fileSize);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }

    /**
     * get() blocks until Glide has the original-size file, so call this method from a background
     * thread. The listener gets onFinish when the source is missing or any step throws, and gets
     * onStart only after the copy and the media-scan broadcast have succeeded.
     */
    @Override
    public void downloadImage(Context context, String url, final String destDir,
                              String fileName, DownloadListener listener) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            File sourceFile = (File) ImageManager.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            if (sourceFile == null || !sourceFile.exists()) {
                listener.onFinish();
                return;
            }
            // 创建目标目录
            File dir = new File(destDir);
            if (!dir.exists()) {
                // mkdir creates only the last level. If a parent directory is missing, opening the
                // output stream throws, and the catch reports onFinish.
                dir.mkdir();
            }
            // The saved name is fileName plus the cached file's extension. A cached path with no
            // extension after its last slash gets ".png".
            File destFile = new File(dir,
                    fileName + CacheUtils.getFileExtension(sourceFile.getAbsolutePath()));
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(destFile);
            // Copies 1 KB at a time until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            // 通知图库根据SDCARD更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(destFile);
            intent.setData(uri);
            context.sendBroadcast(intent);
            listener.onStart();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            listener.onFinish();
        } finally {
            // Both streams are closed here on every path. Each is closed in its own try, so a
            // failure closing the input stream does not stop the output stream from closing.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    /**
     * -1 is the only value read as "no placeholder". Any other id, including 0, is passed to
     * placeholder.
     */
    private void loadInto(int placeholderResId, ImageView imageView, ImageRequest request) {
        if (placeholderResId != -1) {
            request.placeholder(placeholderResId)
                    .into(imageView);
        } else {
            request.into(imageView);
        }
    }
}
