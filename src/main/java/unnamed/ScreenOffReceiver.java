package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by StopFlashService: turning the screen off stops the shared torch blink.
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            DebugLog.log("Screen off STOP FLASH");
            FlashController.getInstance().stop();
        }
    }
}
