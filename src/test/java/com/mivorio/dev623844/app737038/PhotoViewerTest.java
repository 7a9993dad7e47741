/*
 * Robolectric tests for the full-screen photo viewer. Each test opens the index activity, clicks a
 * grid cell and follows the started viewer activity. It then checks the pager position, the page
 * text and the decoded image, the caption toggle across a recreate, sharing through the content
 * provider, and the wallpaper flow with and without storage permission. The helpers reach a page's
 * view through the adapter's fragment references, so neighbouring pages can be checked as well as
 * the current one.
 */
package com.mivorio.dev623844.app737038;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import static com.mivorio.dev623844.app737038.PhotoIndexTest.asset;
import static com.mivorio.dev623844.app737038.PhotoIndexTest.read;
import static com.mivorio.dev623844.app737038.PhotoIndexTest.wallpaperFolder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoViewerTest extends AppTestBase {

    /**
     * The position is a grid child index, so that cell must already be laid out. The idle() after
     * following lets the viewer's pager create its fragments before page() is called.
     */
    static ActivityController<Gallery126231_Content> openViewer(int position) {
        Gallery126231 index = openIndex();
        PhotoIndexTest.grid(index).getChildAt(position).performClick();
        ActivityController<Gallery126231_Content> viewer = follow(index, Gallery126231_Content.class);
        idle();
        return viewer;
    }

    static View page(Gallery126231_Content viewer, int position) {
        // This only works for positions whose fragment the pager currently holds. For any other
        // position, one of the chained get() calls yields null and the getView() call throws.
        return viewer.adapter.fragmentRefs.get(position).get().getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static int captionVisibility(Gallery126231_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.captionPanel).getVisibility();
    }

    static void fadeOut() {
        // Advancing the paused main looper by one second runs delayed messages queued up to that
        // time. Tests call this after actions that scroll or fade before they check the current
        // item or visibility.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void opensAtTheTappedPhotoAndSwipesToTheNext() throws Exception {
        Gallery126231_Content viewer = openViewer(1).get();
        assertEquals(1, viewer.pager.getCurrentItem());
        View page = page(viewer, 1);
        assertEquals("Bamboo Grove", text(page, R.id.title));
        assertEquals("Green light through the bamboo.", text(page, R.id.caption));
        final ImageView photo = page.findViewById(R.id.photo);
        // The bitmap is set on the ImageView asynchronously, so the test polls until a drawable
        // appears instead of reading it straight away.
        idleUntil(() -> photo.getDrawable() != null);
        // Pixel (10,10) must be mainly green, with green above 100 and red below 80, which ties
        // the page to the bamboo image rather than to any loaded bitmap.
        int pixel = ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10);
        assertTrue(Color.green(pixel) > 100 && Color.red(pixel) < 80);

        // arrowScroll returns true only if the pager moved. fadeOut then lets the scroll settle
        // before item 2 is asserted.
        assertTrue(viewer.pager.arrowScroll(View.FOCUS_RIGHT));
        fadeOut();
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Night River", text(page(viewer, 2), R.id.title));
    }

    @Test
    public void captionsItemHidesAndShowsCaptionsAndSurvivesRecreate() {
        ActivityController<Gallery126231_Content> controller = openViewer(0);
        Gallery126231_Content viewer = controller.get();
        assertEquals(View.VISIBLE, captionVisibility(viewer, 0));
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Page 1 is hidden as soon as the item is clicked, but page 0 is checked only after the
        // looper advances.
        assertEquals(View.GONE, captionVisibility(viewer, 1));
        fadeOut();
        assertEquals(View.GONE, captionVisibility(viewer, 0));

        // recreate destroys and rebuilds the activity, so both pages stay GONE only if the hidden
        // state is carried through saved state.
        viewer = controller.recreate().get();
        idle();
        assertEquals(View.GONE, captionVisibility(viewer, 0));
        assertEquals(View.GONE, captionVisibility(viewer, 1));

        shadowOf(viewer).clickMenuItem(R.id.captions);
        fadeOut();
        assertEquals(View.VISIBLE, captionVisibility(viewer, 0));
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
    }

    @Test
    public void shareSendsAPrivateCopyThroughTheFileProvider() throws Exception {
        Gallery126231_Content viewer = openViewer(2).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesNightRiver(viewer);

        // The same share is reached through the photo's context menu. Each check takes the next
        // started activity, so the second check sees only this new chooser.
        pickContextItem(page(viewer, 2).findViewById(R.id.photo), "Share");
        assertSharesNightRiver(viewer);
    }

    private static void assertSharesNightRiver(Gallery126231_Content viewer) throws Exception {
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev623844.app737038.provider", uri.getAuthority());
        // The shared URI must open through the app's own resolver and return exactly the bytes of
        // the original asset.
        assertArrayEquals(asset("night_river.jpg"), read(viewer.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void wallpaperExplainsAsksThenCopiesAndOffersSetAs() throws Exception {
        // The setup runs before the viewer opens: MediaStoreStandIn records inserted paths, and
        // the rationale flag makes the explanation dialog appear before the system permission
        // request.
        MediaStoreStandIn media = MediaStoreStandIn.register();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery126231_Content viewer = openViewer(1).get();
        pickContextItem(page(viewer, 1).findViewById(R.id.photo), "Set as wallpaper");
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(viewer).getNextStartedActivity().getAction());

        // Once the grant is delivered, the test expects the copy, a media entry for its path, and
        // an ATTACH_DATA intent for the first inserted row, id 1.
        allowStorage(viewer);
        File copy = new File(wallpaperFolder(), "wallpaper.jpg");
        assertArrayEquals(asset("bamboo_grove.jpg"), read(new FileInputStream(copy)));
        assertEquals(copy.getAbsolutePath(), media.paths.get(0));
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content://media/external/images/media/1", attach.getData().toString());
    }

    @Test
    public void wallpaperWithoutSetAsAppGoesStraightToWallpaperManager() {
        MediaStoreStandIn.register();
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted up front so no dialog appears. checkActivities(true) makes
        // starting an unresolvable intent fail, which drives the viewer down the path with no
        // Set-as app.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery126231_Content viewer = openViewer(0).get();
        shadowOf(app).checkActivities(true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertWallpaperSetWithOneToast();
    }
}
