/*
 * Edits the flash-alert settings kept in the private preferences file "data1": five on/off
 * switches for call, SMS and normal, vibrate and silent modes, the on and off flash lengths, a
 * repeat count, and a battery value shown as a percent. onCreate opens the editor and then calls
 * initViews, which binds the views, attaches three shared listeners and loads the stored values
 * into the switches and seek bars. After that each listener writes a change back at once through a
 * setter that commits. The test buttons run a FlashController on a new thread using the stored
 * lengths. Back, the up row, Test off and onDestroy each stop and null testBlink.
 */
package basic.ringingflashlight.flashalert.activites;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import basic.ringingflashlight.R;

import unnamed.AdHelper;
import unnamed.BatterySettingDialog;
import unnamed.FlashController;

public class SettingActivity extends Activity {
	/**
	 * Static, but reassigned in every onCreate before initViews reads any value.
	 */
	private static SharedPreferences preferences;
	public static Typeface boldTypeface;
	public static Typeface mediumTypeface;
	public static Typeface regularTypeface;
	private SharedPreferences.Editor editor;
	private RelativeLayout normalLayout;
	private RelativeLayout vibrateLayout;
	private RelativeLayout smsLayout;
	private RelativeLayout callLayout;
	private RelativeLayout silentLayout;
	private SwitchCompat normalSwitch;
	private SwitchCompat vibrateSwitch;
	private SwitchCompat smsSwitch;
	private SwitchCompat callSwitch;
	private SwitchCompat silentSwitch;
	private TextView normalText;
	private TextView vibrateText;
	private TextView smsText;
	private TextView callText;
	private TextView silentText;
	private TextView batteryText;
	private TextView batteryPercentText;
	private TextView onLengthText;
	private TextView offLengthText;
	private TextView timesText;
	private TextView testOnText;
	private TextView testOffText;
	private SeekBar onLengthBar;
	private SeekBar offLengthBar;
	private SeekBar timesBar;

	private boolean normalOn;
	private boolean vibrateOn;
	private boolean smsOn;
	private boolean callOn;
	private boolean silentOn;
	private int timesCount;
	private int onLength;
	private int offLength;
	private int batteryValue;
	private LinearLayout containerUp;
	/**
	 * Counts Test off clicks and switches turned off, both added into one counter; onTestToggled
	 * runs only when it is even, so on every other such event. Example: counts 0, 1, 2 call it on
	 * the first and third event.
	 */
	private int toggleCount = 0;

