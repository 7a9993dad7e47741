/*
 * Robolectric tests of the launcher activity. They cover the grid of screens, whose column count
 * depends on orientation, and the title and up-arrow flags. They also check the hidden ad layout,
 * the share item's chooser carrying a plain-text store link, and the row click that opens the
 * gallery index with up navigation enabled.
 */
package com.mivorio.dev623844.app737038;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartScreenTest extends AppTestBase {

    @Test
    public void launcherListsTheScreensAndOpensTheGallery() {
        MainActivity start = launch().get();
        idle();
        RecyclerView recycler = start.findViewById(R.id.recycler);
        // Portrait shows exactly one entry in a single column.
        assertEquals(1, recycler.getChildCount());
        assertEquals(1, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        View row = recycler.getChildAt(0);
        assertEquals("Samurai Gallery", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Samurai Wallpaper", start.getTitle().toString());
        // The launcher has no up arrow, while the gallery opened below must have one.
        assertEquals(0, start.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(View.GONE, start.findViewById(R.id.contentAdLayout).getVisibility());

        row.performClick();
        // follow takes the intent started by the row click and brings up Gallery126231 from it.
        Gallery126231 index = follow(start, Gallery126231.class).get();
        assertTrue((index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void shareItemSharesTheAppsStorePage() {
        MainActivity start = launch().get();
        assertTrue(shadowOf(start).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the assertion message, so a failure prints the actual share text.
        // It must start with the app name and end with the store details query for this package.
        assertTrue(text, text.startsWith("Samurai Wallpaper "));
        assertTrue(text, text.endsWith("details?id=com.mivorio.dev623844.app737038"));
    }

    @Test
    public void landscapeGivesMoreColumns() {
        // The landscape qualifier is set before launch so that the layout manager picks up the
        // orientation when it is created.
        RuntimeEnvironment.setQualifiers("+land");
        MainActivity start = launch().get();
        idle();
        RecyclerView recycler = start.findViewById(R.id.recycler);
        assertTrue(((GridLayoutManager) recycler.getLayoutManager()).getSpanCount() > 1);
    }
}
