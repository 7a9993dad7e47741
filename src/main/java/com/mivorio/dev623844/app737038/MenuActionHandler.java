/*
 * Handles options-menu selections for any activity passed in and reports whether the item was
 * used.
 */
package com.mivorio.dev623844.app737038;

import android.app.Activity;
import android.view.MenuItem;

public class MenuActionHandler {

    /** Up finishes the screen; every other item is declined. */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        // False tells the caller that the item is still unhandled.
        return false;
    }
}
