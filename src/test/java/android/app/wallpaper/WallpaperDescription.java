package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
 * its method signatures, and the SDK 35 jar lacks it, so WallpaperManager fails to load without it.
 */
public final class WallpaperDescription {
}
