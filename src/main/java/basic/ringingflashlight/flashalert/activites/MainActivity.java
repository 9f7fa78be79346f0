/*
 * Shows the main screen, whose power toggle turns the flash alert on or off and stores that as the
 * boolean "flash_alert" in the private preferences file "data1", next to buttons for settings,
 * sharing and the policy page. onCreate must open the preferences and their editor before anything
 * reads or writes them. It then restores the toggle from the stored value and writes that value
 * straight back. One MainClickListener routes every button by view id, and the settings button
 * opens SettingActivity, which uses the same "data1" file.
 */
package basic.ringingflashlight.flashalert.activites;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import basic.ringingflashlight.R;

import unnamed.AdHelper;

public class MainActivity extends Activity {
	/**
	 * Read from "launchtimes3" with a default of 1 on each onCreate; this class only reads the
	 * key, and the field is static so other classes can see it.
	 */
	public static int launchTimes ;
	private SharedPreferences.Editor editor;
	/**
	 * Static, but reassigned on every onCreate, so it always points at the "data1" file before
	 * isFlashAlertOn or setFlashAlert runs.
	 */
	private static SharedPreferences preferences;
	private ToggleButton powerButton;
	private ImageView backButton;
	private TextView settingButton;
	private FrameLayout shareButton;
	private boolean flashAlertOn;
	private boolean rated;
	public static Typeface boldTypeface;
	public static Typeface mediumTypeface;
	public static Typeface regularTypeface;
	/**
	 * Built when the activity object is created, before onCreate; it only touches powerButton
	 * inside onClick, which cannot happen until onCreate has assigned it.
	 */
	View.OnClickListener clickListener = new MainClickListener();

	public void initViews() {
		// Loaded from assets into static fields on every initViews call, so each new activity
		// instance replaces the shared typefaces.
		boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		settingButton = (TextView) findViewById(R.id.btSetting);
		shareButton = (FrameLayout) findViewById(R.id.ibShare);
		settingButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		findViewById(R.id.ibPolicy).setOnClickListener(clickListener);

	}

	public void setFlashAlert(boolean b) {
		flashAlertOn = b;
		Log.d("TEST", "set on off: " + flashAlertOn);
		// commit writes synchronously on the calling UI thread; editor is null until onCreate, so
		// this must not be called earlier.
		editor.putBoolean("flash_alert", flashAlertOn);
		editor.commit();
	}

	public boolean isFlashAlertOn() {
		// The default of true means a fresh install, with no key yet, starts with the alert on.
		flashAlertOn = preferences.getBoolean("flash_alert", true);
		Log.d("TEST", "on off: " + flashAlertOn);
		return flashAlertOn;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("data1", MODE_PRIVATE);
		editor = preferences.edit();
		setContentView(R.layout.main_activity);
		AdHelper.loadAd(this, (RelativeLayout) findViewById(R.id.adView_container), AdHelper.mainBannerId);
		AdHelper.loadInterstitial(this, AdHelper.mainInterstitialId);
		powerButton = (ToggleButton) findViewById(R.id.btPower);
		backButton = (ImageView) findViewById(R.id.back);
		powerButton.setOnClickListener(clickListener);
		// Writing back the value just read makes "flash_alert" exist in the file even on first
		// launch, when only the default true was seen.
		powerButton.setChecked(isFlashAlertOn());
		if (powerButton.isChecked()) {
			setFlashAlert(true);
		} else {
			setFlashAlert(false);
		}
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();

			}
		});
		// Runs after setContentView because findViewById needs the inflated layout.
		initViews();
		rated = preferences.getBoolean("rate_key", false);
		launchTimes = preferences.getInt("launchtimes3", 1);
		Log.d("TEST", "Launch times: " + launchTimes);
	}

	private void onFlashToggled(boolean b) {

	}

	class MainClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.btPower:
					// A ToggleButton flips its checked state before onClick runs, so isChecked
					// here is already the new state.
					if (powerButton.isChecked()) {
						setFlashAlert(true);
					} else {
						setFlashAlert(false);
						onFlashToggled(false);
					}
					break;
				case R.id.btSetting:
					startActivityForResult(new Intent(MainActivity.this, SettingActivity.class), 1000);
					overridePendingTransition(R.anim.in, R.anim.main_activity_out);
					onFlashToggled(true);
					// The interstitial shows only if it has already loaded, so a slow load skips
					// the ad rather than waiting.
					if (AdHelper.firstInterstitial.isLoaded()) {
						AdHelper.firstInterstitial.show();
					}
					break;
				case R.id.ibShare:
					Intent sharingIntent = new Intent();
					sharingIntent.setAction(Intent.ACTION_SEND);
					// Built from getPackageName, so the shared text follows whatever package the
					// app is installed under.
					String shareBody = "#share Good Apps :D http://play.google.com/store/apps/details?id=" + getPackageName();
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					sharingIntent.setType("text/plain");
					startActivity(Intent.createChooser(sharingIntent, "Share via"));
					break;
				case R.id.ibPolicy:
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")));
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
