/*
 * Keeps the Context passed to its constructor; the class holds no other state.
 */
package com.easy.module.image;

import android.content.Context;

/**
 * Loads images with Glide, in the given application context.
 */
public class GlideImageLoaderStrategy {
    private final Context context;

    public GlideImageLoaderStrategy(Context context) {
        this.context = context;
    }
}
