/*
 * Checks the screens reached from settings: the hidden-app list, the city list and the app's own
 * home chooser. addApp registers fake apps in the Robolectric package manager. openFromSettings
 * clicks a settings row and returns the intent it started. Tests reuse that intent to open the
 * same screen several times, so a stored choice can be read back by a new instance.
 */
package com.lanvafen.v8launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvafen.halolauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Each fake app gets the class name package + ".Main" and its upper-cased package as label;
	 * the asserts below rely on both.
	 */
	private void addApp(Intent intent, String packageName) {
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = packageName;
		ri.activityInfo.name = packageName + ".Main";
		ri.nonLocalizedLabel = packageName.toUpperCase();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, ri);
	}

	private Intent openFromSettings(int row) {
		Robolectric.setupActivity(SettingActivity.class).findViewById(row).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void hiddenAppsAreStoredAndShownAgain() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		addApp(launcher, "com.example.mail");
		addApp(launcher, "com.example.maps");
		Intent open = openFromSettings(R.id.hide_app);
		ListView list = Robolectric.buildActivity(HideAppActivity.class, open).setup().get().getListView();
		assertEquals("COM.EXAMPLE.MAPS", list.getAdapter().getItem(1).toString());
		// Item 1 is the second app added; clicking it toggles it into the stored hidden set.
		list.performItemClick(null, 1, 1);

		// A new instance reads the stored set, so only item 1 is checked. Clicking it again
		// removes it, as a third instance shows.
		list = Robolectric.buildActivity(HideAppActivity.class, open).setup().get().getListView();
		assertFalse(list.isItemChecked(0));
		assertTrue(list.isItemChecked(1));
		list.performItemClick(null, 1, 1);
		assertFalse(Robolectric.buildActivity(HideAppActivity.class, open).setup().get().getListView().isItemChecked(1));
	}

	@Test
	public void tappedCityBecomesCurrent() {
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		settings.get().findViewById(R.id.weather_loaction).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		ListView list = Robolectric.buildActivity(CityListActivity.class, open).setup().get().getListView();
		// No city is stored yet, so nothing is checked.
		assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());
		list.performItemClick(null, 3, 3);
		// Runs anything the click posted to the main looper before the check mark is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getCheckedItemPosition());

		// Resuming settings rereads the stored city, and item 3 is Shenzhen; a new list opens with
		// it checked.
		settings.pause().resume();
		assertEquals("Shenzhen", ((TextView) settings.get().findViewById(R.id.current_city)).getText().toString());
		assertEquals(3, Robolectric.buildActivity(CityListActivity.class, open).setup().get().getListView().getCheckedItemPosition());
	}

	@Test
	public void ownHomeChooserListsHomesWithIconsAndStartsTheTappedOne() throws Exception {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		addApp(home, "com.example.home");
		addApp(home, "com.example.other");
		ResolverActivity chooser = Robolectric.setupActivity(ResolverActivity.class);
		// Two HOME apps give two rows. Icons load after the screen opens, so the test waits for
		// both.
		assertEquals(2, chooser.adapter.getCount());
		TestSupport.await(() -> chooser.adapter.getItem(0).icon != null && chooser.adapter.getItem(1).icon != null);
		assertEquals("COM.EXAMPLE.OTHER", chooser.adapter.getItem(1).label.toString());
		assertEquals("com.example.other", chooser.adapter.getItem(1).subtitle);

		// Tapping row 1 starts that app's Main activity with CATEGORY_HOME and finishes the
		// chooser.
		chooser.getListView().performItemClick(null, 1, 1);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.example.other.Main", started.getComponent().getClassName());
		assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(chooser.isFinishing());
	}
}
