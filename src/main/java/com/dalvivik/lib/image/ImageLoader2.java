package com.dalvivik.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * Every call is forwarded unchanged to delegate, which starts as a GlideImageLoader and can be
 * swapped with setDelegate. This class adds no behaviour of its own except clearAll.
 */
public class ImageLoader2 implements ImageLoader {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 0;
    private static ImageLoader2 instance;
    private ImageLoader delegate = new GlideImageLoader();

    /**
     * Creates the shared instance lazily. The outer null check skips locking once it exists, and
     * the inner check stops two threads that both passed the first check from each constructing
     * one.
     */
    public static ImageLoader2 getInstance() {
        if (null == instance) {
            synchronized (ImageLoader2.class) {
                if (null == instance) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    @Override
    public void load(Context context, String url, int placeHolderId, ImageView imageView) {
        delegate.load(context, url, placeHolderId, imageView);
    }

    @Override
    public void load(String url, int minWidth, ImageView imageView, int placeHolderId) {
        delegate.load(url, minWidth, imageView, placeHolderId);
    }

    @Override
    public void load(String url, int minWidth, int maxWidth, ImageView imageView, int placeHolderId) {
        delegate.load(url, minWidth, maxWidth, imageView, placeHolderId);
    }

    @Override
    public void load(String url, int minWidth, int maxWidth, ImageView imageView) {
        delegate.load(url, minWidth, maxWidth, imageView);
    }

    /**
     * Both an int drawable id and a placeholder id are passed on. Their meaning is left to the
     * delegate.
     */
    @Override
    public void load(int drawableId, String imagePath, int placeHolderId, ImageView imageView) {
        delegate.load(drawableId, imagePath, placeHolderId, imageView);
    }

    @Override
    public void load(Context context, String url, ImageView imageView) {
        delegate.load(context, url, imageView);
    }

    @Override
    public void load(String url, ImageView imageView, int placeholder) {
        delegate.load(url, imageView, placeholder);
    }

    /**
     * Argument order selects the overload. (int, String, ImageView) and (String, int, ImageView)
     * take the same types, so swapping them calls the other method.
     */
    @Override
    public void load(int placeHolderId, String url, ImageView imageView) {
        delegate.load(placeHolderId, url, imageView);
    }

    @Override
    public void load(String url, int placeholder, ImageView imageView) {
        delegate.load(url, placeholder, imageView);
    }

    @Override
    public void load(Uri uri, int placeholder, ImageView imageView) {
        delegate.load(uri, placeholder, imageView);
    }

    @Override
    public void load(File file, int placeholder, ImageView imageView) {
        delegate.load(file, placeholder, imageView);
    }

    @Override
    public void load(Bitmap bitmap, int placeholder, ImageView imageView) {
        delegate.load(bitmap, placeholder, imageView);
    }

    @Override
    public void load(String url, int placeholder, ImageView imageView,
                     ImageLoadListener imageLoadListener) {
        delegate.load(url, placeholder, imageView, imageLoadListener);
    }

    @Override
    public void load(String url, int placeholder, ImageView imageView,
                     ProgressCallback progressCallback) {
        delegate.load(url, placeholder, imageView, progressCallback);
    }


    @Override
    public void preload(String url, int placeholder, ImageView imageView) {
        delegate.preload(url, placeholder, imageView);
    }

    @Override
    public void preload(Uri uri, int placeholder, ImageView imageView) {
        delegate.preload(uri, placeholder, imageView);
    }

    @Override
    public void preload(File file, int placeholder, ImageView imageView) {
        delegate.preload(file, placeholder, imageView);
    }

    @Override
    public void preload(String url, int placeholder, ImageView imageView,
                        ImageLoadListener imageLoadListener) {
        delegate.preload(url, placeholder, imageView, imageLoadListener);
    }

    @Override
    public void preload(String url, int placeholder, ImageView imageView,
                        ProgressCallback progressCallback) {
        delegate.preload(url, placeholder, imageView, progressCallback);
    }

    @Override
    public void preload(String url, ImageView imageView) {
        delegate.preload(url, imageView);
    }

    @Override
    public void preload(Uri uri, ImageView imageView) {
        delegate.preload(uri, imageView);
    }

    @Override
    public void preload(File file, ImageView imageView) {
        delegate.preload(file, imageView);
    }

    @Override
    public void load(String url, ImageView imageView) {
        delegate.load(url, imageView);
    }

    @Override
    public void load(Uri uri, ImageView imageView) {
        delegate.load(uri, imageView);
    }

    @Override
    public void load(File file, ImageView imageView) {
        delegate.load(file, imageView);
    }

    @Override
    public void load(Bitmap bitmap, ImageView imageView) {
        delegate.load(bitmap, imageView);
    }

    @Override
    public void load(String url, ImageView imageView, ImageLoadListener imageLoadListener) {
        delegate.load(url, imageView, imageLoadListener);
    }

    @Override
    public void load(String url, ImageView imageView, ProgressCallback progressCallback) {
        delegate.load(url, imageView, progressCallback);
    }

    @Override
    public void remove(String url) {
        delegate.remove(url);
    }

    @Override
    public void preload(String url, ImageView imageView, ImageLoadListener imageLoadListener) {
        delegate.preload(url, imageView, imageLoadListener);
    }

    @Override
    public void preload(String url, ImageView imageView, ProgressCallback progressCallback) {
        delegate.preload(url, imageView, progressCallback);
    }

    /**
     * The instance is shared, so this changes the target for every later call made through
     * getInstance().
     */
    public void setDelegate(ImageLoader delegate) {
        this.delegate = delegate;
    }


    @Override
    public void clearMemory(Context context) {
        delegate.clearMemory(context);
    }


    @Override
    public void clearDisk(Context context) {
        delegate.clearDisk(context);
    }


    @Override
    public void setDefaultImage(Context context, int resId) {
        delegate.setDefaultImage(context, resId);
    }

    /**
     * Both steps get the application context rather than the caller's context, so a short-lived
     * context is not handed on. Memory is cleared before disk.
     */
    public void clearAll(Context context) {
        clearMemory(context.getApplicationContext());
        clearDisk(context.getApplicationContext());
    }

    /**
     * 获取缓存目录
     * @param context 上下文
     * @return 路径
     */
    @Override
    public String getCachePath(Context context) {
        return delegate.getCachePath(context);
    }

    /**
     * 文件下载
     * @param context 上下文
     * @param url         需要下载的url
     * @param fileDirPath 保存的文件路径
     * @param fileName    文件名
     */
    @Override
    public void downloadFile(Context context, String url, String fileDirPath, String fileName, DownloadListener listener) {
        delegate.downloadFile(context, url, fileDirPath, fileName, listener);
    }

    public static class Options {
    }

}
