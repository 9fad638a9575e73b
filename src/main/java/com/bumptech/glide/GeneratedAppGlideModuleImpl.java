/*
 * Connects Glide's startup to the app's module. The constructor creates one ImageGlideModule,
 * Glide forwards applyOptions and registerComponents to it, and getRequestManagerFactory decides
 * which RequestManager subclass every Glide.with(..) returns.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.dalvivik.lib.image.ImageGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The glue Glide looks up by name at start (what Glide's annotation processor would generate):
 * it runs the app's {@link ImageGlideModule} and the OkHttp integration's library module, and
 * has Glide build {@link com.dalvivik.lib.image.ImageRequestManager}s.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final ImageGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl() {
        appGlideModule = new ImageGlideModule();
        // The discovery messages appear only when logging for the Glide tag is at DEBUG or finer.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.dalvivik.lib.image.ImageGlideModule");
            Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule");
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        // The OkHttp module registers first and the app module second, so the app's registry
        // changes are applied on top of the OkHttp loader.
        new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // Nothing is excluded, so every manifest module that Glide parses (when parsing is enabled
        // above) runs.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
