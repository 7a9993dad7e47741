/*
 * Shows a scrollable grid of photo thumbnails packaged as app assets and lets the user open, share
 * or set a photo as wallpaper. onCreate sizes square cells from the display and hands them to
 * PhotoAdapter. Its view holders report taps through openPhoto and build a long-press menu whose
 * choices land in onContextItemSelected. Setting a wallpaper may first wait for a storage
 * permission; it then copies the asset to public picture storage, finds or adds its MediaStore row
 * and offers a set-as chooser, with direct-write fallbacks. A receiver for wallpaper-changed
 * broadcasts shows a success toast only while wallpaperPending is set.
 */
package com.mivorio.dev623844.app737038;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery126231 extends MivorioActivity implements PhotoClickListener {
	/**
	 * Static so that the static nested PhotoViewHolder can read it when deciding whether to add
	 * the wallpaper menu entry and a context-menu listener at all.
	 */
	private static boolean wallpaperEnabled = !WallpaperSupport.isUnsupported();
	private static boolean shareEnabled = true;
	private static MivorioActivity.MivorioStartupHelper startupHelper = new MivorioActivity.MivorioStartupHelper();
	/**
	 * -1 marks an id not yet set; onCreate fills it from PhotoSetHelper only in that case, so a
	 * value assigned before onCreate is kept.
	 */
	int photoSetId = -1;
	/**
	 * Adapter position of the photo chosen for wallpaper, kept across the asynchronous permission
	 * request so that onRequestPermissionsResult can finish the job.
	 */
	private int selectedPosition;
	@Override
	protected final boolean shouldShowAds() {
		return startupHelper.shouldShowAds(this, "none");
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery126231_activity_title);
	}

	@Override
	protected final void setupLayout() {
		setContentView(R.layout.photo_index_main);
	}
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the direct setStream routes rely on it to
		// confirm success to the user.
		this.registerReceiver(wallpaperReceiver, filter);
		// Get photo set id if it has not been set explicitly
		if (photoSetId == -1) {
			photoSetId = PhotoSetHelper.getPhotoSetId(this);
		}
		initializeActivity();
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			final Display display = wm.getDefaultDisplay();
			// Column count is rounded up, then the width is split evenly. For a 1000x700 display:
			// itemSize = min(333, 233) = 233, 1000/233 = 4, but 4 < 4.29 so spanCount = 5, and
			// itemSize becomes 1000/5 = 200.
			itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / itemSize;
			if (spanCount < ((double) display.getWidth()) / itemSize) {
				spanCount += 1;
			}
			itemSize = display.getWidth() / spanCount;
			// Set RecyclerView to optimize for performance. True if changes in content do not change the layout size of
            // the RecyclerView
            recyclerView.setHasFixedSize(true);
			// Create a LayoutManager to assign to RecyclerView
			switch (layoutType) {
				case 0: {
					layoutManager = new LinearLayoutManager(this);
					break;
				}
				case 1: {
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				}
				default: {
					layoutManager = new LinearLayoutManager(this);
				}
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this, itemSize, this);

			if (layoutType == 1) {
				// Spacing is added only between grid cells, not in list mode.
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}

        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdManager.setupAds(this, adLayout, AdSettings.Position.CONTENT);
    }

    protected RecyclerView recyclerView;                 // Reference to the recycler view in the layout
	protected RecyclerView.LayoutManager layoutManager;  // Reference to the layout manager for the recycler view
	PhotoAdapter adapter;                      // Reference to the data adapter for the recycler view
	private int itemSize = 0;                  // Photo thumbnail size - used for view management
	private int spanCount = 0;                 // Number of columns in grid layout
	private int layoutType = 1;                // Layout type: 0 = list, 1 = grid
	private int lastPosition = -1;
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		super.onDestroy();
		this.unregisterReceiver(wallpaperReceiver);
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
	@Override
	public final void loadAds() {
		super.loadAds();
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdManager.setupAds(this, adLayout, AdSettings.Position.CONTENT);
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int group = item.getGroupId();
		final int index = item.getItemId();
		// -1 is RecyclerView.NO_POSITION, given when the holder had no adapter position as the
		// menu was built, so there is no photo to act on.
		if (index == -1) {
			return super.onContextItemSelected(item);
		}
		switch (group) {
			case 1: {
				if (wallpaperEnabled) {
					// Stored in the field because the rationale dialog's listener reads it later,
					// when the user confirms.
					permissionRequestCode = WALLPAPER_PERMISSIONS_REQUEST_WRITE_STORAGE;
					selectedPosition = index;
					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Show an explanation to the user; once accepted, request the permission again.
							final String message = getString(R.string.file_save_permission_request);
							final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Gallery126231.this,
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
									}
								}
							};
							final AlertDialog dialog =
									new AlertDialog.Builder(this)
											.setMessage(message)
											.setPositiveButton(android.R.string.ok, clickListener)
											.setNegativeButton(android.R.string.cancel, clickListener)
											.create();
							dialog.show();
						} else {
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									WALLPAPER_PERMISSIONS_REQUEST_WRITE_STORAGE);
						}
					} else {
						// Permission is already held, so the wallpaper is set right away;
						// otherwise setAsWallpaper runs from onRequestPermissionsResult.
						setAsWallpaper(selectedPosition);
					}
				}
				return true;
			}
			case 2: {
				return true;
			}
			case 3: {
				if (shareEnabled) {
					Intent shareIntent = null;
					if (shareEnabled) {
						// The stream URI is the provider authority followed by the asset path from
						// getPhotoPath. An empty path means the array entry is blank, and then no
						// chooser is started.
						shareIntent = new Intent(android.content.Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String photoPath = getPhotoPath(index);
						if (photoPath != "") {
							shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,
									Uri.parse("content://com.mivorio.dev623844.app737038.provider.FileAssetProvider/" + photoPath));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;
			}
		}
		return super.onContextItemSelected(item);
	}
	int permissionRequestCode;
	private static final int WALLPAPER_PERMISSIONS_REQUEST_WRITE_STORAGE = 2;
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case WALLPAPER_PERMISSIONS_REQUEST_WRITE_STORAGE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(selectedPosition);
				}
				return;
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Reacts to every wallpaper change on the device but shows the success toast only when this
	 * activity set wallpaperPending, then clears it so later changes stay silent.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(final Context context, final Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	private boolean wallpaperPending = false;
	/**
	 * Maps an adapter position to the asset path of the full photo. It reads a different array
	 * than PhotoAdapter uses for thumbnails, at the same index, so both arrays are read position
	 * for position. A blank entry yields an empty string, which callers treat as no photo.
	 */
	private String getPhotoPath(int position) {
		Resources resources = getResources();
		String[] photos = resources.getStringArray(R.array.Gallery126231_photo_files);
		String photoPath = "";
		if (!"".equals(photos[position])) {
			photoPath = "Gallery126231/gallery_737038_623844_126231/" + photos[position];
		}
		return photoPath;
	}
	/**
	 * Tries up to three routes in order: a set-as chooser over a MediaStore content URI, then the
	 * system wallpaper picker, then writing the asset straight to WallpaperManager.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			// On versions before Gingerbread where WallpaperHelper.isChooserSupported() is false,
			// the chooser is skipped and the asset goes straight to setStream.
			if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserSupported())) {
				if (wallpaperEnabled) {
					String wallpaperFile = getPhotoPath(position);
					if (wallpaperFile != "") {
						Uri wallpaperUri = prepareImageUri(position, wallpaperEnabled);
						File wallpaperCopy = new File(wallpaperUri.getPath());
						String absolutePath = wallpaperCopy.getAbsolutePath();
						Uri wallpaperContentUri = null;
						Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
								new String[]{absolutePath}, null);
						// An existing row for this path is reused by its id, so repeated calls add
						// no duplicate rows; a new row is inserted only when the copied file is on
						// disk.
						if (c != null && c.moveToFirst()) {
							int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
							wallpaperContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (wallpaperCopy.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, absolutePath);
							wallpaperContentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (c != null) {
							c.close();
						}
						if (wallpaperContentUri != null) {
							Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							attachIntent.setDataAndType(wallpaperContentUri, "image/*");
							attachIntent.putExtra("mimeType", "image/*");
							// The grant flags let the chosen app open the content URI; NEW_TASK is
							// added to the chooser intent itself.
							attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
							Intent setAsIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
							setAsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(setAsIntent);
							} catch (ActivityNotFoundException e) {
								// No activity handles the set-as intent
								if (WallpaperHelper.hasWallpaperPicker()) {
									WallpaperHelper.showWallpaperPicker(this);
								} else {
									try {
										if (wallpaperFile != "") {
											try {
												// Set before setStream so the wallpaper-changed
												// broadcast that follows shows the success toast;
												// reset on failure so a later unrelated change stays
												// silent.
												wallpaperPending = true;
												InputStream wallpaperAsset = getResources().getAssets().open(wallpaperFile);
												WallpaperManager.getInstance(this).setStream(wallpaperAsset);
												wallpaperAsset.close();
											} catch (IOException e2) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException e3) {
										// ignored
									}
								}
							}
						}
					}
				}
			} else {

				// Direct route for old devices without chooser support: the asset stream goes to
				// WallpaperManager with the same pending-flag handshake as the fallback above.
				if (wallpaperEnabled) {
					String wallpaperFile = getPhotoPath(position);
					if (wallpaperFile != "") {
						try {
							wallpaperPending = true;
							InputStream wallpaperAsset = getResources().getAssets().open(wallpaperFile);
							WallpaperManager.getInstance(this).setStream(wallpaperAsset);
							wallpaperAsset.close();
						} catch (IOException e2) {
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		}
	}

	private Uri prepareImageUri(int position, boolean forWallpaper) {
		// Asset path of the photo
		String filename = getPhotoPath(position);
		File destinationFile = null;
		if (filename != "") {
			Uri toShareUri = Uri.parse(filename);
			if (toShareUri != null) {
				String sourceName = toShareUri.getLastPathSegment();
				String fileExtension = sourceName.substring(sourceName.lastIndexOf("."));
				String destinationName = sourceName;
				if (forWallpaper) {
					if (sourceName == null || "".equals(sourceName)) {
						destinationName = "wallpaper";
						fileExtension = ".jpg";
					} else {
						fileExtension = sourceName.substring(sourceName.lastIndexOf("."));
						destinationName = "wallpaper";
					}
				} else {
					if (sourceName == null || "".equals(sourceName)) {
						destinationName = "image";
						fileExtension = ".jpg";
					}
				}
				// Get access to the external folder for saving
				File dir;
				// From API 8 the public Pictures directory is requested; earlier versions build
				// the same Pictures path under external storage by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Samurai Wallpaper");
				} else {
					dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Samurai Wallpaper");
				}
				// mkdirs also creates missing parents; a folder that cannot be made shows up later
				// as an IOException from copyAsset, caught below.
				if (!dir.exists()) {
					dir.mkdirs();
				}
				String path = dir.getAbsolutePath();
				if (path != null) {
					path = uniqueFilePath(path, destinationName, fileExtension);
				}
				Uri uri = null;

				// Save the picture to the local file system and let the media scanner pick it up
				if (path != null) {
					uri = Uri.parse(path);
					if (uri != null) {
						destinationFile = new File(uri.getPath());
					}
				}
				if (destinationFile != null) {
					try {
						// The media scanner broadcast is sent only after a successful copy. On
						// failure the URI is still returned, and setAsWallpaper's exists check
						// decides whether a MediaStore row is inserted.
						copyAsset(getResources().getAssets().openFd(filename), destinationFile);
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				return uri;
			}
		}
		return null;
	}

	private static String uniqueFilePath(String folder, String fileName, String extension) {
		// Enumerate directory until we find a file that does not exist
		String pic = fileName + extension;
		File picFile = new File(folder, pic);

		int i = 0;
		while (picFile.exists()) {
			i++;
			pic = fileName + Integer.toString(i) + extension;
			picFile = new File(folder, pic);
		}

		return "file://" + folder + File.separator + pic;
	}

	/**
	 * Streams the asset in 8 KB chunks into the destination, overwriting it. Both streams are
	 * closed in finally, and any IOException is printed and rethrown so the caller can show its
	 * failure toast.
	 */
	private static void copyAsset(AssetFileDescriptor openFileDescriptor, File destinationFile) throws IOException {
		// Copy the asset itself
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];

			in = new BufferedInputStream(openFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destinationFile));

			int len;

			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Supplies one square thumbnail cell per entry of the thumbnail index array, so that array
	 * also fixes the positions passed on to the activity.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflaterRef;
		private PhotoSettings imageLoader = null;
		int photoArrayId = R.array.Gallery126231_photo_index_files;
		Resources resources;
		String[] photoFiles;  // The photos array from resources
		private int itemWidth;
		private PhotoClickListener listener;

		public PhotoAdapter(Context context, int width, PhotoClickListener listener) {
			super();
			inflaterRef = LayoutInflater.from(context);
			imageLoader = PhotoSettings.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayId);
			itemWidth = width;
			this.listener = listener;
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).
					inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoAdapter.PhotoViewHolder(v, itemWidth, listener);
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			PhotoAdapter.PhotoViewHolder holderReference = (PhotoAdapter.PhotoViewHolder) holder;
			if ((holderReference != null) && (holderReference.thumbnail != null)) {
				String fileName = "Gallery126231/gallery_737038_623844_126231/" + photoFiles[position];
				ThumbnailCallback callback = new ThumbnailCallback(holderReference.thumbnail, fileName);
				holderReference.thumbnail.setTag(fileName);
				BitmapDrawable thumbnail = imageLoader.loadImage(fileName, callback);
				if (thumbnail != null) {
					holderReference.thumbnail.setImageDrawable(thumbnail);
					holderReference.thumbnail.setTag(null);
				}
			}
		}
		/**
		 * Being static, it reaches only the activity's static flags; taps go back through the
		 * PhotoClickListener, and menu choices go through the activity's context-menu handling.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;    // Thumbnail view
			private PhotoClickListener listener;
			public PhotoViewHolder(View entryView, int itemSize, PhotoClickListener listener) {
				super(entryView);
				this.listener = listener;
				entryView.setOnClickListener(this);
				// With both actions off, a long press shows no menu.
				if (wallpaperEnabled || shareEnabled) {
					entryView.setOnCreateContextMenuListener(this);
				}
				thumbnail = entryView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Square cell of itemSize pixels, matching the width computed in onCreate.
					RecyclerView.MarginLayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
					thumbnail.setLayoutParams(params);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu contextMenu, View view,
											ContextMenu.ContextMenuInfo contextMenuInfo) {
				// The position becomes each item's id and the group id names the action;
				// onContextItemSelected decodes both.
				int photoNumber = getAdapterPosition();
				contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					contextMenu.add(1, photoNumber, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					contextMenu.add(3, photoNumber, 0, R.string.photo_context_menu_share);
				}
			}

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					// May be -1 (NO_POSITION) while the holder is being removed; the value is
					// passed on unchanged.
					int position = getAdapterPosition();
					listener.openPhoto(position);
				}
			}
		}
	}


	@Override
	public final void openPhoto(final int photoPosition) {
		final String contentClassName = ("com.mivorio.dev623844.app737038" + "." + ("Gallery126231" + "_Content"));
		try {
			Class<?> toActivity = Class.forName(contentClassName);
			Intent toActivityIntent = new Intent(this, toActivity);
			toActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			toActivityIntent.putExtra("index_position", photoPosition);
			ActivityNavigator.open(this, toActivityIntent);
		} catch (final ClassNotFoundException e) {
			// Content activity not present; nothing to open
		}
	}

	@Override
	protected final boolean supportsPager() {
		return false;
	}
	@Override
	protected final String getScreenTitle() {
		return "Photo Index";
	}
}
