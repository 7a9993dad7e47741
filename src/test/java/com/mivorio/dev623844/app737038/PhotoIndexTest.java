/*
 * Tests the photo index screen reached from the start screen's first row. It covers the thumbnail
 * grid, opening the viewer, sharing through the asset provider and both wallpaper paths. Helpers
 * read whole streams and assets so copies can be compared byte for byte. MediaStoreStandIn records
 * the inserted images when a wallpaper test needs them.
 */
package com.mivorio.dev623844.app737038;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class PhotoIndexTest extends AppTestBase {
    /**
     * Asset folder of the photos; both the share address and the asset reads start with it.
     */
    static final String FOLDER = "Gallery126231/gallery_737038_623844_126231/";

    static RecyclerView grid(Gallery126231 index) {
        // Idles first, so the grid has been laid out and its rows exist.
        idle();
        return index.findViewById(R.id.recycler);
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads up to 4096 bytes at a time until the end of the stream, then closes the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(String name) throws Exception {
        return read(RuntimeEnvironment.getApplication().getAssets().open(FOLDER + name));
    }

    static File wallpaperFolder() {
        // Where the wallpaper copies are expected: a fixed folder inside the public Pictures
        // directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Samurai Wallpaper");
    }

    @Test
    public void gridShowsSquareThumbnailsOfEveryPhoto() throws Exception {
        RecyclerView grid = grid(openIndex());
        assertEquals(3, grid.getAdapter().getItemCount());
        int columns = ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
        // Each cell's side is the screen width divided by the span count; 480px across 3 columns
        // would give 160.
        int size = grid.getResources().getDisplayMetrics().widthPixels / columns;
        final ImageView first = grid.getChildAt(0).findViewById(R.id.thumbnail);
        assertEquals(size, first.getLayoutParams().width);
        assertEquals(size, first.getLayoutParams().height);
        // 4dp between neighbours (1px per dp on this display).
        assertEquals(4, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());

        // The thumbnail loads through Glide in the background, so the test waits until a drawable
        // appears.
        idleUntil(() -> first.getDrawable() != null);
        int pixel = ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(10, 10);
        // Sampling a pixel shows that real image data arrived, not just that a drawable was set.
        assertTrue(Color.red(pixel) > 150 && Color.green(pixel) < 80);
        // A null tag shows that ThumbnailCallback accepted the load.
        assertEquals(null, first.getTag());
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        Gallery126231 index = openIndex();
        grid(index).getChildAt(2).performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery126231_Content.class.getName(), open.getComponent().getClassName());
        // The tapped row's position, 2, is passed as the index_position extra.
        assertEquals(2, open.getIntExtra("index_position", -1));
    }

    @Test
    public void shareSendsTheAssetThroughTheAssetProvider() throws Exception {
        Gallery126231 index = openIndex();
        pickContextItem(grid(index).getChildAt(1), "Share");
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The address is the provider authority followed by the asset's full asset path.
        assertEquals("content://com.mivorio.dev623844.app737038.provider.FileAssetProvider/" + FOLDER + "bamboo_grove.jpg",
                uri.toString());

        ContentResolver resolver = index.getContentResolver();
        // The bytes the provider serves must match the asset exactly.
        assertArrayEquals(asset("bamboo_grove.jpg"), read(resolver.openInputStream(uri)));
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("bamboo_grove.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        assertEquals(asset("bamboo_grove.jpg").length, cursor.getLong(cursor.getColumnIndex("_size")));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));

        // A path with no asset must fail to open, with the resolver's standard message.
        Uri missing = Uri.parse("content://com.mivorio.dev623844.app737038.provider.FileAssetProvider/none.jpg");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }

    @Test
    public void wallpaperAsksForStorageThenCopiesAndOffersSetAs() throws Exception {
        // Registered before the screen opens, so the copy's media row is recorded.
        MediaStoreStandIn media = MediaStoreStandIn.register();
        Gallery126231 index = openIndex();
        pickContextItem(grid(index).getChildAt(0), "Set as wallpaper");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(index).getLastRequestedPermission().requestedPermissions[0]);
        // The permission dialog is recorded as a started activity. Taking it here leaves the
        // chooser as the next one.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());

        allowStorage(index);
        File copy = new File(wallpaperFolder(), "wallpaper.jpg");
        assertArrayEquals(asset("crimson_dawn.jpg"), read(new FileInputStream(copy)));
        // The first recorded path is the copy, so its row id is 1.
        assertEquals(copy.getAbsolutePath(), media.paths.get(0));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Row 1 of the images table, the id the provider gave the copy.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());

        // Permission held now: a second copy gets a numbered name and its own row.
        pickContextItem(grid(index).getChildAt(2), "Set as wallpaper");
        // wallpaper.jpg already exists, so the second copy is named wallpaper1.jpg.
        assertArrayEquals(asset("night_river.jpg"), read(new FileInputStream(new File(wallpaperFolder(), "wallpaper1.jpg"))));
        assertEquals(2, media.paths.size());
        assertNotNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void wallpaperWithoutSetAsAppGoesStraightToWallpaperManager() throws Exception {
        MediaStoreStandIn.register();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so no permission request interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery126231 index = openIndex();
        // From here on, an intent that no activity resolves cannot be started, as on a device with
        // no app that takes an image.
        shadowOf(app).checkActivities(true);
        pickContextItem(grid(index).getChildAt(1), "Set as wallpaper");
        assertWallpaperSetWithOneToast();
    }
}
