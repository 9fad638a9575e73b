/*
 * A Glide RequestManager whose requests are ImageRequest builders, so chains started from it keep
 * that type. The as() override creates every ImageRequest. The typed entry points asBitmap, asGif,
 * asDrawable, downloadOnly and the load overloads only cast what the base class returns. Those
 * casts are valid only while the base methods build their requests through as().
 */
package com.dalvivik.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

/**
 * The request manager returned by {@link ImageManager#with}. Its requests are
 * {@link ImageRequest}s, so option calls keep the ImageRequest type. Glide hands out this class
 * only when its request manager factory builds it.
 */
public class ImageRequestManager extends RequestManager {

    /**
     * Same arguments as Glide's RequestManager constructor, so a request manager factory can
     * create this class in its place.
     */
    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every request starts here. Returning the subclass is what makes the casts in the methods
     * below hold.
     */
    @Override
    @NonNull
    public <ResourceType> ImageRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new ImageRequest<>(glide, this, resourceClass, context);
    }

    /**
     * The base method builds its request through as(Bitmap.class) and then applies bitmap options,
     * so the result is an ImageRequest.
     */
    @Override
    @NonNull
    public ImageRequest<Bitmap> asBitmap() {
        return (ImageRequest<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    public ImageRequest<GifDrawable> asGif() {
        return (ImageRequest<GifDrawable>) super.asGif();
    }

    @Override
    @NonNull
    public ImageRequest<Drawable> asDrawable() {
        return (ImageRequest<Drawable>) super.asDrawable();
    }

    @Override
    @NonNull
    public ImageRequest<File> downloadOnly() {
        return (ImageRequest<File>) super.downloadOnly();
    }

    /**
     * The load overloads go through asDrawable(). The result is therefore an
     * ImageRequest<Drawable> with the model set.
     */
    @Override
    @NonNull
    public ImageRequest<Drawable> load(@Nullable String string) {
        return (ImageRequest<Drawable>) super.load(string);
    }

    @Override
    @NonNull
    public ImageRequest<Drawable> load(@Nullable Uri uri) {
        return (ImageRequest<Drawable>) super.load(uri);
    }

    @Override
    @NonNull
    public ImageRequest<Drawable> load(@Nullable File file) {
        return (ImageRequest<Drawable>) super.load(file);
    }

    @Override
    @NonNull
    public ImageRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (ImageRequest<Drawable>) super.load(bitmap);
    }
}
