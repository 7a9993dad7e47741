/*
 * Reads from the intent extras which photo set a screen was started for.
 */
package com.mivorio.dev623844.app737038;

import android.app.Activity;

public class PhotoSetHelper {

    /** The "photo_set_id" extra of the activity's intent, or -1 when it has none. */
    public static int getPhotoSetId(Activity activity) {
        return activity.getIntent().getIntExtra("photo_set_id", -1);
    }
}
