/*
 * Reads the on/off switches from the "data1" preferences and starts the call and SMS handlers
 * whose switches are on. It then posts one notification saying whether flash alerts are enabled or
 * disabled. Every switch defaults to true, so an empty preference file counts as fully enabled.
 * Touching the notification opens the flash alert MainActivity above its declared parent stack,
 * and the notification clears itself once touched.
 */
package basic.ringingflashlight.flashalert.listener;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import basic.ringingflashlight.R;
import basic.ringingflashlight.flashalert.activites.MainActivity;

public class AutoStart extends BroadcastReceiver
{
    
    private static SharedPreferences prefs;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        // From Honeycomb on, multi-process mode lets this read pick up values that another process
        // may have written to the same file.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
        {
            prefs = context.getSharedPreferences("data1",
                    Context.MODE_MULTI_PROCESS);
        }
        else
        {
            prefs= context.getSharedPreferences("data1", Context.MODE_PRIVATE);
        }
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context).setSmallIcon(R.drawable.ic_flash_on_white_24dp)
                .setContentText("Touch for other options.");

        
        Intent resultIntent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        // FLAG_UPDATE_CURRENT keeps a single pending intent for request code 0 and refreshes its
        // extras instead of creating another one.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        builder.setOngoing(false);
        builder.setAutoCancel(true);


        
        // The call and SMS switches are checked only under the master switch; when the master
        // switch is off, neither handler is started.
        if (prefs.getBoolean("flash_alert",true)) {
            if(prefs.getBoolean("call", true))
            {
                context.startService(new Intent(context, CallEvent.class));
            }
            if(prefs.getBoolean("sms", true))
            {
                context.startService(new Intent(context, SMSEvent.class));
            }
            builder.setContentTitle(context.getResources().getString(R.string.app_name)
                    + " is Enabled");

        }
        else
        {
            builder.setContentTitle(context.getResources().getString(R.string.app_name)
                    + " is Disabled");
        }
        
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 100 makes a later broadcast replace this notification rather than add a
        // second one.
        notificationManager.notify(100, builder.build());

    }

}
