/*
 * Checks whether the device has activities that set an image or a wallpaper, and opens the
 * wallpaper picker.
 */
package com.mivorio.dev623844.app737038;

import android.app.Activity;
import android.content.Intent;

public class WallpaperHelper {

    /** True when an activity takes an image through the "set as" chooser. */
    public static boolean isChooserSupported() {
        return answers(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    public static boolean hasWallpaperPicker() {
        return answers(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showWallpaperPicker(Activity activity) {
        // Wrapped in a chooser titled with the wallpaper menu string, so the user picks among the
        // apps that answer.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.photo_context_menu_wallpaper)));
    }

    private static boolean answers(Intent intent) {
        // Uses the context saved by MivorioApplication, so that class's onCreate must already have
        // run. An empty result means no activity answers.
        return !MivorioApplication.getAppContext().getPackageManager()
                .queryIntentActivities(intent, 0).isEmpty();
    }
}
