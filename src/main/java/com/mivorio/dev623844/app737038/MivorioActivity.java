/*
 * Subclasses fill in the screen through abstract hooks. onCreate only applies the theme, so each
 * subclass calls initializeActivity itself after super.onCreate. Ads are decided again on every
 * resume: loadAds runs whenever shouldShowAds returns true.
 */
package com.mivorio.dev623844.app737038;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base for the app's screens: applies the screen's theme, sets up its layout and title, and asks
 * for ads when the screen wants them.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void setupLayout();

    protected abstract boolean shouldShowAds();

    protected abstract boolean supportsPager();

    protected abstract String getScreenTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is made.
        setTheme(getThemeResource());
        super.onCreate(savedInstanceState);
    }

    protected int getThemeResource() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Must run after onCreate so the window exists. The layout goes first, so the title and the Up
     * arrow apply to content that is already in place.
     */
    protected void initializeActivity() {
        setupLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // Null when the theme provides no action bar, and then the Up arrow is skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldShowAds()) {
            loadAds();
        }
    }

    public void loadAds() {
    }

    public static class MivorioStartupHelper {
        /**
         * True only for a non-null name other than "none". Both null and "none" give false, and
         * any other name gives true.
         */
        public boolean shouldShowAds(Context context, String adNetwork) {
            return adNetwork != null && !"none".equals(adNetwork);
        }
    }
}
