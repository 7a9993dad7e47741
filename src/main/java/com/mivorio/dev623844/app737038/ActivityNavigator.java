/*
 * Starts the given intent from the given activity, adding no flags or checks of its own.
 */
package com.mivorio.dev623844.app737038;

import android.app.Activity;
import android.content.Intent;

public class ActivityNavigator {

    public static void open(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
