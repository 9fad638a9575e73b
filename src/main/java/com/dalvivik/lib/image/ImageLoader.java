package com.dalvivik.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * Image loader engine.
 *
 */
public interface ImageLoader {

    /**
     * @param transitionDuration transition duration
     * @param url image url
     * @param imageView image view
     */
    void display(int transitionDuration, String url, ImageView imageView);

    /**
     * Display a image from "url".
     */
    void display(Context context, String url, ImageView imageView);

    /**
     * Display a image from "url".
     */
    void display(String url, ImageView imageView, int transitionDuration);

    /**
     * @param transitionDuration transition duration
     */
    void display(String url, int placeHolderResId, ImageView imageView, int transitionDuration);

    /**
     * Display a image from "url".
     */
    void display(String url, ImageView imageView);

    /**
     * Display a image from "uri".
     */
    void display(Uri imageUri, ImageView imageView);

    /**
     * Display a image from "uri".
     */
    void display(File imageFile, ImageView imageView);

    /**
     * Display a image from "bitmap".
     */
    void display(Bitmap imageBitmap, ImageView imageView);

    /**
     * Display a image from "url".
     */
    void display(String url, int placeHolderResId, int errorResId, ImageView imageView, int duration);

    /**
     * Display a image from "url".
     */
    void display(String url, int placeHolderResId, int errorResId, ImageView imageView);

    /**
     * Display a image from "url".
     * @param url image url
     * @param imageView image view
     */
    void display(int transitionDuration, String url, int placeHolderResId, ImageView imageView);

    /**
     * Display a image from "url".
     */
    void display(Context context, String url, int placeHolderResId, ImageView imageView);

    /**
     * Display a image from "url".
     */
    void display(String url, int placeHolderResId, ImageView imageView);

    /**
     * Display a image from "imageUri".
     *
     * @param imageUri image uri
     */
    void display(Uri imageUri, int placeHolderResId, ImageView imageView);

    /**
     * Display a image from "imageFile".
     */
    void display(File imageFile, int placeHolderResId, ImageView imageView);

    /**
     * Display a image from "imageBitmap".
     */
    void display(Bitmap imageBitmap, int placeHolderResId, ImageView imageView);

    /**
     * Display a image and callback when complete.
     */
    void display(String url, int placeHolderResId, ImageView imageView, ImageLoadListener listener);

    /**
     * Display a image and callback when complete.
     */
    void display(String url, ImageView imageView, ImageLoadListener listener);

    /**
     * Display a image and update progress.
     */
    void display(String url, int placeHolderResId, ImageView imageView, ProgressCallback callback);

    /**
     * Display a image and update progress.
     */
    void display(String url, ImageView imageView, ProgressCallback callback);

    /**
     * Display gif from "url".
     */
    void displayBitmap(String url, ImageView imageView);

    /**
     * Display gif from "uri".
     */
    void displayBitmap(Uri imageUri, ImageView imageView);

    /**
     * Display gif from file.
     */
    void displayBitmap(File imageFile, ImageView imageView);

    /**
     * Display gif from "url" and callback.
     */
    void displayBitmap(String url, ImageView imageView, ImageLoadListener listener);

    /**
     * Display gif from "url" and update progress.
     */
    void displayBitmap(String url, ImageView imageView, ProgressCallback callback);

    /**
     * Display gif from "url".
     */
    void displayBitmap(String url, int placeHolderResId, ImageView imageView);

    /**
     * Display gif from "uri".
     */
    void displayBitmap(Uri imageUri, int placeHolderResId, ImageView imageView);

    /**
     * Display gif from file.
     */
    void displayBitmap(File imageFile, int placeHolderResId, ImageView imageView);

    /**
     * Display gif from "url" and callback.
     */
    void displayBitmap(String url, int placeHolderResId, ImageView imageView, ImageLoadListener listener);

    /**
     * Display gif from "url" and update progress.
     */
    void displayBitmap(String url, int placeHolderResId, ImageView imageView, ProgressCallback callback);

    /**
     * 移除进度监听器.
     *
     * @param imageUrl 图片地址.
     */
    void removeListener(String imageUrl);

    /**
     * 清除磁盘缓存.
     */
    void clearDiskCache(Context context);

    /**
     * 清除内存缓存(请在主线程调用).
     */
    void clearMemory(Context context);

    /**
     * 按指定级别释放部分内存.
     */
    void trimMemory(Context context, int level);

    /**
     * 获取图片缓存大小.
     *
     * @param context Context
     * @return formatted size, in TB, GB, MB, KB, or bytes
     */
    String getCacheSize(Context context);

    /**
     * 下载图片并保存到本地.
     */
    void downloadImage(Context context, String url, String destDir, String fileName, DownloadListener downloadListener);
}
