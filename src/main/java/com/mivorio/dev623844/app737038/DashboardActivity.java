/*
 * Base activity for dashboard screens, shared by subclasses that say whether they are the root
 * screen and whether to show ads. In onCreate, a non-root screen finds its position by matching
 * its class name against getActivityClasses, while the root screen hides the up arrow. Ads are
 * placed in contentAdLayout only when the subclass asks, but AdManager hears of every shown
 * screen. The options menu adds a share action to the inflated dashboard menu, and other items go
 * to MenuActionHandler before the superclass.
 */
package com.mivorio.dev623844.app737038;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    private ImageView backgroundImage;
    /**
     * Position of this screen in getActivityClasses; -1 means unknown, and it stays -1 if no entry
     * matches.
     */
    int selectedIndex = -1;

    protected abstract boolean isRootScreen();

    protected abstract boolean shouldShowAds();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final boolean isRoot = isRootScreen();

        if (!isRoot) {
            // Only searches when no index has been set yet, so a value already present is kept.
            if (selectedIndex == -1) {
                // attempt to compute selectedIndex by matching this activity's class name
                String[] classNames = getActivityClasses();

                String className = getClass().getName();
                String packageName = getPackageName();
                // Entries are names relative to the application package: with package "com.x",
                // entries {"Bar", "Foo"} and class "com.x.Foo", the loop stops at i = 1.
                String fqParentName = packageName + ".";
                for (int i = 0, count = classNames.length; i < count; ++i) {
                    if (className.equals(fqParentName + classNames[i])) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        } else {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // The root screen has no parent to go up to, so the up arrow is hidden.
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }

        if (shouldShowAds()) {
            // Look for this widget in the content.
            LinearLayout adLayout = findViewById(R.id.contentAdLayout);
            AdManager.setupAds(this, adLayout, AdSettings.Position.CONTENT);
        }
        // Called on each creation, whether or not this screen shows ads.
        AdManager.onScreenShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops both drawables so the view no longer holds them after the activity is gone.
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after inflation and is always shown in the action bar;
        // the null check guards add returning null.
        MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareMenuItem != null) {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            Intent intent = ShareIntents.createShareIntent(this);
            startActivity(intent);
            return true;
        }

        // MenuActionHandler gets the first chance; the superclass is asked only when it returns
        // false.
        return MenuActionHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

}