	/**
	 * All three listeners are created when the object is, so they exist before initViews attaches
	 * them.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new SettingCheckedListener();
	View.OnClickListener clickListener = new SettingClickListener();
	SeekBar.OnSeekBarChangeListener seekListener = new SettingSeekBarListener();

	public int getOnLength() {
		// The "sms_on" key holds the on length in ms, with a default of 500; the test blink and
		// the seek bar both read it through here.
		onLength = preferences.getInt("sms_on", 500);
		return onLength;
	}

    @SuppressLint("NewApi")
	public void initViews() {
		boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		containerUp = (LinearLayout) findViewById(R.id.container_up);
		callLayout = (RelativeLayout) findViewById(R.id.rlCallOnOff);
		smsLayout = (RelativeLayout) findViewById(R.id.rlSMSOnOff);
		normalLayout = (RelativeLayout) findViewById(R.id.rlNomarlMode);
		vibrateLayout = (RelativeLayout) findViewById(R.id.rlVibrateMode);
		silentLayout = (RelativeLayout) findViewById(R.id.rlSilentMode);
		containerUp.setOnClickListener(clickListener);
		callLayout.setOnClickListener(clickListener);
		smsLayout.setOnClickListener(clickListener);
		normalLayout.setOnClickListener(clickListener);
		vibrateLayout.setOnClickListener(clickListener);
		silentLayout.setOnClickListener(clickListener);

		callText = (TextView) findViewById(R.id.tvCallOnOff);
		smsText = (TextView) findViewById(R.id.tvSMSOnOff);
		normalText = (TextView) findViewById(R.id.tvNormalMode);
		vibrateText = (TextView) findViewById(R.id.tvVibrateMode);
		silentText = (TextView) findViewById(R.id.tvSilentMode);
		batteryText = (TextView) findViewById(R.id.tvBattery);
		batteryPercentText = (TextView) findViewById(R.id.tvBatteryPercent);

		((TextView) findViewById(R.id.tvTitle)).setTypeface(mediumTypeface);
		((TextView) findViewById(R.id.tvStatus)).setTypeface(mediumTypeface);
		((TextView) findViewById(R.id.tvModeSetting)).setTypeface(mediumTypeface);
		((TextView) findViewById(R.id.tvBatteryTitle)).setTypeface(mediumTypeface);
		((TextView) findViewById(R.id.tvSpeed)).setTypeface(mediumTypeface);

		((TextView) findViewById(R.id.tvOnLengthTitle)).setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tvOffLengthTitle)).setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tvTimeTitle)).setTypeface(regularTypeface);
		callText.setTypeface(regularTypeface);
		smsText.setTypeface(regularTypeface);
		normalText.setTypeface(regularTypeface);
		vibrateText.setTypeface(regularTypeface);
		silentText.setTypeface(regularTypeface);
		batteryText.setTypeface(regularTypeface);
		batteryPercentText.setTypeface(regularTypeface);

		callSwitch = (SwitchCompat) findViewById(R.id.ivCallOnOff);
		smsSwitch = (SwitchCompat) findViewById(R.id.ivSMSOnOff);
		normalSwitch = (SwitchCompat) findViewById(R.id.ivNormalMode);
		vibrateSwitch = (SwitchCompat) findViewById(R.id.ivVibrateMode);
		silentSwitch = (SwitchCompat) findViewById(R.id.ivSilentMode);

		// The listeners are attached before setChecked below, so restoring the stored states fires
		// onCheckedChanged. Each restored state is committed again, and every switch stored as off
		// adds one to toggleCount. Example: with call and SMS stored off, toggleCount is 2 before
		// the user touches anything.
		callSwitch.setOnCheckedChangeListener(checkedListener);
		smsSwitch.setOnCheckedChangeListener(checkedListener);
		normalSwitch.setOnCheckedChangeListener(checkedListener);
		vibrateSwitch.setOnCheckedChangeListener(checkedListener);
		silentSwitch.setOnCheckedChangeListener(checkedListener);

		callSwitch.setChecked(isCallOn());
		smsSwitch.setChecked(isSmsOn());
		normalSwitch.setChecked(isNormalOn());
		vibrateSwitch.setChecked(isVibrateOn());
		silentSwitch.setChecked(isSilentOn());

		onLengthBar = (SeekBar) findViewById(R.id.sbOnLength);
		offLengthBar = (SeekBar) findViewById(R.id.sbOffLength);
		timesBar = (SeekBar) findViewById(R.id.sbTime);

        // setSplitTrack exists only from API 21; the guard keeps older devices from calling it,
        // and @SuppressLint("NewApi") quiets lint for this guarded use.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            onLengthBar.setSplitTrack(false);
            offLengthBar.setSplitTrack(false);
            timesBar.setSplitTrack(false);
        }

		// Attached before setProgress below, so restoring a bar calls onProgressChanged whenever
		// the value differs from the bar's current progress. That callback rewrites the label and
		// commits the same length, for example 500 becomes progress 9, then (9+1)*50 = 500.
		onLengthBar.setOnSeekBarChangeListener(seekListener);
		offLengthBar.setOnSeekBarChangeListener(seekListener);
		timesBar.setOnSeekBarChangeListener(seekListener);

		onLengthText = (TextView) findViewById(R.id.tvOnLength);
		offLengthText = (TextView) findViewById(R.id.tvOffLength);
		timesText = (TextView) findViewById(R.id.tvTime);

		onLengthText.setTypeface(regularTypeface);
		offLengthText.setTypeface(regularTypeface);
		timesText.setTypeface(regularTypeface);

		findViewById(R.id.rlBattery).setOnClickListener(clickListener);


		// These getters are called for their side effect of filling onLength, offLength and
		// timesCount, which the next lines read.
		getOnLength();
		getOffLength();
		getTimes();
		// Seek bar steps are 50 ms each, starting at 50 ms
		onLengthBar.setProgress(onLength / 50 - 1);
		// Integer division drops any remainder, so a stored 520 gives 520/50-1 = 9 and shows as
		// 500 once the listener fires. The default times of 3 gives progress 2.
		offLengthBar.setProgress(offLength / 50 - 1);
		timesBar.setProgress(timesCount - 1);

		onLengthText.setText(onLength+ " ms");
		offLengthText.setText(offLength+ " ms");
		timesText.setText(timesCount+ " time(s)");
		// With no stored "battery" key the label reads "0%".
		batteryPercentText.setText(getBatteryValue() + "%");

		testOnText= (TextView)findViewById(R.id.tvTestOn);
		testOnText.setOnClickListener(clickListener);
		testOffText= (TextView)findViewById(R.id.tvTestOff);
		testOffText.setOnClickListener(clickListener);

		testOnText.setTypeface(regularTypeface);
		testOffText.setTypeface(regularTypeface);
	}

	/**
	 * The on length in milliseconds.
	 */
	public void setOnLength(int onLength) {
		this.onLength = onLength;
		editor.putInt("sms_on", onLength);
		editor.commit();
	}

