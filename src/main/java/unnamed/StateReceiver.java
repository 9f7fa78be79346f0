/*
 * A broadcast receiver with a lazily created shared instance whose onReceive does nothing, so any
 * broadcast it receives has no effect.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StateReceiver extends BroadcastReceiver {

    public static StateReceiver instance;

    public static StateReceiver getInstance() {
        // Initialisation StateReceiver
        if (instance == null) {
            instance = new StateReceiver();
        }

        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Not implemented
    }

}
