/*
 * Tells callers whether this device refuses wallpapers.
 */
package com.mivorio.dev623844.app737038;

import android.app.WallpaperManager;
import android.os.Build;

public class WallpaperSupport {

    /** True when the device takes no wallpaper (known from API 23 on). */
    public static boolean isUnsupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Older releases have no such query, so they count as supporting wallpapers.
            return false;
        }
        return !WallpaperManager.getInstance(MivorioApplication.getAppContext()).isWallpaperSupported();
    }
}