	/**
	 * Only changes the label; the value is stored separately through setBatteryValue.
	 */
	public void setBatteryText(String text) {
		batteryPercentText.setText(text);

	}

	public void setCallOn(boolean isCallOn) {
		// Like every setter here, it commits synchronously, so a seek bar drag commits once per
		// progress step.
		this.callOn = isCallOn;
		editor.putBoolean("call", callOn);
		editor.commit();
	}

	public boolean isCallOn() {
		callOn = preferences.getBoolean("call", true);

		return callOn;
	}
	public int getOffLength() {
		offLength = preferences.getInt("sms_off", 500);
		return offLength;
	}

	public void setOffLength(int offLength) {
		this.offLength = offLength;
		editor.putInt("sms_off", offLength);
		editor.commit();
	}

	public void setSmsOn(boolean isSmsOn) {
		this.smsOn = isSmsOn;
		editor.putBoolean("sms", smsOn);
		editor.commit();
	}

	public boolean isSmsOn() {
		smsOn = preferences.getBoolean("sms", true);

		return smsOn;
	}

	public int getTimes() {
		// The default of 3 repeats applies until the times bar is first moved.
		timesCount = preferences.getInt("times", 3);
		return timesCount;
	}

	public void setTimes(int times) {
		this.timesCount = times;
		editor.putInt("times", timesCount);
		editor.commit();
	}

	public void setNormalOn(boolean isNormalOn) {
		this.normalOn = isNormalOn;
		editor.putBoolean("nomal", normalOn);
		editor.commit();
	}

	public boolean isNormalOn() {
		normalOn = preferences.getBoolean("nomal", true);

		return normalOn;
	}

	public int getBatteryValue() {
		batteryValue = preferences.getInt("battery", 0);
		return batteryValue;
	}

	public void setBatteryValue(int batteryValue) {
		this.batteryValue = batteryValue;
		editor.putInt("battery", batteryValue);
		editor.commit();
	}

	public void setVibrateOn(boolean isVibrateOn) {
		this.vibrateOn = isVibrateOn;
		editor.putBoolean("vibrate", vibrateOn);
		editor.commit();
	}

	public boolean isVibrateOn() {
		vibrateOn = preferences.getBoolean("vibrate", true);

		return vibrateOn;
	}

	public void setSilentOn(boolean isSilentOn) {
		this.silentOn = isSilentOn;
		editor.putBoolean("silent", silentOn);
		editor.commit();
	}

	public boolean isSilentOn() {
		silentOn = preferences.getBoolean("silent", true);

		return silentOn;
	}

	@Override
	public void onBackPressed() {
		// Stopping and nulling testBlink before finishing keeps its thread from running on after
		// the screen closes.
		if (testBlink != null) {
			testBlink.stop();
			testBlink = null;
		}
		finish();
		// Passing 0 as the enter animation and R.anim.out as the exit replaces the default closing
		// transition.
		overridePendingTransition(0, R.anim.out);
		super.onBackPressed();
	}

	private void onTestToggled(boolean on) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("data1", MODE_PRIVATE);
		editor = preferences.edit();

