/*
 * Process-wide image loader. One instance is built on first use and holds the application context
 * and a memory cache keyed by asset path. loadImage answers from the cache when it can. Otherwise
 * it starts a Glide load whose result is cached and then passed to the caller's ThumbnailCallback.
 */
package com.mivorio.dev623844.app737038;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the app's asset photos through Glide and keeps them in a memory cache.
 */
public class PhotoSettings {
    private static PhotoSettings instance;

    private final Context context;
    /**
     * The budget is in bytes: an eighth of the heap limit, with each entry weighed by its bitmap's
     * byte count. A 256 MB limit gives 32 MB, which holds about eight 1000x1000 ARGB_8888 bitmaps
     * of 4,000,000 bytes each.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap().getByteCount();
        }
    };

    private PhotoSettings(Context context) {
        // Keeps the application context rather than the caller's, so the singleton never holds an
        // activity that was passed in.
        this.context = context.getApplicationContext();
    }

    public static synchronized PhotoSettings getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoSettings(context);
        }
        return instance;
    }

    /**
     * Returns the cached image at once; otherwise returns null and hands the image to the callback
     * on the main thread once Glide has loaded it.
     */
    public BitmapDrawable loadImage(final String assetPath, final ThumbnailCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Every miss starts a new load. Two requests for the same path before the first load
        // finishes both load, and the later put replaces the earlier entry.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        cache.put(assetPath, drawable);
                        callback.onImageLoaded(drawable);
                    }
                });
        return null;
    }
}
