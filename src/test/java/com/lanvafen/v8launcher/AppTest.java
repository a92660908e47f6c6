/*
 * Smoke test: every listed activity must set up and show its window, and the manifest must declare
 * exactly one notification listener service.
 */
package com.lanvafen.v8launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.service.notification.NotificationListenerService;

import com.lanvafen.v8launcher.data.ThemeInfo;
import com.lanvafen.v8launcher.data.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void everyScreenOfTheManifestOpensAndTheListenerIsDeclared() throws Exception {
		// Starts the local server and points serverUrl at it before any screen fetches.
		TestSupport.useServer();
		ThemeInfo theme = new ThemeInfo();
		theme.id = "t";
		// The theme stored under "t" matches the THEME_ID_KEY extra that every screen receives, so
		// the theme screens find a theme.
		ThemeManager.getInstance().putTheme("t", theme);
		// Gives SingleSelectActivity one item so it has something to show.
		SingleSelectActivity.items = new String[] {"a"};
		Class[] screens = {SettingActivity.class, SingleSelectActivity.class, ThemeActivity.class, WallpaperActivity.class,
				WallpaperActivityOnline.class, WallpaperPreviewActivity.class, HideAppActivity.class, CityListActivity.class,
				ResolverActivity.class, ThemeDetailActivity.class};
		Intent intent = new Intent().putExtra(ThemeActivity.THEME_ID_KEY, "t");
		for (Class screen : screens) {
			assertTrue(Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get().getWindow().getDecorView().isShown());
		}
		// Only services in the package com.lanvafen.halolauncher that answer the listener
		// interface are counted.
		Intent listener = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage("com.lanvafen.halolauncher");
		assertEquals(1, RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(listener, 0).size());
	}
}
