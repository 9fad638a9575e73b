/*
 * Supplies the factory that Glide's RequestManagerRetriever uses whenever it needs a new
 * RequestManager for a lifecycle.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.dalvivik.lib.image.ImageRequestManager;

/**
 * Has Glide hand out {@link ImageRequestManager}s, so {@code ImageManager.with(..)} can cast
 * what {@code Glide.with(..)} returns.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Passes Glide's arguments through unchanged, so the subclass is tied to the same
        // lifecycle and tree node that a plain RequestManager would get.
        return new ImageRequestManager(glide, lifecycle, treeNode, context);
    }
}
