/*
 * Runs the launcher settings screen. onCreate calls bindViews to wire the rows and checkboxes
 * once, and every onResume reads the live state back into the views: the default home app,
 * notification-listener access, the stored text color and the current city. Changes made in system
 * settings or other screens therefore show when the user returns. Row clicks open other screens,
 * and the text color row hands its options to SingleSelectActivity with selectListener as the
 * callback. isNotificationListening is kept between resumes so that a switch from enabled to
 * disabled can be caught once.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanvafen.halolauncher.R;
import com.lanvafen.v8launcher.data.CityInfo;
import com.lanvafen.v8launcher.data.CityManager;
import com.lanvafen.v8launcher.data.MarketChecker;
import com.lanvafen.v8launcher.data.NotificationCache;
import com.lanvafen.v8launcher.service.NotificationListenService;
import com.lanvafen.v8launcher.utils.AppConstants;
import com.lanvafen.v8launcher.utils.DeviceUtils;
import com.lanvafen.v8launcher.utils.EventTracker;
import com.lanvafen.v8launcher.utils.NotificationUtils;
import com.lanvafen.v8launcher.utils.RomUtils;
import com.lanvafen.v8launcher.utils.UpdateCallback;
import com.lanvafen.v8launcher.utils.UpdateChecker;
import com.lanvafen.v8launcher.widget.WidgetManager;

public class SettingActivity extends Activity implements View.OnClickListener {
    TextView currentCity;
    TextView textColorValue;
    TextView notificationNew;

    CheckBox setHomeCheckbox;
    CheckBox setNotificationCheckbox;
    // Both flags are false while the checkboxes are being set from code
    boolean isHomeUpdating;
    boolean isNotificationUpdating;
    /**
     * Whether listener access was on at the last check; it starts false, so the first check after
     * creation never clears the cache.
     */
    boolean isNotificationListening;

    public static String textColorKey = "text_color";
    public static int TEXT_COLOR_WHITE = 0;
    public static int TEXT_COLOR_BLACK = 1;
    /**
     * Indexes line up with textColorNames, so the index chosen in onClick picks the matching name
     * in the select screen.
     */
    int[] textColorValues = new int[]{TEXT_COLOR_WHITE, TEXT_COLOR_BLACK};
    String[] textColorNames = new String[2];
    int textColor;

    Handler handler = new Handler();

    CompoundButton.OnCheckedChangeListener homeCheckListener = new HomeCheckListener(this);
    CompoundButton.OnCheckedChangeListener notificationCheckListener = new NotificationCheckListener(this);
    UpdateCallback updateListener = new UpdateListener(this);
    SelectCallback selectListener = new SelectListener(this);
    CityInfo cityInfo;

    /**
     * Must run after setContentView, since findViewById only finds views once the layout is set,
     * and before onResume, whose update methods use the fields set here.
     */
    private void bindViews() {
        findViewById(R.id.hide_app).setOnClickListener(this);
        findViewById(R.id.text_color).setOnClickListener(this);
        findViewById(R.id.rate_us).setOnClickListener(this);
        findViewById(R.id.check_update).setOnClickListener(this);
        findViewById(R.id.weather_loaction).setOnClickListener(this);

        setHomeCheckbox = (CheckBox) findViewById(R.id.set_home_checkbox);
        setHomeCheckbox.setOnCheckedChangeListener(homeCheckListener);
        setNotificationCheckbox = (CheckBox) findViewById(R.id.set_notification_checkbox);
        setNotificationCheckbox.setOnCheckedChangeListener(notificationCheckListener);

        notificationNew = (TextView) findViewById(R.id.notification_new);

        TextView currentVersion = (TextView) findViewById(R.id.current_version);
        currentVersion.setText(DeviceUtils.getVersionName(this));

        textColorValue = (TextView) findViewById(R.id.text_color_value);
        currentCity = (TextView) findViewById(R.id.current_city);
    }

    private void updateTextColor() {
        // With nothing stored the value is white; a stored value other than 0 or 1 matches neither
        // branch and leaves the label text as it was.
        textColor = DeviceUtils.getInt(this, textColorKey, TEXT_COLOR_WHITE);

        if (textColor == TEXT_COLOR_WHITE) {
            textColorValue.setText(R.string.setting_text_color_white);
        } else if (textColor == TEXT_COLOR_BLACK) {
            textColorValue.setText(R.string.setting_text_color_black);
        }
    }

    private void updateCity() {
        cityInfo = CityManager.getInstance().getCurrentCity(this);

        // A city with a null name shows the unknown-city text, the same as having no city.
        if (cityInfo != null && cityInfo.name != null) {
            currentCity.setText(cityInfo.name);
        } else {
            currentCity.setText(R.string.unkown_city);
        }
    }

    private void updateHomeSetting() {
        // Without the system chooser the row is hidden and the checkbox is left untouched.
        if (!isHomeResolverAvailable()) {
            findViewById(R.id.set_home_frame).setVisibility(View.GONE);
            return;
        }

        isHomeUpdating = false;
        String defaultHome = DeviceUtils.getDefaultHomePackage(this);
        // Written as getPackageName().equals(...), so a null default home compares as false and
        // shows the row.
        if (getPackageName().equals(defaultHome)) {
            setHomeCheckbox.setChecked(true);
            findViewById(R.id.set_home_frame).setVisibility(View.GONE);
        } else {
            findViewById(R.id.set_home_frame).setVisibility(View.VISIBLE);
            setHomeCheckbox.setChecked(false);
        }
        isHomeUpdating = true;
    }

    private void updateNotificationSetting() {
        // API 18 is the first release with notification listener services, so on older releases
        // the whole row is hidden.
        if (Build.VERSION.SDK_INT >= 18) {
            isNotificationUpdating = false;
            if (NotificationListenService.isEnabled(this)) {
                isNotificationListening = true;
                setNotificationCheckbox.setChecked(true);
            } else {
                // Listening was switched off since the last check: drop cached notifications
                if (isNotificationListening) {
                    NotificationCache.getInstance().clear();
                    sendBroadcast(new Intent(NotificationListenService.ACTION_CLEAR));
                }

                isNotificationListening = false;
                setNotificationCheckbox.setChecked(false);
            }
            isNotificationUpdating = true;
            // The "new" badge stays until the tip is marked read; INVISIBLE keeps its layout space
            // so the row does not shift.
            if (NotificationUtils.isNotificationTipRead(this)) {
                notificationNew.setVisibility(View.INVISIBLE);
            } else {
                notificationNew.setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.notification_setting).setVisibility(View.GONE);
        }
    }

    final void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Resolves the framework's internal chooser by explicit component; openHomeSettings launches
     * the same component, so this check decides whether that launch can work.
     */
    private boolean isHomeResolverAvailable() {
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            return true;
        }

        return false;
    }

    /**
     * Starts the chooser with CATEGORY_HOME so the user picks the default home app. Below API 21,
     * when RomUtils reports no home chooser, the app's own ResolverActivity is also started on
     * top.
     */
    final void openHomeSettings() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        startActivity(intent);

        if (Build.VERSION.SDK_INT < 21) {
            if (!RomUtils.hasHomeChooser()) {
                startActivity(new Intent(this, ResolverActivity.class));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_seting_layout);

        // Filled in the same order as textColorValues: index 0 white, index 1 black.
        textColorNames[0] = getString(R.string.setting_text_color_white);
        textColorNames[1] = getString(R.string.setting_text_color_black);

        bindViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
        WidgetManager.refresh();

        // The home check must run before the checkbox flags are used; each update clears and then
        // sets its flag around its own setChecked calls.
        updateHomeSetting();
        updateNotificationSetting();
        updateTextColor();
        updateCity();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_color) {
            // Stays 0 (white) when textColor matches no value, e.g. an unknown stored 5.
            int selectedIndex = 0;
            for (int i = 0; i < textColorValues.length; i++) {
                if (textColor == textColorValues[i]) {
                    selectedIndex = i;
                    break;
                }
            }
            EventTracker.onEvent("SETTING_TEXT_COLOR");
            SingleSelectActivity.start(this, getString(R.string.setting_text_color), getString(R.string.launcher_settings), textColorNames, selectedIndex, selectListener);
        } else if (id == R.id.rate_us) {
            EventTracker.onEvent("SETTING_RATE");

            // With the market app installed, its details page for this package opens in that app
            // only; otherwise a web page opens in any handler for the URI.
            if (MarketChecker.getInstance().isInstalled(AppConstants.MARKET_PACKAGE)) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(AppConstants.MARKET_PACKAGE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.lanvafen.halolauncher");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (id == R.id.check_update) {
            EventTracker.onEvent("SETTING_CHECK_UPDATE");
            // The result comes back through updateListener.
            UpdateChecker.getInstance().checkUpdate(this, updateListener);
        } else if (id == R.id.hide_app) {
            startActivity(new Intent(this, HideAppActivity.class));
        } else if (id == R.id.weather_loaction) {
            startActivity(new Intent(this, CityListActivity.class));
        }
    }
}
