/*
 * Glide module, named in the manifest, that sends every image load through RHttpConfig.url, so
 * that pictures the code names on the app's own server come from the base URL setting.
 */
package com.project.zalvabex.Util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;
import com.zalvabex.common.utils.http.RHttpConfig;

import java.io.InputStream;

public class ServerGlideModule implements GlideModule {

    /**
     * No builder option is changed, so Glide's default caches and decode settings stay in force.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Registering a factory for the GlideUrl to InputStream pair replaces the loader Glide
        // would use for that pair, so URL loads reach the stock fetcher only through the address
        // rewrite below.
        glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                // One HttpURLConnection-based loader is made per build() and does all the network
                // work; the anonymous loader adds nothing but the address mapping.
                final HttpUrlGlideUrlLoader http = new HttpUrlGlideUrlLoader();
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                        // model.toStringUrl() is the full address text; RHttpConfig.url maps it
                        // and the result is wrapped in a fresh GlideUrl before the stock loader
                        // fetches it, with the requested width and height passed through
                        // unchanged.
                        return http.getResourceFetcher(new GlideUrl(RHttpConfig.url(model.toStringUrl())), width, height);
                    }
                };
            }

            // The factory holds nothing beyond the loaders it builds, so there is nothing to
            // release here.
            @Override
            public void teardown() {
            }
        });
    }
}
