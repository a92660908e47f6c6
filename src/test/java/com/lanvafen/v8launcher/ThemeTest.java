/*
 * Tests the theme list and detail screens against the local server, which serves two themes:
 * forest at position 0 and ocean at position 1. openList sets up the shared controller and waits
 * for both themes. tile builds one grid cell through the adapter. openDetail clicks a tile, opens
 * the detail screen from the started intent and returns its download button. ThemeManager changes
 * persist for the rest of a test.
 */
package com.lanvafen.v8launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.halolauncher.R;
import com.lanvafen.v8launcher.data.ThemeInfo;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.utils.AppConstants;
import com.lanvafen.v8launcher.utils.StorageUtils;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
	/**
	 * Built here and set up in openList, so tests can later pause and resume the same screen.
	 */
	private final ActivityController<ThemeActivity> controller = Robolectric.buildActivity(ThemeActivity.class);
	private ThemeActivity list;

	@Before
	public void openList() throws Exception {
		TestSupport.useServer();
		list = controller.setup().get();
		TestSupport.await(() -> list.themes.size() == 2);
	}

	private View tile(int position) {
		GridView grid = (GridView) list.findViewById(R.id.grid);
		// Passing no recycled view makes the adapter build a fresh cell from the current data.
		return grid.getAdapter().getView(position, null, grid);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private Button openDetail(int position) {
		tile(position).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return (Button) Robolectric.buildActivity(ThemeDetailActivity.class, open).setup().get().findViewById(R.id.download_btn);
	}

	@Test
	public void listShowsOnlineThemesWithCoversAndKeepsThemWhenTheServerFails() throws Exception {
		assertEquals("Ocean", text(tile(1), R.id.title));
		assertEquals(View.GONE, tile(1).findViewById(R.id.using).getVisibility());
		assertTrue(list.findViewById(R.id.selector_all).isSelected());
		// Covers load after the list, so the test waits for the drawable.
		TestSupport.await(() -> ((ImageView) tile(1).findViewById(R.id.icon)).getDrawable() != null);

		String server = AppConstants.serverUrl;
		// A failing server leaves the loaded themes in place.
		AppConstants.serverUrl = TestSupport.DOWN;
		list.loadOnlineThemes(list);
		// The trailing "?" moves any path appended to serverUrl, such as getThemeListUrl's
		// "/themes", into the query, so the fetch returns the properties file rather than a list;
		// both themes must remain.
		AppConstants.serverUrl = server + "/files/themes/ocean/theme.properties?";
		list.loadOnlineThemes(list);
		assertEquals(2, list.themes.size());
	}

	@Test
	public void downloadedFilterShowsOnlyThemesOnTheDevice() throws Exception {
		// Marks ocean as downloaded at path "/f", so the downloaded filter has exactly one entry.
		ThemeManager.getInstance().addDownloadedTheme("/f", "ocean");
		list.findViewById(R.id.selector_downloaded).performClick();
		list.loadOnlineThemes(list);
		// Idles once so anything the reload posted back has run before counting.
		TestSupport.await(() -> true);
		assertEquals(1, list.themes.size());
		assertEquals("Ocean", ((ThemeInfo) list.themes.get(0)).title);

		list.findViewById(R.id.selector_all).performClick();
		TestSupport.await(() -> list.themes.size() == 2);
		// Switching back to all keeps the downloaded record.
		assertEquals(1, ThemeManager.getInstance().getDownloadedThemes().size());
	}

	@Test
	public void detailShowsTheTappedThemeAndClosesOnUnknownId() throws Exception {
		View detail = openDetail(1).getRootView();
		assertEquals("Ocean", text(detail, R.id.title));
		assertEquals("Blue icons on a calm sea.", text(detail, R.id.description));
		assertEquals("V1.2", text(detail, R.id.version));
		// Advances the main clock 500 ms; the gallery then holds two images, and the test waits
		// for the second to load.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		LinearLayout gallery = (LinearLayout) detail.findViewById(R.id.gallery);
		assertEquals(2, gallery.getChildCount());
		TestSupport.await(() -> ((ImageView) gallery.getChildAt(1)).getDrawable() != null);

		Intent unknown = new Intent().putExtra(ThemeActivity.THEME_ID_KEY, "none");
		// as on a device, finish() in onCreate leads straight to onDestroy
		assertTrue(Robolectric.buildActivity(ThemeDetailActivity.class, unknown).create().destroy().get().isFinishing());
	}

	@Test
	public void downloadThenUseMarksTheThemeInUse() throws Exception {
		Button button = openDetail(0);
		// Before download, forest's button shows its size, 32 bytes.
		assertEquals("Download and use(32B)", button.getText().toString());
		button.performClick();
		// The button is disabled while downloading and reads Use once forest.theme exists in the
		// theme dir.
		assertEquals("Downloading…", button.getText().toString());
		assertFalse(button.isEnabled());
		TestSupport.await(() -> button.getText().toString().equals("Use"));
		assertTrue(new File(StorageUtils.getThemeDir(), "forest.theme").length() > 0);

		button.performClick();
		assertEquals("Theme applied", ShadowToast.getTextOfLatestToast());
		// Using disables the button; after resume, the list tile shows the in-use badge.
		assertEquals("Using", button.getText().toString());
		assertFalse(button.isEnabled());
		controller.pause().resume();
		assertEquals(View.VISIBLE, tile(0).findViewById(R.id.using).getVisibility());
	}

	@Test
	public void changedVersionOffersUpdateWhichDownloadsAgain() throws Exception {
		ThemeInfo ocean = ThemeManager.getInstance().getTheme("ocean");
		// Recording the download at version 1.0 and then offering 1.2 makes the versions differ,
		// so the detail screen offers Update, and the new download records 1.2.
		ocean.version = "1.0";
		ThemeManager.getInstance().addDownloadedTheme("/old", "ocean");
		ocean.version = "1.2";
		Button button = openDetail(1);
		assertEquals("Update", button.getText().toString());
		button.performClick();
		TestSupport.await(() -> button.getText().toString().equals("Use"));
		assertEquals("1.2", ThemeManager.getInstance().getInstalledTheme("ocean").version);
	}

	@Test
	public void failedDownloadTellsTheUserAndResetsTheButton() throws Exception {
		// Appending ".missing" to forest's URL makes the download fail; the button gets its first
		// label back and is enabled again.
		ThemeManager.getInstance().getTheme("forest").downloadUrl += ".missing";
		Button button = openDetail(0);
		button.performClick();
		TestSupport.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
		assertEquals("Download and use(32B)", button.getText().toString());
		assertTrue(button.isEnabled());
	}
}
