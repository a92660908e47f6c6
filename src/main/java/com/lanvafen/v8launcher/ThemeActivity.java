/*
 * Shows themes in a two-column grid with two filters: all (online) and downloaded. fetchThemes
 * starts a ThemeFetchThread. loadOnlineThemes downloads the list over HTTP, parses its nested JSON
 * into ThemeInfo objects, registers each with ThemeManager and posts the list to ThemeHandler as
 * MSG_LOAD_DONE. The downloaded filter reads ThemeManager directly on the main thread. showAll
 * records the active filter, updateSelector mirrors it onto the two buttons, and onDestroy
 * detaches the listener from themeLoader.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.lanvafen.halolauncher.R;
import com.lanvafen.v8launcher.data.ThemeInfo;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.utils.AppConstants;
import com.lanvafen.v8launcher.utils.HttpUtils;
import com.lanvafen.v8launcher.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeActivity extends Activity implements View.OnClickListener {
    private final String tag = ThemeActivity.class.getSimpleName();
    private GridView themeGrid;
    private Button allButton;
    private Button downloadedButton;

    /**
     * True for the online list, false for downloaded; it starts true to match the first fetch made
     * in initViews.
     */
    boolean showAll = true;
    int itemHeight;
    int itemWidth;
    public static String THEME_ID_KEY = "theme_id";
    HashMap themeMap = new HashMap();
    String currentThemeId;
    /**
     * Replaced as a whole rather than edited: showDownloadedThemes assigns a new list to it.
     */
    ArrayList themes = new ArrayList();
    ThemeLoader themeLoader;
    private ThemeGridAdapter gridAdapter;
    LayoutInflater inflater;

    /**
     * What codes for handler; MSG_LOAD_DONE carries the parsed list in the message's obj.
     */
    private final int MSG_LOAD_DONE = 1;
    private final int MSG_UPDATE = 2;
    private Handler handler = new ThemeHandler(this);

    ThemeLoadCallbackType loadCallback = new ThemeLoadCallback(this);
    View.OnClickListener clickListener = new ThemeClickListener(this);

    private void initViews() {
        inflater = LayoutInflater.from(this);
        themeGrid = (GridView) findViewById(R.id.grid);
        gridAdapter = new ThemeGridAdapter(this);
        themeGrid.setAdapter(gridAdapter);

        allButton = (Button) findViewById(R.id.selector_all);
        allButton.setOnClickListener(this);

        downloadedButton = (Button) findViewById(R.id.selector_downloaded);
        downloadedButton.setOnClickListener(this);

        int width = ScreenUtils.getScreenWidth();

        // Two columns; previews keep the 720x1280 aspect ratio
        itemWidth = (width - 30) / 2;
        // Multiplying before dividing keeps precision: a 1080 px screen gives itemWidth
        // (1080-30)/2 = 525 and itemHeight 525*1280/720 = 672000/720 = 933.
        itemHeight = itemWidth * 1280 / 720;

        // The screen starts on the "all" filter, so the online list is requested as soon as the
        // views exist.
        fetchThemes(this);
    }

    /**
     * Fetches from the network again on every tap; the buttons switch at once, while the grid
     * changes only when the load-done message arrives.
     */
    private void showAllThemes() {
        showAll = true;
        fetchThemes(this);
        updateSelector();
    }

    /**
     * Blocks on the HTTP request and reports only through handler, never touching views, so it can
     * run off the main thread.
     */
    final void loadOnlineThemes(Context context) {
        String result = HttpUtils.get(AppConstants.getThemeListUrl());
        Log.e(tag, "getOnlineThemes  result=" + result);

        // A null result sends no message, so the grid keeps what it showed.
        if (result != null) {
            // Parsed into a new list, which the grid takes on the main thread under the "all"
            // filter. A failed parse leaves the shown list as it was.
            ArrayList list = new ArrayList();
            try {
                JSONObject json = new JSONObject(result);
                String dataStr;
                // Any missing level returns without a message, the same as a failed request.
                if (json == null || !json.has("data") || (dataStr = json.getString("data")) == null) {
                    return;
                }

                // The "data" field holds another JSON document as a string
                JSONObject data = new JSONObject(dataStr);
                JSONArray array;
                if (data == null || !data.has("data") || (array = data.getJSONArray("data")) == null) {
                    return;
                }

                for (int i = 0; i < array.length(); i++) {
                    ThemeInfo themeInfo = new ThemeInfo();
                    // getString throws JSONException for a missing key, which ends the whole parse
                    // in the catch; themes already passed to ThemeManager stay registered, but no
                    // list is posted.
                    JSONObject obj = (JSONObject) array.get(i);
                    themeInfo.id = obj.getString("theme_id");
                    themeInfo.title = obj.getString("name");
                    themeInfo.description = obj.getString("describe");
                    themeInfo.downloadUrl = obj.getString("theme");
                    themeInfo.show = obj.getString("show");
                    themeInfo.size = obj.getString("size");
                    themeInfo.version = obj.getString("version");

                    JSONArray breviary = obj.getJSONArray("breviary");
                    if (breviary != null) {
                        // Cleared first so previewUrls holds only the URLs from this entry's
                        // breviary array.
                        themeInfo.previewUrls.clear();

                        for (int j = 0; j < breviary.length(); j++) {
                            String breviaryStr = (String) breviary.get(j);
                            themeInfo.previewUrls.add(breviaryStr);
                        }
                    }

                    list.add(themeInfo);
                    // Registered as each entry is parsed, before the rest of the array has been
                    // checked.
                    ThemeManager.getInstance().putTheme(themeInfo.id, themeInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            handler.sendMessage(handler.obtainMessage(MSG_LOAD_DONE, list));
        }
    }

    private void showDownloadedThemes() {
        showAll = false;
        // Taken straight from ThemeManager with no network call, so this filter updates at once.
        themes = ThemeManager.getInstance().getDownloadedThemes();
        gridAdapter.notifyDataSetChanged();
        updateSelector();
    }

    private void updateSelector() {
        if (showAll) {
            allButton.setSelected(true);
            downloadedButton.setSelected(false);
        } else {
            allButton.setSelected(false);
            downloadedButton.setSelected(true);
        }
    }

    /**
     * Redraws from the current themes without changing the filter.
     */
    final void refreshGrid() {
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_list_layout);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loader from calling back into a destroyed activity.
        if (themeLoader != null) {
            themeLoader.setListener((ThemeLoadListener) null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
        updateSelector();

        // Re-read on every resume and the grid redrawn, so it follows the value ThemeManager holds
        // now.
        currentThemeId = ThemeManager.getInstance().getCurrentThemeId();
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    public void fetchThemes(Context context) {
        // Each call starts a new thread; the views change only when its message reaches handler.
        new ThemeFetchThread(this, context).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.selector_all) {
            showAllThemes();
        } else if (id == R.id.selector_downloaded) {
            showDownloadedThemes();
        }
    }
}