		setContentView(R.layout.setting_activity);
		initViews();
		AdHelper.loadInterstitial(this, AdHelper.settingInterstitialId);
		AdHelper.loadSecondaryInterstitial(this, AdHelper.settingSecondaryInterstitialId);
		AdHelper.loadAd(this, (RelativeLayout) findViewById(R.id.adView), AdHelper.settingBannerId);
		AdHelper.loadAd(this, (RelativeLayout) findViewById(R.id.native_ad_container), AdHelper.settingNativeId);
		AdHelper.loadSecondaryAd(this, (RelativeLayout) findViewById(R.id.native_ad_container1), AdHelper.settingSecondaryNativeId);
	}

	/**
	 * Null when no test is running; while it is non-null a thread is running it, and the null
	 * check in the Test on case keeps a second one from starting.
	 */
	FlashController testBlink;

	class SettingClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				// The up row does the same as Back: it stops the test, then finishes with the same
				// exit animation.
				case R.id.container_up:
					if (testBlink != null) {
						testBlink.stop();
						testBlink = null;
					}
					finish();
					overridePendingTransition(0, R.anim.out);
					break;
				case R.id.rlCallOnOff:
					// Flipping the switch in code fires SettingCheckedListener, which commits the
					// new state, so clicking the row and clicking the switch save alike.
					callSwitch.setChecked(!callSwitch.isChecked());
					if (AdHelper.secondInterstitial.isLoaded()) {
						AdHelper.secondInterstitial.show();
					}
					break;
				case R.id.rlSMSOnOff:
					smsSwitch.setChecked(!smsSwitch.isChecked());
					break;
				case R.id.rlNomarlMode:
					normalSwitch.setChecked(!normalSwitch.isChecked());
					break;
				case R.id.rlVibrateMode:
					vibrateSwitch.setChecked(!vibrateSwitch.isChecked());
					break;
				case R.id.rlSilentMode:
					silentSwitch.setChecked(!silentSwitch.isChecked());
					break;
				case R.id.rlBattery:
					// The dismiss listener is set after show, so it is only in place for a
					// dismissal that happens after this click handler returns.
					BatterySettingDialog dialog = new BatterySettingDialog(SettingActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);
					dialog.show();
					dialog.setOnDismissListener(new SettingDismissListener());
					break;
				case R.id.tvTestOn:
					// Test on disables itself and enables Test off, and the colours mark which one
					// is active, so the two buttons alternate.
					testOffText.setEnabled(true);
					testOffText.setTextColor(getResources().getColor(R.color.textBlack));
					testOnText.setEnabled(false);
					testOnText.setTextColor(getResources().getColor(R.color.main));
					if (AdHelper.firstInterstitial.isLoaded()) {
						AdHelper.firstInterstitial.show();
					}
					if (testBlink == null) {
						// The lengths are reread from preferences, so the latest committed seek
						// bar values are used.
						testBlink = FlashController.configure(getOnLength(), getOffLength(), 0, false);
						new Thread(testBlink).start();
					}
					break;
				case R.id.tvTestOff:
					testOffText.setEnabled(false);
					testOffText.setTextColor(getResources().getColor(R.color.main));
					testOnText.setEnabled(true);
					testOnText.setTextColor(getResources().getColor(R.color.textBlack));
					if (testBlink != null) {
						testBlink.stop();
						testBlink = null;
					}
					// Shares its parity with the switch listener, so turning off a switch changes
					// whether the next Test off click calls onTestToggled.
					if (toggleCount % 2 == 0) {
						onTestToggled(true);
					}
					toggleCount ++;
					break;
				default:
					break;
			}

		}

		class SettingDismissListener implements DialogInterface.OnDismissListener {
			@Override
			public void onDismiss(DialogInterface dialog) {
				onTestToggled(false);
			}
		}
	}

	class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Each switch id maps to one setter, which commits that switch's own key.
			switch (buttonView.getId()) {
				case R.id.ivCallOnOff:
					setCallOn(isChecked);
					break;
				case R.id.ivSMSOnOff:
					setSmsOn(isChecked);
					break;
				case R.id.ivNormalMode:
					setNormalOn(isChecked);
					break;
				case R.id.ivVibrateMode:
					setVibrateOn(isChecked);
					break;
				case R.id.ivSilentMode:
					setSilentOn(isChecked);
					break;
			}
			// Only turning a switch off counts; turning one on leaves toggleCount and
			// onTestToggled alone.
			if (!isChecked) {
				if (toggleCount % 2 == 0) {
					onTestToggled(false);
				}
				toggleCount ++;
			}
		}
	}

	class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			switch (seekBar.getId()) {
				case R.id.sbOnLength:
					if (testBlink != null) {
						// Pushes the new length into a running test so the change shows at once;
						// progress 0 gives (0+1)*50 = 50 ms.
						testBlink.setOnDuration((progress + 1) * 50);
					}
					// The same (progress + 1) * 50 goes to the label, the running test and
					// preferences, so all three always match.
					onLengthText.setText((progress + 1) * 50 + " ms");
					setOnLength((progress + 1) * 50);
					break;
				case R.id.sbOffLength:
					if (testBlink != null) {
						testBlink.setOffDuration((progress + 1) * 50);
					}
					offLengthText.setText((progress + 1) * 50 + " ms");
					setOffLength((progress + 1) * 50);
					break;
				case R.id.sbTime:
					// Times is not pushed to testBlink; the test was created with 0 as its third
					// argument.
					timesText.setText(progress + 1 + " time(s)");
					// Progress 0 is stored as 1 time, so the count is never 0.
					setTimes(progress + 1);
					break;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

	}

	@Override
	protected void onDestroy() {
		// A screen destroyed without Back or the up row (rotation, the system) stops its test blink too.
		if (testBlink != null) {
			testBlink.stop();
			testBlink = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
