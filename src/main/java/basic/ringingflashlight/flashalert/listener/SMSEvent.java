/*
 * Flashes the light when an SMS arrives, provided four things hold: the master and SMS switches
 * are on, the current ringer mode is allowed by its own setting, and the battery is above the
 * threshold. Unlike call handling, it starts no screen off watcher and registers no listener. The
 * FlashController is configured with the stored times setting and repeat set to false, then runs
 * on its own thread.
 */
package basic.ringingflashlight.flashalert.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.provider.Telephony;
import android.util.Log;

import unnamed.SettingsStore;
import unnamed.FlashController;

public class SMSEvent extends BroadcastReceiver {
    private FlashController flashTask;
    private SettingsStore settings;
    private int batteryLevel;



    /**
     * Uses the same calculation as CallEvent: level over scale as a percentage, so level 45 of
     * scale 100 gives 45. It returns 50 when either extra is missing.
     */
    public int getBatteryPercent(Context context) {
        Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        Log.d("TEST","Get battery "+level+" / "+scale);

        if (level == -1 || scale == -1) {
            return 50;
        }

        return (int) (((float) level / (float) scale) * 100.0f);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        settings = SettingsStore.getInstance(context);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (intent.getAction()
                .equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {

                if (settings.isFlashAlertEnabled() &&settings.isSmsEnabled())
                {
                    boolean startFlash = false;
                    // The battery is read only after both switches pass, so disabled alerts skip
                    // the sticky broadcast lookup.
                    batteryLevel=getBatteryPercent(context);
                    Log.d("TEST","SMS "+audioManager.getRingerMode()+" "+settings.isVibrateEnabled()+"batery: "+batteryLevel+" "+settings.getBatteryThreshold());
                    // A ringer mode outside these three cases leaves startFlash false.
                    switch (audioManager.getRingerMode()) {
                        case AudioManager.RINGER_MODE_NORMAL:
                            startFlash=settings.isNormalMode();
                            if (startFlash)
                                Log.d("TEST","Normal");
                            break;
                        case AudioManager.RINGER_MODE_SILENT:
                            startFlash=settings.isSilentEnabled();
                            if (startFlash)
                                Log.d("TEST","Silent");
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            startFlash=settings.isVibrateEnabled();
                            if (startFlash)
                                Log.d("TEST","Vibrate");
                            break;
                    }

                    // The comparison is strict: a battery level equal to the threshold does not
                    // flash.
                    if(startFlash && batteryLevel>settings.getBatteryThreshold())
                    {

                        Log.d("TEST","Start Flash SMS");
                        // Passes the stored times setting with repeat false, whereas the call path
                        // passes a count of 0.
                        flashTask = FlashController.configure(settings.getSmsOnDuration(),settings.getSmsOffDuration(), settings.getTimes(), false);
                        new Thread(flashTask).start();
                    }

                }

        }

    }

}
