/*
 * Reads the display size and orientation from a context's resources.
 */
package com.mivorio.dev623844.app737038;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /** The display's shorter side in pixels: its width in portrait. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Does not depend on orientation: a 1080x1920 display gives 1080 whichever way it is held.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** Columns adapt to the width in landscape only. */
    public static boolean useAdaptiveColumns(Context context) {
        // Portrait, square and undefined orientations all give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
