/*
 * Drives SettingActivity under Robolectric, one row per test: stored values on open, the home
 * switch and its choosers, notification access and the cache it controls, the text colour list,
 * the rate link and the update check. Started intents come off the shadow application's list most
 * recent first, and assertNull(started()) proves a step started nothing more. Preferences,
 * package-manager entries and singletons changed early in a test are still present later in that
 * test.
 */
package com.lanvafen.v8launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lanvafen.halolauncher.R;
import com.lanvafen.v8launcher.data.CityManager;
import com.lanvafen.v8launcher.data.NotificationCache;
import com.lanvafen.v8launcher.service.NotificationListenService;
import com.lanvafen.v8launcher.utils.AppConstants;
import com.lanvafen.v8launcher.utils.DeviceUtils;
import com.lanvafen.v8launcher.utils.NotificationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private String text(SettingActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Removes and returns the most recently started intent, or null when none is left; repeated
	 * calls walk back through earlier starts.
	 */
	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Registers the system resolver for ACTION_MAIN with CATEGORY_DEFAULT before opening settings;
	 * the set-home row appears only when such a resolver exists.
	 */
	private SettingActivity withResolver() {
		ComponentName resolver = new ComponentName("android", "com.android.internal.app.ResolverActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(resolver);
		try {
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(resolver, filter);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return Robolectric.setupActivity(SettingActivity.class);
	}

	@Test
	public void opensWithStoredValuesAndRows() {
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		// With empty preferences the screen shows version 1.0, White, no city, no set-home row
		// because there is no resolver yet, and the new-notification marker because the tip is
		// unread.
		assertEquals("1.0", text(activity, R.id.current_version));
		assertEquals("White", text(activity, R.id.text_color_value));
		assertEquals("Unknown city", text(activity, R.id.current_city));
		assertEquals(View.GONE, activity.findViewById(R.id.set_home_frame).getVisibility());
		assertEquals(View.VISIBLE, activity.notificationNew.getVisibility());

		// Stores black, a city and the read tip, then reopens with the resolver, so each row must
		// reflect the stored values.
		DeviceUtils.putInt(app, SettingActivity.textColorKey, SettingActivity.TEXT_COLOR_BLACK);
		CityManager.getInstance().setCurrentCity(app, "Shanghai");
		NotificationUtils.setNotificationTipRead(app);
		activity = withResolver();
		assertEquals("Black", text(activity, R.id.text_color_value));
		assertEquals("Shanghai", text(activity, R.id.current_city));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.set_home_frame).getVisibility());
		assertEquals(View.INVISIBLE, activity.notificationNew.getVisibility());

		// The resolver stays registered, but once this app is the resolved HOME package the row
		// hides again and the switch opens ticked, without starting anything.
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = app.getPackageName();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		activity = Robolectric.setupActivity(SettingActivity.class);
		assertEquals(View.GONE, activity.findViewById(R.id.set_home_frame).getVisibility());
		assertTrue(activity.setHomeCheckbox.isChecked());
		assertNull(started());
	}

	@Test
	public void tickingHomeOpensTheChooserAndOldRomsGetTheirOwn() {
		SettingActivity activity = withResolver();
		// With the resolver present, one click starts exactly one intent: the system resolver with
		// CATEGORY_HOME.
		activity.setHomeCheckbox.performClick();
		Intent chooser = started();
		assertEquals("com.android.internal.app.ResolverActivity", chooser.getComponent().getClassName());
		assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
		assertNull(started());

		int sdk = Build.VERSION.SDK_INT;
		// SDK 19 plus the manufacturer that RomUtils.hasHomeChooser rejects takes the old-ROM
		// path.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
		ShadowBuild.setManufacturer("Xiaomi");
		// Unticked first so that performClick ticks it and the click handling runs again.
		activity.setHomeCheckbox.setChecked(false);
		activity.setHomeCheckbox.performClick();
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		// the last started comes first: the app's own chooser on top of the system's
		assertEquals(ResolverActivity.class.getName(), started().getComponent().getClassName());
		// The next pop is the system chooser started just before, so this click started two
		// intents.
		assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void notificationAccessOpensSettingsAndClearsTheCacheWhenRevoked() {
		// Kept as a controller so that pause().resume() reruns the screen's resume logic after the
		// secure setting changes.
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity activity = controller.get();
		// Without access, ticking opens the system listener settings.
		activity.setNotificationCheckbox.performClick();
		assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, started().getAction());

		String self = new ComponentName(app, NotificationListenService.class).flattenToString();
		// Access is granted by naming this app's listener component in the
		// enabled_notification_listeners secure setting.
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", self);
		controller.pause().resume();
		assertEquals(View.INVISIBLE, activity.notificationNew.getVisibility());
		assertTrue(activity.setNotificationCheckbox.isChecked());
		// A notification posted to a service instance lands in the shared cache under its key.
		StatusBarNotification posted = new StatusBarNotification("p", "p", 1, null, 0, 0, new Notification(), Process.myUserHandle(), null, 0);
		Robolectric.buildService(NotificationListenService.class).get().onNotificationPosted(posted);
		assertEquals(posted, NotificationCache.getInstance().notifications.get(posted.getKey()));

		// Emptying the setting revokes access. On resume the box unticks, the cache empties,
		// ACTION_CLEAR is the first broadcast, and no activity starts.
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
		controller.pause().resume();
		assertFalse(activity.setNotificationCheckbox.isChecked());
		assertTrue(NotificationCache.getInstance().notifications.isEmpty());
		assertEquals(NotificationListenService.ACTION_CLEAR, shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertNull(started());
	}

	@Test
	public void textColourIsChosenInTheList() {
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		// The colour row opens the single-choice list.
		controller.get().findViewById(R.id.text_color).performClick();
		assertEquals(SingleSelectActivity.class.getName(), started().getComponent().getClassName());

		SingleSelectActivity list = Robolectric.setupActivity(SingleSelectActivity.class);
		// Back finishes the list without storing anything, so the -1 default comes back.
		list.findViewById(R.id.back_btn).performClick();
		assertTrue(list.isFinishing());
		assertEquals(-1, DeviceUtils.getInt(app, SettingActivity.textColorKey, -1));

		list = Robolectric.setupActivity(SingleSelectActivity.class);
		// A fresh adapter shows item 0 checked while nothing is stored. Clicking item 1 finishes
		// the list, and the resumed settings screen shows Black.
		SingleSelectAdapter adapter = new SingleSelectAdapter(list);
		assertTrue(((CheckedTextView) adapter.getView(0, null, null)).isChecked());
		adapter.getView(1, null, null).performClick();
		assertTrue(list.isFinishing());
		controller.pause().resume();
		assertEquals("Black", text(controller.get(), R.id.text_color_value));
	}

	@Test
	public void rateUsOpensTheMarketWhenInstalledElseTheWebPage() {
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		// With no market app installed the row opens an http page.
		activity.findViewById(R.id.rate_us).performClick();
		assertEquals("http", started().getData().getScheme());

		// Installing a package named MARKET_PACKAGE switches the row to a market details intent
		// pinned to that package.
		PackageInfo market = new PackageInfo();
		market.packageName = AppConstants.MARKET_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(market);
		activity.findViewById(R.id.rate_us).performClick();
		Intent details = started();
		assertEquals("market://details?id=com.lanvafen.halolauncher", details.getDataString());
		assertEquals(AppConstants.MARKET_PACKAGE, details.getPackage());
	}

	@Test
	public void checkUpdateTellsNewerSameAndFailed() throws Exception {
		// The server's update answer names version 1.1, while the app reports 1.0 as the first
		// test shows.
		TestSupport.useServer();
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		activity.findViewById(R.id.check_update).performClick();
		// The check runs on a background thread; await pumps the main looper until the posted
		// dialog exists.
		TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version 1.1 is available", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper once before the started intent is read.
		TestSupport.await(() -> true);
		// The positive button opens the url from the JSON answer.
		assertTrue(started().getDataString().endsWith("/files/update/1.1.apk"));

		// An installed versionName of 1.1 matches the server, so the check ends in onNewest and
		// its toast.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		activity.findViewById(R.id.check_update).performClick();
		TestSupport.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("You already have the newest version", ShadowToast.getTextOfLatestToast());

		// DOWN makes the fetch fail, so onFailed shows a second toast.
		AppConstants.serverUrl = TestSupport.DOWN;
		activity.findViewById(R.id.check_update).performClick();
		// Counts toasts, because getLatestToast is already non-null from the previous step.
		TestSupport.await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("Update check failed", ShadowToast.getTextOfLatestToast());
	}
}
