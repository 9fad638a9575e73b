/*
 * A single shared facade for image display, preloading, cache clearing and file download. Its
 * load, preload, cache and download calls go to one swappable ImageLoader delegate, which is
 * GlideImageLoader by default. Callers get the shared object from getInstance, and every later
 * call uses whichever delegate setDelegate last stored. The load overloads map to the delegate's
 * display variants, the preload overloads to its displayBitmap variants, and the rest to matching
 * cache, listener and download calls. getCachePath asks ImageManager instead.
 */
package com.dalvivik.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

public class ImageLoader2 {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;
    /**
     * Volatile so that a thread which sees a non-null value in the unlocked check in getInstance
     * also sees a fully constructed object.
     */
    private static volatile ImageLoader2 instance;
    /**
     * Each forwarding method reads this field when it is called, so a replacement through
     * setDelegate redirects all later calls.
     */
    private ImageLoader delegate = new GlideImageLoader();

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists. The
     * inner check stops two threads that both saw null from each creating an instance.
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

    public void load(Context context, String url, int placeHolderId, ImageView imageView) {
        delegate.display(context, url, placeHolderId, imageView);
    }

    /**
     * Unlike the Context overload, this one takes no Context and adds a transition duration, which
     * goes to the delegate unchanged.
     */
    public void load(String url, int placeHolderId, ImageView imageView, int transitionDuration) {
        delegate.display(url, placeHolderId, imageView, transitionDuration);
    }

    /**
     * errorId is forwarded as a resource separate from placeHolderId, and neither is checked here.
     */
    public void load(String url, int placeHolderId, int errorId, ImageView imageView, int transitionDuration) {
        delegate.display(url, placeHolderId, errorId, imageView, transitionDuration);
    }

    public void load(String url, int placeHolderId, int errorId, ImageView imageView) {
        delegate.display(url, placeHolderId, errorId, imageView);
    }

    /**
     * The leading int is the cross-fade duration, as in load(int, String, ImageView).
     */
    public void load(int transitionDuration, String imagePath, int placeHolderId, ImageView imageView) {
        delegate.display(transitionDuration, imagePath, placeHolderId, imageView);
    }

    public void load(Context context, String url, ImageView imageView) {
        delegate.display(context, url, imageView);
    }

    public void load(String url, ImageView imageView, int transitionDuration) {
        delegate.display(url, imageView, transitionDuration);
    }

    /**
     * Only the argument order tells this overload apart from load(String, ImageView, int), and
     * each forwards to a different display variant.
     */
    public void load(int transitionDuration, String url, ImageView imageView) {
        delegate.display(transitionDuration, url, imageView);
    }

    /**
     * Here the int is a placeholder resource, not a duration; where the int sits in the argument
     * list decides how it is read.
     */
    public void load(String url, int placeholder, ImageView imageView) {
        delegate.display(url, placeholder, imageView);
    }

    public void load(Uri uri, int placeholder, ImageView imageView) {
        delegate.display(uri, placeholder, imageView);
    }

    public void load(File file, int placeholder, ImageView imageView) {
        delegate.display(file, placeholder, imageView);
    }

    public void load(Bitmap bitmap, int placeholder, ImageView imageView) {
        delegate.display(bitmap, placeholder, imageView);
    }

    /**
     * The listener goes to the delegate with the request, and remove(url) later forwards that same
     * url to the delegate's removeListener.
     */
    public void load(String url, int placeholder, ImageView imageView,
                     ImageLoadListener imageLoadListener) {
        delegate.display(url, placeholder, imageView, imageLoadListener);
    }

    public void load(String url, int placeholder, ImageView imageView,
                     ProgressCallback progressCallback) {
        delegate.display(url, placeholder, imageView, progressCallback);
    }


    /**
     * The preload overloads route to displayBitmap instead of display and take the same arguments
     * as the matching load overloads.
     */
    public void preload(String url, int placeholder, ImageView imageView) {
        delegate.displayBitmap(url, placeholder, imageView);
    }

    public void preload(Uri uri, int placeholder, ImageView imageView) {
        delegate.displayBitmap(uri, placeholder, imageView);
    }

    public void preload(File file, int placeholder, ImageView imageView) {
        delegate.displayBitmap(file, placeholder, imageView);
    }

    public void preload(String url, int placeholder, ImageView imageView,
                        ImageLoadListener imageLoadListener) {
        delegate.displayBitmap(url, placeholder, imageView, imageLoadListener);
    }

    public void preload(String url, int placeholder, ImageView imageView,
                        ProgressCallback progressCallback) {
        delegate.displayBitmap(url, placeholder, imageView, progressCallback);
    }

    public void preload(String url, ImageView imageView) {
        delegate.displayBitmap(url, imageView);
    }

    public void preload(Uri uri, ImageView imageView) {
        delegate.displayBitmap(uri, imageView);
    }

    public void preload(File file, ImageView imageView) {
        delegate.displayBitmap(file, imageView);
    }

    public void load(String url, ImageView imageView) {
        delegate.display(url, imageView);
    }

    public void load(Uri uri, ImageView imageView) {
        delegate.display(uri, imageView);
    }

    public void load(File file, ImageView imageView) {
        delegate.display(file, imageView);
    }

    public void load(Bitmap bitmap, ImageView imageView) {
        delegate.display(bitmap, imageView);
    }

    public void load(String url, ImageView imageView, ImageLoadListener imageLoadListener) {
        delegate.display(url, imageView, imageLoadListener);
    }

    public void load(String url, ImageView imageView, ProgressCallback progressCallback) {
        delegate.display(url, imageView, progressCallback);
    }

    /**
     * Only the url is passed, so it alone identifies what removeListener acts on.
     */
    public void remove(String url) {
        delegate.removeListener(url);
    }

    public void preload(String url, ImageView imageView, ImageLoadListener imageLoadListener) {
        delegate.displayBitmap(url, imageView, imageLoadListener);
    }

    public void preload(String url, ImageView imageView, ProgressCallback progressCallback) {
        delegate.displayBitmap(url, imageView, progressCallback);
    }

    /**
     * A call already running keeps the delegate it read. Passing null makes every later forwarding
     * call throw NullPointerException.
     */
    public void setDelegate(ImageLoader delegate) {
        this.delegate = delegate;
    }


    public void clearMemory(Context context) {
        delegate.clearMemory(context);
    }


    public void clearDisk(Context context) {
        delegate.clearDiskCache(context);
    }


    /**
     * The level is passed through unchanged, with no range check here.
     */
    public void trimMemory(Context context, int level) {
        delegate.trimMemory(context, level);
    }

    /**
     * Both steps receive the application context rather than the caller's context, and memory is
     * cleared before disk.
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
    public String getCachePath(Context context) {
        // A null directory yields a null path instead of an exception, so callers must handle
        // null.
        File dir = ImageManager.getPhotoCacheDir(context);
        return dir == null ? null : dir.getAbsolutePath();
    }

    /**
     * 文件下载
     * @param context 上下文
     * @param url         需要下载的url
     * @param fileDirPath 保存的文件路径
     * @param fileName    文件名
     */
    public void downloadFile(Context context, String url, String fileDirPath, String fileName, DownloadListener listener) {
        // The directory path and file name are passed separately; this class neither joins nor
        // checks them.
        delegate.downloadImage(context, url, fileDirPath, fileName, listener);
    }

    public static class Options {
    }

}
