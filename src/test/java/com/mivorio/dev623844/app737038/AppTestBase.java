/*
 * Shared base for the app's Robolectric tests. Its static helpers launch the start screen, follow
 * started activities, drain the main looper or wait for background loads. They also answer
 * permission prompts, pick context-menu entries and check the wallpaper result. After every test
 * Glide is torn down, so no loader state or pending load carries into the next test.
 */
package com.mivorio.dev623844.app737038;

import android.app.Activity;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Walks the app as a user does: from the launcher, through the screens it starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    @After
    public void tearDownGlide() throws Exception {
        // Glide keeps one instance for the whole process, and tearDown is not public, so it is
        // reached by reflection.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // Glide's application RequestManager would keep the old Glide, and its unfinished loads.
        Field applicationManager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        applicationManager.setAccessible(true);
        applicationManager.set(RequestManagerRetriever.get(), null);
    }

    static ActivityController<MainActivity> launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails early if the manifest's launcher is not MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /** Builds the activity that {@code from} started last, checking that it is {@code type}. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // Takes the intent off the recorded queue, so each started activity is followed only once
        // and the next call sees the one after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    static Gallery126231 openIndex() {
        MainActivity start = launch().get();
        idle();
        ((android.support.v7.widget.RecyclerView) start.findViewById(R.id.recycler)).getChildAt(0).performClick();
        return follow(start, Gallery126231.class).get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleUntil(Callable<Boolean> done) throws Exception {
        // Tries up to 200 rounds of 25 ms, about five seconds. Glide decodes on its own threads,
        // so real time must pass, and the main looper must be drained before results arrive.
        for (int i = 0; i < 200 && !done.call(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }

    /** Answers the activity's storage request as a user who allows it. */
    static void allowStorage(Activity activity) {
        // The permission is granted first, so checks made while handling the result already see
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand, using the request code the activity last used.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** The wallpaper is set, and only the first change broadcast afterwards shows the success toast. */
    static void assertWallpaperSetWithOneToast() {
        Application app = RuntimeEnvironment.getApplication();
        // A bitmap must already be on the system wallpaper before any broadcast is sent.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        // A second change broadcast must not raise another toast, so the count stays at 1.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Long-presses the view and picks the context menu entry with the given title. */
    static void pickContextItem(View view, String title) {
        assertTrue(view.performLongClick());
        // The context menu appears as a dialog whose list rows are the menu items.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                // Idles after the click, so the chosen action's posted work finishes before the
                // caller checks its results.
                shadowOf(list).performItemClick(i);
                idle();
                return;
            }
        }
        // Reached only when no row has the title.
        throw new AssertionError("no context menu entry " + title);
    }
}
