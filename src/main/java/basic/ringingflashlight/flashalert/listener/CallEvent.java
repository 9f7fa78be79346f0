/*
 * Turns incoming calls into flash alerts and stops them when the call is answered or ends, or when
 * a volume change arrives. On each phone state change that is not idle, onReceive records the
 * battery level and registers a CallStateListener. The listener is an inner class, so it reads the
 * settings, audio manager, context and flash task stored in this receiver's fields. While the
 * phone rings it decides from the ringer mode whether to flash, then starts StopFlashService and
 * runs a FlashController on a new thread. Off-hook and idle stop that task, and idle also
 * unregisters the listener.
 */
package basic.ringingflashlight.flashalert.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import unnamed.DebugLog;
import unnamed.SettingsStore;
import unnamed.FlashController;

public class CallEvent extends BroadcastReceiver{


    /**
     * Set only when this receiver starts a flash or a volume change fetches the controller; while
     * it is null, the idle and off-hook cases have nothing to stop.
     */
    private FlashController flashTask;
    private SettingsStore settings;
    private Context context;
    /**
     * Captured when the phone state broadcast arrives and reused later by the ringing branch of
     * the listener.
     */
    private int batteryLevel;
    private AudioManager audioManager;

    /**
     * The null check covers calls made before onReceive has stored a context.
     */
    private void startStopFlashService()
    {
        if(context!=null)
        {
            context.startService(new Intent(context, StopFlashService.class));
        }

    }

    private void stopStopFlashService()
    {
        if(context!=null)
        {
            context.stopService(new Intent(context, StopFlashService.class));
        }

    }

    /**
     * Reads the sticky battery broadcast by registering a null receiver and scales level to a
     * percentage. For example, level 150 of scale 200 gives 0.75 times 100 = 75. If either extra
     * is missing, it returns 50.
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

        // These fields are refreshed on every broadcast so that the listener created below sees
        // the current context and settings.
        settings = SettingsStore.getInstance(context);
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Each phone state broadcast during a call registers a new listener with the telephony
        // service; the listener acts on the states it receives until the call is over.
        if(intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
        {
            batteryLevel = getBatteryPercent(context);
            Log.d("TEST","PHONE batery: "+batteryLevel+" "+settings.getBatteryThreshold());
            TelephonyManager telephony = (TelephonyManager)  context.getSystemService(Context.TELEPHONY_SERVICE);
            // An idle state registers nothing.
            if(!TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE)))
            {
                telephony.listen(new CallStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
            }

        }
        else if(intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION"))
        { Log.d("TEST","Volume Press STOP FLASH");
            // A volume change stops the controller returned by getInstance, but only if it is
            // running.
            flashTask = FlashController.getInstance();
            if(flashTask.isRunning())
            {
                flashTask.stop();

            }
        }

    }

    class CallStateListener extends PhoneStateListener {


        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Call ended or missed: stop the flash and the screen off watcher, only when this
                // receiver started a task, and stop listening.
                case TelephonyManager.CALL_STATE_IDLE: {
                    if(flashTask!=null)
                    {
                        flashTask.stop();
                        stopStopFlashService();
                    }
                    ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);

                    break;
                }

                // Only normal mode passes repeat=true to configure. A ringer mode outside the
                // three cases leaves startFlash false, so no flash starts.
                case TelephonyManager.CALL_STATE_RINGING: {
                    boolean repeat=false;
                    boolean startFlash=false;
                    switch (audioManager.getRingerMode())
                    {
                        case AudioManager.RINGER_MODE_NORMAL:
                            startFlash=settings.isNormalMode();
                            repeat=true;
                            DebugLog.log("Phone normal mode");
                            break;

                        case AudioManager.RINGER_MODE_SILENT:
                            startFlash=settings.isSilentEnabled();
                            DebugLog.log("Phone slient mode");
                            break;

                        case AudioManager.RINGER_MODE_VIBRATE:
                            startFlash=settings.isVibrateEnabled();
                            DebugLog.log("Phone vibrate mode");
                            break;
                    }
                    DebugLog.log("isOnOff: "+settings.isFlashAlertEnabled()+" isCall "+ settings.isCallEnabled()+" battery "+(batteryLevel>settings.getBatteryThreshold()));
                    // All four conditions must hold, and the battery test is strict: with a
                    // threshold of 20, a level of 20 does not flash but 21 does.
                    if(settings.isFlashAlertEnabled() && settings.isCallEnabled() && startFlash
                            && batteryLevel>settings.getBatteryThreshold())
                    {
                        // The screen off watcher is started before the flash thread.
                        startStopFlashService();
                        // Calls reuse the SMS on and off durations and pass a count of 0.
                        flashTask = FlashController.configure(settings.getSmsOnDuration(),settings.getSmsOffDuration(), 0, repeat);
                        new Thread(flashTask).start();

                    }
                    break;
                }

                // Answering the call stops a running flash and its screen off watcher. The
                // listener stays registered until the idle state.
                case TelephonyManager.CALL_STATE_OFFHOOK:{
                    if(flashTask!=null)
                    {
                        if(flashTask.isRunning())
                        {
                            flashTask.stop();
                            stopStopFlashService();

                        }
                    }

                    break;
                }

                default: {
                    break;
                }
            }
        }


    }



}
