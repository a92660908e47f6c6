/*
 * Tests the bundled and online wallpaper screens and the preview screen against the local server,
 * which lists two online wallpapers, the second being sunset. openOnline waits until the online
 * grid has both cells. openPreview opens a preview for a picture id. Wallpapers that get set are
 * read back from Robolectric's WallpaperManager shadow.
 */
package com.lanvafen.v8launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.lanvafen.halolauncher.R;
import com.lanvafen.v8launcher.data.WallpaperCache;
import com.lanvafen.v8launcher.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		TestSupport.useServer();
	}

	private GridLayout grid(Activity activity) {
		return (GridLayout) activity.findViewById(R.id.wallpaper_grid);
	}

	private WallpaperActivityOnline openOnline() throws Exception {
		WallpaperActivityOnline online = Robolectric.setupActivity(WallpaperActivityOnline.class);
		TestSupport.await(() -> grid(online).getChildCount() == 2);
		return online;
	}

	private WallpaperPreviewActivity openPreview(String picId) {
		Intent open = new Intent().putExtra(WallpaperPreviewActivity.PIC_ID_EXTRA, picId);
		return Robolectric.buildActivity(WallpaperPreviewActivity.class, open).setup().get();
	}

	@Test
	public void tappedBundledWallpaperIsSet() {
		WallpaperActivity bundled = Robolectric.setupActivity(WallpaperActivity.class);
		// The bundled grid has two tiles; tapping tile 1 sets the resource w330_588_2.
		assertEquals(2, grid(bundled).getChildCount());
		grid(bundled).getChildAt(1).performClick();
		assertTrue(WallpaperManager.getInstance(app).hasResourceWallpaper(R.drawable.w330_588_2));
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherButtonsOpenTheWallpaperChooser() {
		// Both screens carry the same button, which opens a chooser titled "Choose wallpaper from"
		// wrapping ACTION_SET_WALLPAPER.
		for (Activity screen : new Activity[] {Robolectric.setupActivity(WallpaperActivity.class), Robolectric.setupActivity(WallpaperActivityOnline.class)}) {
			screen.findViewById(R.id.other_wallpaper).performClick();
			Intent chooser = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals("Choose wallpaper from", chooser.getStringExtra(Intent.EXTRA_TITLE));
			assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		}
	}

	@Test
	public void onlineGridShowsThumbnailsAndFallsBackToTheCache() throws Exception {
		WallpaperActivityOnline online = openOnline();
		// Thumbnails load after the cells exist, so the test waits; the progress bar is then gone.
		TestSupport.await(() -> ((ImageView) grid(online).getChildAt(1)).getDrawable() != null);
		assertEquals(View.GONE, online.findViewById(R.id.loading_progressbar).getVisibility());

		AppConstants.serverUrl = TestSupport.DOWN;
		// With the server down, a new online screen must still reach two cells, which come from
		// the list cached by the first screen.
		openOnline();

		// Caching null leaves nothing to fall back on, so the grid stays empty and the progress
		// bar stays visible.
		WallpaperCache.getInstance().cacheWallpaperList(null);
		WallpaperActivityOnline empty = Robolectric.setupActivity(WallpaperActivityOnline.class);
		empty.fetchWallpapers(empty);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, grid(empty).getChildCount());
		assertEquals(View.VISIBLE, empty.findViewById(R.id.loading_progressbar).getVisibility());
	}

	@Test
	public void previewSetsTheChosenWallpaperAndCancelCloses() throws Exception {
		// Tapping cell 1 starts the preview with pic id sunset.
		grid(openOnline()).getChildAt(1).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals("sunset", open.getStringExtra(WallpaperPreviewActivity.PIC_ID_EXTRA));
		WallpaperPreviewActivity preview = Robolectric.buildActivity(WallpaperPreviewActivity.class, open).setup().get();
		// The bitmap arrives in the background and the loading bar then hides; Set hands that same
		// bitmap to WallpaperManager as the system wallpaper.
		TestSupport.await(() -> preview.bitmap != null);
		assertEquals(View.GONE, preview.loadingBar.getVisibility());
		preview.findViewById(R.id.btn_set).performClick();
		assertSame(preview.bitmap, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		preview.findViewById(R.id.btn_cancel).performClick();
		assertTrue(preview.isFinishing());
	}

	@Test
	public void previewFindsAnUncachedUrlLateAndIgnoresSetUntilThePictureArrives() throws Exception {
		WallpaperPreviewActivity late = openPreview("night");
		// The preview for night still ends up with a bitmap.
		TestSupport.await(() -> late.bitmap != null);

		AppConstants.serverUrl = TestSupport.DOWN;
		// With the server down the bitmap never arrives, so Set must neither set a wallpaper nor
		// show a toast.
		WallpaperPreviewActivity none = openPreview("sunset");
		none.findViewById(R.id.btn_set).performClick();
		assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
