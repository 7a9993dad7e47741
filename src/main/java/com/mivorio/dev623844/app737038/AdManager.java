/*
 * Entry points that screens call for ads. setupAds only hides the layout it is given, and
 * onScreenShown has no effect.
 */
package com.mivorio.dev623844.app737038;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt. No ad network is configured, so the ad
 * layout stays hidden and nothing is loaded or counted.
 */
public class AdManager {

    public static void setupAds(Activity activity, LinearLayout adLayout, AdSettings.Position position) {
        // A null layout is skipped, so a screen with no ad slot can still make this call.
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    public static void onScreenShown() {
    }
}
