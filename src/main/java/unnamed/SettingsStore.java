/*
 * Reads the app's settings from the SharedPreferences file "data1" through a lazily created single
 * instance. Each getter returns a fixed default when its key is absent: 500 for both SMS
 * durations, 3 for times, 0 for battery, and true for every boolean.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class SettingsStore {

	private static SettingsStore instance;
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	//Settings constructor
	private SettingsStore(Context context) {

		this.context = context;

		// On API 11 and later, MODE_MULTI_PROCESS makes getSharedPreferences check the file for
		// changes written by other processes; older versions use MODE_PRIVATE.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			prefs = this.context.getSharedPreferences("data1",
					Context.MODE_MULTI_PROCESS);
		} else {
			prefs = this.context.getSharedPreferences("data1",
					Context.MODE_PRIVATE);
		}

		editor = prefs.edit();
	}

	//Return instance controller
	public static SettingsStore getInstance(Context context) {

		// The first caller's Context is kept for the life of the instance; contexts passed on
		// later calls are ignored.
		if (instance == null)
			instance = new SettingsStore(context);

		return instance;
	}

	//Settings method
	public int getSmsOnDuration() {
		return prefs.getInt("sms_on", 500);
	}

	public boolean isFlashAlertEnabled() {
		return prefs.getBoolean("flash_alert", true);
	}

	public int getSmsOffDuration() {
		return prefs.getInt("sms_off", 500);
	}

	public boolean isCallEnabled() {
		return prefs.getBoolean("call", true);
	}

	public int getTimes() {
		return prefs.getInt("times", 3);
	}

	public boolean isSmsEnabled() {
		return prefs.getBoolean("sms", true);
	}

	public int getBatteryThreshold() {
		return prefs.getInt("battery", 0);
	}

	public boolean isNormalMode() {
		// Reads the key "nomal" exactly as spelled, so anything that writes this setting must use
		// the same key.
		return prefs.getBoolean("nomal", true);
	}

	public boolean isVibrateEnabled() {
		return prefs.getBoolean("vibrate", true);
	}

	public boolean isSilentEnabled() {
		return prefs.getBoolean("silent", true);
	}
}
