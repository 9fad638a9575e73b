/*
 * Wraps Glide's RequestBuilder so each chained option returns ImageRequest instead of the base
 * builder type, keeping the subclass type through a whole chain. Every override calls the base
 * method and casts the result. The cast only holds while the base method returns this same
 * builder. A base method that built a new builder of the base type would fail with
 * ClassCastException. Only ImageRequestManager in this package creates instances, through the
 * package-private constructor, and its as() override is where every request starts.
 */
package com.dalvivik.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * A Glide request built by {@link ImageRequestManager}. The options used by the image loaders
 * return this type, so they can be chained and stored as an ImageRequest.
 */
public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private so that only ImageRequestManager.as(), which passes its own Glide, manager
     * and context, can build one.
     */
    ImageRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each load overload only sets the model and keeps the subclass type. A null model is passed
     * on to Glide as is.
     */
    @Override
    @NonNull
    public ImageRequest<TranscodeType> load(@Nullable Object model) {
        return (ImageRequest<TranscodeType>) super.load(model);
    }

    @Override
    @NonNull
    public ImageRequest<TranscodeType> load(@Nullable String string) {
        return (ImageRequest<TranscodeType>) super.load(string);
    }

    @Override
    @NonNull
    public ImageRequest<TranscodeType> load(@Nullable Uri uri) {
        return (ImageRequest<TranscodeType>) super.load(uri);
    }

    @Override
    @NonNull
    public ImageRequest<TranscodeType> load(@Nullable File file) {
        return (ImageRequest<TranscodeType>) super.load(file);
    }

    @Override
    @NonNull
    public ImageRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (ImageRequest<TranscodeType>) super.load(bitmap);
    }

    /**
     * Option overrides such as this one exist only so the chain keeps the ImageRequest type. Glide
     * options without an override here still return the plain RequestBuilder, and the chain loses
     * the subclass type after them.
     */
    @Override
    @NonNull
    public ImageRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        return (ImageRequest<TranscodeType>) super.transition(options);
    }

    @Override
    @NonNull
    public ImageRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        return (ImageRequest<TranscodeType>) super.listener(listener);
    }

    /**
     * Takes a resource id, not a Drawable. The Drawable overloads of placeholder and error are not
     * overridden here.
     */
    @Override
    @NonNull
    public ImageRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (ImageRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    public ImageRequest<TranscodeType> error(@DrawableRes int resourceId) {
        return (ImageRequest<TranscodeType>) super.error(resourceId);
    }

    @Override
    @NonNull
    public ImageRequest<TranscodeType> dontAnimate() {
        return (ImageRequest<TranscodeType>) super.dontAnimate();
    }

    @Override
    @NonNull
    public ImageRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }
}
