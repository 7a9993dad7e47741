/*
 * Shows a swipeable pager of photos bundled as app assets, taking each page's file, title and
 * caption from parallel string arrays, and lets the user toggle captions, share the current photo
 * or set it as wallpaper. The pager adapter builds one viewer fragment per entry of the photo file
 * array and keeps weak references to live fragments, so the caption toggle and the page-change
 * callbacks can push the shared captionsVisible flag into them. Sharing copies the asset into
 * private storage and exposes it through a file provider. Setting a wallpaper first asks for
 * external storage write permission, then copies the asset into the public pictures folder,
 * registers it with the media store and offers an attach-data chooser, with a direct
 * WallpaperManager write as the fallback. A receiver for the wallpaper-changed broadcast reports
 * success only while such a direct write is pending.
 */
package com.mivorio.dev623844.app737038;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery126231_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    /**
     * Request code for the storage permission prompt; setAsWallpaper sets it to 2, and
     * onRequestPermissionsResult matches it with its case 2.
     */
    private int storageRequestCode;
    int lastPosition = -1;
    /**
     * When true, onCreate moves the pager to the "index_position" extra of the launching intent.
     */
    private boolean restoreIndex = true;
    /**
     * The wallpaper menu item, the wallpaper context item and applyWallpaper are only active when
     * WallpaperSupport does not report the device as unsupported.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears wallpaper changes
     * while this activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager write, and cleared on failure or when the change
     * broadcast arrives, so the success toast appears only for a write made from this screen.
     */
    private boolean wallpaperPending = false;
    /**
     * Caption state shared by all pages; it is saved under CAPTION_STATE_KEY and passed to each
     * newly built fragment, so pages created later match the current toggle.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Fetched in onCreate and handed to every fragment the adapter creates, so it must be set
     * before the pager gets its adapter.
     */
    PhotoSettings photoSettings=null;


    @Override
    protected boolean shouldShowAds() {
        return appHelper.shouldShowAds(this, "none");
    }

    @Override
    protected int getThemeResource() {
        // Swaps each unpinned detail theme for its pinned counterpart; any other theme id is
        // returned unchanged.
        int resId = super.getThemeResource();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }

        return resId;
    }

    @Override
    public String[] getActivityClasses() {
        // Gets the array of activity class names
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery126231_activity_title);
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Static, so it is shared by every instance of this screen; here it is only used for the ad
     * decision.
     */
    private static MivorioActivity.MivorioStartupHelper appHelper = new MivorioActivity.MivorioStartupHelper();

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        initializeActivity();

        // A saved bundle wins over the default, so a rotation keeps the user's caption toggle; a
        // missing key counts as visible.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
        } else {
            captionsVisible = captionsEnabled;
        }
        photoSettings=PhotoSettings.getInstance(this);
        // Registered before the user can start a wallpaper write, so the broadcast that confirms
        // the write is not missed.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the current screen density, e.g. 32 px at density 2.0, and
        // uses it as the gap between pages.
        int pagerMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pagerMargin);
        pager.setAdapter(adapter);
        // The activity itself takes scroll and selection events, so it can keep the captions in
        // step with captionsVisible.
        pager.setOnPageChangeListener(this);

        if (restoreIndex) {
            int index = -1;
            if (getIntent().getExtras() != null) {
                index = getIntent().getExtras().getInt("index_position", -1);
            }
            // -1 means the intent carried no index, and the pager stays on the first page; passing
            // false jumps to the page without a scroll animation.
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        AdManager.setupAds(this, findViewById(R.id.contentAdLayout), AdSettings.Position.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver must be removed here, or it would
        // outlive the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected boolean supportsPager() {
        return true;
    }


    @Override
    protected String getScreenTitle() {
        return "Photo";
    }

    @Override
    public void loadAds() {
        super.loadAds();
        AdManager.setupAds(this, findViewById(R.id.contentAdLayout), AdSettings.Position.CONTENT);
    }

    /**
     * Build the share intent by copying the photo asset to a private file.
     */
    private Intent buildShareIntent(int position) {
        // Callers treat a null result as nothing to share and start no activity.
        if (!shareEnabled) {
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // An empty path means the position is out of range or its array entry is blank; then no
        // intent is built.
        String filename = getPhotoPath(position);
        if (filename != "") {
            // Keeps the asset's extension, e.g. "photo.jpg" gives ".jpg", so the receiving app
            // sees a matching file type.
            String extension = filename.substring(filename.lastIndexOf("."));
            // The name is the current time in milliseconds plus the extension, so each share
            // writes a new file in private storage.
            String privateName = System.currentTimeMillis() + extension;
            File privateFile = new File(getFilesDir(), privateName);
            AssetManager am = getAssets();
            try {
                InputStream is = am.open(filename);
                byte[] buffer = new byte[1024];
                int length;
                OutputStream fos = new FileOutputStream(privateFile);
                // Copies in 1 KB chunks until read returns 0 or -1.
                while((length=is.read(buffer, 0, 1024)) > 0) {
                    fos.write(buffer, 0, length);
                }
                fos.close();
                is.close();

                // The provider authority is the package name plus ".provider", and the read grant
                // lets the receiving app open this content URI.
                Uri fileUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", privateFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                return intent;
            } catch (Exception e) {
                // Any failure while copying or building the URI yields null, so the share action
                // then does nothing.
                return null;
            }
        }

        return null;
    }

    /* Wrap the share intent in a chooser
    */
    private Intent createShareChooser (int position) {
        if (!shareEnabled) {
            return null;
        }

        Intent shareIntent = buildShareIntent(position);
        if (shareIntent != null){
            // Always shows the app picker with the share_using title, rather than going straight
            // to a default share target.
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        } else {
            return null;
        }
    }

    /**
     * Maps a pager position to its asset path under the gallery folder; it returns "" for a
     * position outside the photo array or a blank entry, and buildShareIntent, applyWallpaper and
     * prepareImageUri each check for "" before using the path.
     */
    private String getPhotoPath(int position) {
        String photoPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery126231_photo_files);
        if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
            photoPath = "Gallery126231/gallery_737038_623844_126231/" + photoFiles[position];
        }

        return photoPath;
    }


    /**
     * A ViewPager adapter that is tied to our ViewPager. When items are requested, this adapter
     * will create them with the relevant information
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Keyed by page position; weak references let the caption toggle reach fragments that are
         * still alive without keeping released ones in memory.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        @Override
        public int getCount() {
            // The page count is the length of the file array; the title and caption arrays are
            // read at the same positions, so they need at least as many entries.
            return getResources().
                    getStringArray(R.array.Gallery126231_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {

            Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery126231_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery126231_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery126231_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Each new fragment gets the current captionsVisible, so pages created after a
                    // toggle start in the right state.
                    return PhotoViewerFragment.newInstance(
                            "Gallery126231/gallery_737038_623844_126231/" + photoFiles[position],
                            photoTitles[position],
                            photoCaptions[position], captionsVisible, photoSettings);
                }
            }

            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the weak reference of a page the pager releases, so the caption loop in
            // onOptionsItemSelected skips it.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass hands back the fragment it already holds for this position when there
            // is one, which is why updateFragment can call this to reach the live page.
            Object page = super.instantiateItem(container, position);
            if (page != null) {
                // Every page comes from getItem, which only builds PhotoViewerFragment, so the
                // cast holds for non-null pages.
                Fragment fragment = (PhotoViewerFragment) page;
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                // Replaces any earlier reference, so the map holds the latest fragment for each
                // position.
                fragmentRefs.put(position, new WeakReference<>(fragment));
            }
            return page;
        }
    }

    /**
     * Enable or disable the captions in the fragment at the given position
     */
    private void updateFragment(int position, boolean captionsEnabled, boolean showAnimation) {
        // Positions outside 0 to count-1 are ignored.
        if (position >= 0 && position < adapter.getCount()) {
            // Goes through the adapter's instantiateItem, which also refreshes the weak reference
            // for this position.
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.showCaptions(captionsEnabled, showAnimation);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Update the captions on the current view and the one being dragged towards
        updateFragment(position, captionsVisible, false);
        // On the last page position+1 equals the count, which updateFragment ignores.
        updateFragment(position+1, captionsVisible, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // If the user moved to a new page, make sure it shows the current caption state
        updateFragment(position, captionsVisible, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add up all of the options
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Remove the options that the user doesn't want
            if (!captionsEnabled) {
                // The captions entry is dropped when captions are turned off, and the wallpaper
                // entry when wallpaper is unsupported.
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // Add the share button
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Bundle key for captionsVisible, read in onCreate and onRestoreInstanceState and written in
     * onSaveInstanceState.
     */
    private static final String CAPTION_STATE_KEY = "CaptionState";
    /**
     * Called when the user selects an options menu item from the menu.
     *
     * @param item The menu item that was selected.
     *
     * @return boolean Return false to allow normal menu processing to
     *         proceed, true to consume it here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.captions: {
                // Flips the shared flag; only the current page fades, the rest switch without
                // animation below.
                captionsVisible = !captionsVisible;

                int currentIndex = pager.getCurrentItem();
                updateFragment(currentIndex, captionsVisible, true);

                // Make sure all pages have the right state when the fade operation ends
                for (int i = 0; i < adapter.getCount(); ++i) {
                    Fragment refFragment = null;
                    // Uses the adapter's weak references instead of instantiateItem, so only
                    // fragments that are still alive are touched; a cleared reference gives null
                    // and is skipped.
                    WeakReference<Fragment> fragmentRef = adapter.fragmentRefs.get(i);
                    if (fragmentRef != null) {
                        refFragment = fragmentRef.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) refFragment;
                    if (i != currentIndex && fragment != null) {
                        fragment.showCaptions(captionsVisible, false);
                    }
                }
                return true;
            }
            case R.id.share: {
                // Shares the page currently shown; a null chooser, meaning sharing is off or the
                // copy failed, is ignored.
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            }
            case R.id.set_as_wallpaper: {
                setAsWallpaper();
                return true;
            }
            default: {
                // Not one of ours, perform the default menu processing
                return super.onOptionsItemSelected(item);
            }
        }
    }

    private void setAsWallpaper() {
        // The same code 2 is passed in the else branch below and matched in
        // onRequestPermissionsResult.
        storageRequestCode = 2;
        // Write access is needed because prepareImageUri copies the photo into the public pictures
        // directory on external storage.
        if (ContextCompat.checkSelfPermission(Gallery126231_Content.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When the system asks for a rationale, a dialog explains first; only its OK button
            // triggers the permission request, and Cancel leaves things as they are.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery126231_Content.this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String msg = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new  DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Request the permission
                            ActivityCompat.requestPermissions(Gallery126231_Content.this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    storageRequestCode);
                        }
                    }
                };

                new AlertDialog.Builder(Gallery126231_Content.this)
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                // The 2 is a request code to know which permission the callback matches up with
                ActivityCompat.requestPermissions(Gallery126231_Content.this,
                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        2);
            }
        } else {
            // Permission already granted: apply the wallpaper for the page now shown.
            applyWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Matches the code from setAsWallpaper; the wallpaper is applied only when the first
            // result is a grant, and a cancelled request gives an empty array.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // Group ids tell the actions apart in onContextItemSelected, 1 for wallpaper and 3 for
            // share, since every item id here is 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean consumed = true;
        int index = pager.getCurrentItem();
        // Without a current page the item goes to the superclass.
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        setAsWallpaper();
                    }
                    break;
                }
                // Group 2 is consumed with no action; this class adds no item in that group.
                case 2: {
                    break;
                }
                case 3: {
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                }
                default: {
                    consumed = super.onContextItemSelected(item);
                }
            }
        } else {
            consumed = super.onContextItemSelected(item);
        }

        return consumed;
    }

    /**
     * Hands the photo at the position to a system "set as" chooser through a media store content
     * URI, or writes the asset stream straight to WallpaperManager when no chooser route is
     * available.
     */
    private void applyWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }

        // The chooser route runs from Gingerbread on, or when WallpaperHelper reports chooser
        // support; other devices write the asset stream directly in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserSupported()) {

            String photoChosenWallpaperPath = getPhotoPath(position);
            if (wallpaperEnabled && photoChosenWallpaperPath != "") {
                // Copy the image from the asset store, optionally as a wallpaper
                Uri imageUri = prepareImageUri(position, wallpaperEnabled);
                // The plain file path is what the media store's DATA column holds, so it is used
                // for the lookup and insert below.
                File imageFile = new File(imageUri.getPath());
                String imagePath = imageFile.getAbsolutePath();
                ContentResolver cr = getContentResolver();
                Uri newImageUri = null;
                // Looks for a media store row for the same path, so a copy that is already indexed
                // reuses its id instead of being inserted again.
                Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID},
                        MediaStore.Images.ImageColumns.DATA + "=? ",
                        new String[]{imagePath}, null);
                if (c != null && c.moveToFirst()) {
                    int idColumn = c.getColumnIndex(MediaStore.MediaColumns._ID);
                    int id = c.getInt(idColumn);
                    Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // Builds the content URI from the row id, e.g. id 42 gives
                    // EXTERNAL_CONTENT_URI followed by "/42".
                    newImageUri = Uri.withAppendedPath(contentUri, String.valueOf(id));
                } else if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, imagePath);
                    newImageUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (c != null) {
                    c.close();
                }

                if (newImageUri != null) {
                    // ACTION_ATTACH_DATA lets the user choose an app to use the image, such as a
                    // wallpaper setter; the "mimeType" extra repeats the type for handlers that
                    // read it there.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(newImageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.showWallpaperPicker(this);
                        } else {
                            try {
                                if (photoChosenWallpaperPath != "") {
                                    try {
                                        // Set before setStream, so the wallpaper-changed broadcast
                                        // that follows the write triggers the success toast.
                                        wallpaperPending = true;

                                        Resources resources = getResources();
                                        AssetManager assets = resources.getAssets();
                                        InputStream bitmapIs = assets.open(photoChosenWallpaperPath);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        wallpaperManager.setStream(bitmapIs);
                                        bitmapIs.close();

                                    } catch (IOException e2) {
                                        // On a read or write error the flag is cleared, so a later
                                        // wallpaper change made elsewhere shows no success toast.
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                            }
                        }
                    }
                }
            }
        } else {
            // Devices without the chooser route write the asset stream directly, using the same
            // pending-flag handshake with the receiver.
            String photoChosenWallpaperPath = getPhotoPath(position);
            if (photoChosenWallpaperPath != "") {
                try {
                    wallpaperPending = true;

                    Resources resources = getResources();
                    AssetManager assets = resources.getAssets();
                    InputStream bitmapIs = assets.open(photoChosenWallpaperPath);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    wallpaperManager.setStream(bitmapIs);
                    bitmapIs.close();

                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private Uri prepareImageUri(int position, boolean isWallpaper) {
        String imageFilePath = getPhotoPath(position);
        Uri destinationUri = null;
        File targetFile = null;
        if (imageFilePath != "") {
            // Parsed only to take the asset's last path segment as the file name.
            Uri uri = Uri.parse(imageFilePath);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // For a wallpaper the name becomes "wallpaper" with the asset's extension, e.g.
                // "pic12.png" becomes "wallpaper.png", or "wallpaper1.png" if that already exists.
                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    // For other uses the asset's own name is kept, with "image.jpg" only as a
                    // fallback for an empty name.
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }
                File dir;
                // From Froyo on, the platform call gives the public pictures directory; earlier
                // versions build the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Samurai Wallpaper");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures"
                            + File.separator + "Samurai Wallpaper");
                }

                // Create the directory so it exists
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Build a unique file URI in the directory
                String filePath = dir.getAbsolutePath();
                if (filePath != null) {
                    filePath = uniqueFilePath(filePath, fileName, extension);
                }
                if (filePath != null) {
                    destinationUri = Uri.parse(filePath);
                    if (destinationUri != null) {
                        // getPath on the parsed file URI gives the plain path for the File.
                        targetFile = new File(destinationUri.getPath());
                    }
                }
                if (targetFile != null) {
                    try {
                        AssetManager am = this.getResources().getAssets();
                        // openFd only works for assets stored uncompressed in the package; a
                        // compressed asset throws an IOException, which the catch below turns into
                        // the failure toast.
                        AssetFileDescriptor afd = am.openFd(imageFilePath);
                        copyAssetToFile(afd, targetFile);
                        // Tell the media scanner about the new file so it immediately shows up in the gallery app
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return destinationUri;
    }

    private static String uniqueFilePath(String basePath, String fileName, String extension) {
        String result;

        int index = 0;
        String fixedName = fileName;
        File file;
        do {
            if (index == 0) {
                fixedName = fileName + extension;
            } else {
                fixedName = fileName + index + extension;
            }
            file = new File(basePath, fixedName);
            index += 1;
        }
        while (file.exists());

        result = "file://" + basePath + File.separator + fixedName;

        return result;
    }

    /**
     * Copies the contents of an asset file descriptor to a new file.
     *
     * @param afd The source asset. Must not be null.
     * @param dst The destination file. Must not be null.
     * @throws IOException if an I/O error occurred while reading/writing the file.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File dst) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        // 8 KB buffer; the loop runs until read returns -1 at the end of the asset.
        byte[] buff = new byte[8192];

        try {
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dst));

            int bytesRead;
            while ((bytesRead = is.read(buff)) != -1) {
                os.write(buff, 0, bytesRead);
            }

        } catch (IOException ioe) {
            ioe.printStackTrace();
            // Propagate the exception
            throw ioe;

        } finally {
            // Make sure to close the files
            try {
                // Closing the buffered output stream flushes it, so the last partial buffer
                // reaches the file.
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in onCreate and onRestoreInstanceState when the activity is recreated.
            outState.putBoolean(CAPTION_STATE_KEY, captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Same key and default as in onCreate; it is read before the superclass restores the
            // rest of the state.
            captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Listens for the wallpaper-changed broadcast, since a direct WallpaperManager write gives
     * this screen no other sign of success; changes while no write is pending are ignored.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {

            // Since there is no feedback from the wallpaper manager, we depend on the
            // system broadcasting a "wallpaper changed" intent when the wallpaper changes.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared so that a later wallpaper change made elsewhere shows no toast.
                wallpaperPending = false;
            }
        }
    }


}
