/*
 * Root screen that takes its list entries from a string-array resource and the app name as its
 * title, with its own layout and no pager.
 */
package com.mivorio.dev623844.app737038;

/**
 * The start screen: a root dashboard listing the app's screens.
 */
public class MainActivity extends DashboardActivity {
    /**
     * Shared by every instance; the helper has no fields, so one copy serves them all.
     */
    private static MivorioActivity.MivorioStartupHelper startupHelper = new MivorioActivity.MivorioStartupHelper();

    @Override
    protected boolean isRootScreen() {
        return true;
    }

    @Override
    protected boolean shouldShowAds() {
        // Passing "none" makes the helper return false, so onResume never calls loadAds for this
        // screen.
        return startupHelper.shouldShowAds(this, "none");
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean supportsPager() {
        return false;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.app_name);
    }
}
