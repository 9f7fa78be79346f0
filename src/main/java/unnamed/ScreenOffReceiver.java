package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by StopFlashService for ACTION_SCREEN_OFF: turning the screen off stops the shared
 * torch blink.
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("Screen off STOP FLASH");
        FlashController.getInstance().stop();
    }
}
