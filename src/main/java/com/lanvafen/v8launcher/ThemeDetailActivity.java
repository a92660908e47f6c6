/*
 * Shows one theme's details and runs its download and apply flow. onCreate looks the theme up by
 * the ID in the intent, fills the text views and schedules the preview gallery. onResume and every
 * action re-run updateButton, which picks the button's label and enabled state from the current
 * theme ID, the installed version in currentVersion, the downloading flag and whether a downloaded
 * copy exists. A click either applies a downloaded copy or starts a DownloadThread; downloadTheme
 * writes the file and reports the outcome through the handler as msgDownloadDone or msgRetry.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvafen.halolauncher.R;
import com.lanvafen.v8launcher.data.ThemeInfo;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.utils.HttpUtils;
import com.lanvafen.v8launcher.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

public class ThemeDetailActivity extends Activity implements View.OnClickListener {
	
	private String tag = ThemeDetailActivity.class.getSimpleName();
	
	private LinearLayout gallery;
	private ThemeInfo theme;
	private Button downloadButton;
	ImageLoader imageLoader;
	
	private String currentVersion; // 如果设备上有这个主题的版本，通过它和theme的版本对比，检查更新
	
	/**
	 * Codes that downloadTheme sends to the handler, one for a finished download and one for a
	 * failed one.
	 */
	final int msgDownloadDone = 1;
	final int msgRetry = 2;
	
	private Handler handler = new ThemeHandler(this);
	private String themeFilePath;
	/**
	 * True from startDownload until downloadTheme gets its result; while it is set and the theme
	 * is not current, updateButton disables the button.
	 */
	private boolean downloading;
	
	private void loadThemeFromIntent() {
		String themeId = getIntent().getStringExtra(ThemeActivity.THEME_ID_KEY);
		if (themeId != null) {
			theme = ThemeManager.getInstance().getTheme(themeId);
		}
		
		// With no ID, or an ID ThemeManager does not know, theme stays null and the activity
		// finishes; initViews checks for null and returns early.
		if (theme == null) {
			finish();
		}
		
		//当试图通过theme的ID在设备上找，找不到的话，返回null
		ThemeInfo themeOnDevice = ThemeManager.getInstance().getInstalledTheme(themeId);
		// currentVersion stays null when the theme is not installed, and then updateButton never
		// offers an update.
		if (themeOnDevice != null) {
			currentVersion = themeOnDevice.version;
		}
	}
	
	private void initViews() {
		if (theme == null) {
			return;
		}
		
		gallery = (LinearLayout) findViewById(R.id.gallery);
		
		//Use button
		downloadButton = (Button) findViewById(R.id.download_btn);
		downloadButton.setOnClickListener(this);
		
		//Back button
		findViewById(R.id.back_btn).setOnClickListener(this);
		
		//Title
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(theme.title);

		//Description
		TextView description = (TextView) findViewById(R.id.description);
		description.setText(theme.description);
		
		//Version
		TextView version = (TextView) findViewById(R.id.version);
		if (theme.version != null) {
			version.setText("V" + theme.version);
		} else {
			version.setVisibility(View.GONE);
		}
		
		//Gallery
		handler.postDelayed(new LoadGalleryTask(this), 500);
	}
	
	/**
	 * Re-reads the theme from ThemeManager by its ID and rebinds title, description and version,
	 * so theme must already be non-null.
	 */
	final void refreshInfo() {
		theme = ThemeManager.getInstance().getTheme(theme.id);
		
		//Title
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(theme.title);

		//Description
		TextView description = (TextView) findViewById(R.id.description);
		description.setText(theme.description);
		
		//Version
		TextView version = (TextView) findViewById(R.id.version);
		if (theme.version != null) {
			version.setText("V" + theme.version);
		} else {
			version.setVisibility(View.GONE);
		}
	}
	
	final void loadGallery() {
		// Each preview is 9:16 portrait and as tall as the gallery: a 640px-high gallery gives
		// 640*720/1280 = 360px-wide tiles. getHeight is 0 before layout, which would give 0x0
		// tiles.
		int width = gallery.getHeight();
		width = width * 720 / 1280;
		int height = gallery.getHeight();
		gallery.removeAllViews();
		
		// local previews are shown directly, otherwise the remote previews are loaded
		boolean localImage = true;
		ArrayList urls = theme.localPreviews;
		// Local previews win; only when that list is null or empty are the remote URLs used, and
		// every remote image goes through one shared ImageLoader.
		if (urls == null || urls.size() == 0) {
			urls = theme.previewUrls;
			localImage = false;
		}
		
		for (int i=0; i<urls.size(); i++) {
			String url = (String) urls.get(i);
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.leftMargin = 5;
			params.rightMargin = 5;
			gallery.addView(imageView, params);
			imageView.setBackgroundColor(0xFFDDDDDD);
			if (localImage) {
				imageView.setImageURI(Uri.parse(url));
			} else {
				// A null remote URL still gets an empty placeholder view but no load.
				if (url != null) {
					if (imageLoader == null) {
						imageLoader = new ImageLoader();
					}
					
					imageLoader.load(url, new GalleryImageCallback(this, imageView));
				}
			}
		}
	}
	
	private void updateButton() {
		String currentThemeId = ThemeManager.getInstance().getCurrentThemeId();
		// The current-theme branch is checked first, so the downloading label only appears for
		// themes not in use.
		if (theme.id.equals(currentThemeId)) {
			if (currentVersion != null && !currentVersion.equals(theme.version)) {
				//using, but 有更新
				String text = getResources().getString(R.string.theme_btn_update);
				downloadButton.setText(text);
				downloadButton.setEnabled(true);
			} else {
				//using, no updating
				String text = getResources().getString(R.string.theme_btn_Using);
				downloadButton.setText(text);
				downloadButton.setEnabled(false);
			}
		} else {
			if (downloading) {
				String text = getResources().getString(R.string.theme_btn_downloading);
				downloadButton.setText(text);
				downloadButton.setEnabled(false);
			} else {
				if (ThemeManager.getInstance().findDownloadedTheme(theme.id) != null) {
					if (currentVersion != null && !currentVersion.equals(theme.version)) {
						String text = getResources().getString(R.string.theme_btn_update);
						downloadButton.setText(text);
						downloadButton.setEnabled(true);
					} else {
						//download exists, but not applyed, show use button
						String text = getResources().getString(R.string.theme_btn_use);
						downloadButton.setText(text);
						downloadButton.setEnabled(true);
					}
				} else {
					// Neither an installed update nor a downloaded copy: offer the download with
					// theme.size appended in parentheses.
					String text = getResources().getString(R.string.theme_btn_download_and_use);
					downloadButton.setText(text+"("+theme.size+")");
					downloadButton.setEnabled(true);
				}
			}
		}
	}
	
	private void onDownloadButtonClick() {

		// When the installed version differs, the installed entry's downloadUrl replaces the
		// theme's before downloading again.
		if (currentVersion != null && !currentVersion.equals(theme.version)) {
			theme.downloadUrl = ThemeManager.getInstance().getInstalledTheme(theme.id).downloadUrl;
			startDownload();
		} else {
			if (ThemeManager.getInstance().findDownloadedTheme(theme.id) != null) {
				applyTheme();
			} else {
				startDownload();
			}
		}
		
		// After startDownload the flag is already true, so a non-current theme's button shows the
		// downloading label and is disabled at once.
		updateButton();
	}
	
	final void downloadTheme() {
		// The file is saved in the theme directory as the ID plus ".theme", so ID abc gives
		// abc.theme.
		themeFilePath = StorageUtils.getThemeDir() + File.separator + theme.id + ".theme";
		int result = HttpUtils.download(theme.downloadUrl, themeFilePath);
		// The flag is cleared before the message is sent, so any updateButton run in response no
		// longer sees a download in progress.
		downloading = false;
		// A result of 0 means failure, handed to the handler as msgRetry; success as msgDownloadDone.
		if (result == 0) {
			handler.sendEmptyMessage(msgRetry);
		} else {
			handler.sendEmptyMessage(msgDownloadDone);
		}
	}
	
	final void showDownloadFailed() {
		Toast.makeText(this, "Download failed", 2000).show();
		updateButton();
	}
	
	final void applyDownloadedTheme() {
		// Registers the downloaded file under the theme ID and records its version as installed,
		// so updateButton stops offering an update; the theme is not applied here.
		ThemeManager.getInstance().addDownloadedTheme(themeFilePath, theme.id);
		currentVersion = theme.version;
		updateButton();
	}
	
	final void applyTheme() {
		// The boolean from ThemeManager picks the success or failure toast; the button is
		// refreshed either way.
		if (ThemeManager.getInstance().applyTheme(this, theme.id)) {
			Toast.makeText(this, R.string.set_theme_success, 2000).show();//apply success
		} else {
			Toast.makeText(this, R.string.set_theme_failed, 2000).show();//apply failed
		}
		updateButton();
	}
	
	public void startDownload() {
		// The flag is set before the thread starts, so the updateButton call right after the click
		// sees it.
		downloading = true;
		new DownloadThread(this).start();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.download_btn:
			onDownloadButtonClick();
			break;
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_detail_layout);
		loadThemeFromIntent();
		initViews();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (imageLoader != null) {
			// The loader exists only if a remote preview was requested; its listener is cleared
			// when the activity is destroyed.
			imageLoader.setListener(null);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		SessionStats.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		SessionStats.onResume(this);
		// Recomputes the label each time the activity returns, because it reads the current theme
		// ID fresh on every call.
		updateButton();
	}
	
}
