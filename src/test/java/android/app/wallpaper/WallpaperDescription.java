package android.app.wallpaper;

/**
 * Test host shim, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16
 * class in methods that SDK 35 never calls, and its android-all for SDK 35 lacks it, so the shadow
 * cannot load without an empty class of that name.
 */
public final class WallpaperDescription {
}
