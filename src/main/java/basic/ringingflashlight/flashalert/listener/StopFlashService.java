/*
 * Keeps a ScreenOffReceiver registered for screen off broadcasts for as long as the service runs.
 * CallEvent starts the service just before a ringing flash and stops it when the call is answered
 * or ends.
 */
package basic.ringingflashlight.flashalert.listener;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import unnamed.DebugLog;
import unnamed.ScreenOffReceiver;

public class StopFlashService extends Service
{

    /**
     * Registered in onCreate and unregistered in onDestroy, so it exists only between those two
     * calls.
     */
    private BroadcastReceiver screenOffReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.log("Start Stop Flash Service");
        IntentFilter filter = new IntentFilter( Intent.ACTION_SCREEN_OFF );
        screenOffReceiver = new ScreenOffReceiver();
        registerReceiver(screenOffReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenOffReceiver);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        DebugLog.log("onStartCommand Stop Flash Service");
        // Later start commands do not register the receiver again, because onCreate runs once per
        // service instance.
        return super.onStartCommand(intent, flags, startId);
    }
}
