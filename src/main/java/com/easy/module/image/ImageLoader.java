/*
 * A single process-wide ImageLoader is created eagerly when the class loads, and setStrategy
 * replaces whatever strategy was stored before it.
 */
package com.easy.module.image;

/**
 * Holds the strategy the app loads its images with.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private GlideImageLoaderStrategy strategy;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void setStrategy(GlideImageLoaderStrategy strategy) {
        this.strategy = strategy;
    }
}
