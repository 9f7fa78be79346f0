/*
 * Sends the system broadcasts that drive the flash alerts and watches the torch and the service
 * react. setUp clears the singletons through Torch, opens the app's preference file and posts an
 * 80 percent battery level; tearDown stops any leftover blink. Each broadcast is sent through the
 * application and the main looper is idled so registered receivers run before the test goes on.
 * Tests that expect a blink poll the camera's flash mode; those that expect none check that no
 * FlashController was ever created.
 */
package basic.ringingflashlight.flashalert.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import basic.ringingflashlight.Torch;
import basic.ringingflashlight.flashalert.activites.MainActivity;
import unnamed.FlashController;

/**
 * Jobs 8 to 13: the receivers and the service as the manifest registers them, fed the broadcasts
 * Android sends.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashAlertTest {

    private Application app;
    private SharedPreferences prefs;
    private Torch torch;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        torch = new Torch();
        prefs = app.getSharedPreferences("data1", Context.MODE_PRIVATE);
        // A sticky broadcast is kept and handed to later registerReceiver calls for
        // ACTION_BATTERY_CHANGED; level 80 over scale 100 reads as 80 percent.
        setBattery(80);
    }

    @After
    public void tearDown() throws Exception {
        torch.stop();
    }

    private void setBattery(int percent) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private void send(Intent intent) {
        // sendBroadcast only queues delivery on the main looper; idle runs the receivers and
        // anything they post.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setCallState(int state, String extraState) {
        // The TelephonyManager's state and the broadcast's extra are set together, so code reading
        // either sees the same call state.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extraState));
    }

    private void ring() {
        setCallState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
    }

    @Test
    public void ringingCallBlinksUntilAnswered() throws Exception {
        ringThenCallState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK);
    }

    @Test
    public void missedCallStopsBlinkWhenItEnds() throws Exception {
        ringThenCallState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
    }

    /** The torch blinks with StopFlashService running until the call state moves on. */
    private void ringThenCallState(int state, String extraState) throws Exception {
        // Clears services started earlier, such as at app start, so the next started service read
        // below is the one the ring caused.
        shadowOf(app).clearStartedServices();

        ring();

        torch.await(Camera.Parameters.FLASH_MODE_TORCH);
        // The service is started together with the blink.
        assertEquals(StopFlashService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        setCallState(state, extraState);

        // awaitEnded first, so the stop check reads the service stopped when the blink ended.
        torch.awaitEnded();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(StopFlashService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void endedCallsLeaveNoListenersBehind() throws Exception {
        ringThenCallState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK);
        setCallState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        // A second ring follows the idle state; the field read below is Robolectric's map of phone
        // state listener registrations, empty only if every listener added during the rings was
        // removed.
        ringThenCallState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);

        Map<?, ?> listeners = ReflectionHelpers.getField(
                shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)), "phoneStateRegistrations");
        assertTrue(listeners.isEmpty());
    }

    @Test
    public void volumeKeyStopsBlink() throws Exception {
        ring();
        torch.await(Camera.Parameters.FLASH_MODE_TORCH);

        // The volume change action is sent as a raw string, since the platform gives it no public
        // constant.
        send(new Intent("android.media.VOLUME_CHANGED_ACTION"));

        torch.awaitEnded();
    }

    @Test
    public void smsBlinksStoredNumberOfTimes() throws Exception {
        // Four blinks of 150 ms on and 250 ms off.
        prefs.edit().putInt("times", 4).putInt("sms_on", 150).putInt("sms_off", 250).commit();
        long start = SystemClock.uptimeMillis();

        send(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));

        // The blink's sleeps move Robolectric's clock at once: 4 x (150 + 250) ms in all.
        long end = System.currentTimeMillis() + 5000;
        // Polls until the virtual clock has moved the full 1600 ms, with five seconds of real time
        // as the limit.
        while (SystemClock.uptimeMillis() - start < 1600 && System.currentTimeMillis() < end) {
            Thread.sleep(1);
        }
        torch.awaitEnded();
        // Exactly 1600: an extra or missing cycle or sleep would move the clock by another amount.
        assertEquals(1600, SystemClock.uptimeMillis() - start);
    }

    @Test
    public void screenOffStopsBlinkWhileStopFlashServiceRuns() throws Exception {
        // The app's start asks for the service; Android then creates it.
        assertEquals(StopFlashService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Running create and startCommand gives the service its lifecycle so it registers its
        // screen-off receiver; without this the screen-off broadcast reaches no receiver.
        Robolectric.buildService(StopFlashService.class).create().startCommand(0, 1);
        ring();
        torch.await(Camera.Parameters.FLASH_MODE_TORCH);

        send(new Intent(Intent.ACTION_SCREEN_OFF));

        torch.awaitEnded();
    }

    @Test
    public void bootPostsStatusNotificationOpeningMainScreen() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        send(new Intent(Intent.ACTION_BOOT_COMPLETED));

        // The status notification is posted under id 100.
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals("Flash Alert is Enabled", shadowOf(notification).getContentTitle().toString());
        // getSavedIntent returns the intent the PendingIntent wraps, which names the screen the
        // notification opens.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        prefs.edit().putBoolean("flash_alert", false).commit();
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));

        // The second boot replaces the notification under the same id instead of adding one.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Flash Alert is Disabled",
                shadowOf(shadowOf(manager).getNotification(100)).getContentTitle().toString());
    }

    @Test
    public void noBlinkWhenBatteryIsAtThreshold() {
        // The stored threshold equals the 80 percent level from setUp; the assertion shows that
        // equality already suppresses both alerts.
        prefs.edit().putInt("battery", 80).commit();

        ring();
        send(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));

        // The field is read directly because getInstance would create the controller; null means
        // no alert ever reached it.
        assertNull(FlashController.instance);
    }

    @Test
    public void noBlinkWhenCurrentRingerModeIsSwitchedOff() {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        prefs.edit().putBoolean("vibrate", false).commit();

        ring();
        send(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));

        assertNull(FlashController.instance);
    }

    @Test
    public void noBlinkWhenAlertsOrTheEventAreSwitchedOff() {
        prefs.edit().putBoolean("call", false).putBoolean("sms", false).commit();
        ring();
        send(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        assertNull(FlashController.instance);

        // Both events are back on but the master flash_alert switch is off, which must still block
        // both.
        prefs.edit().putBoolean("call", true).putBoolean("sms", true).putBoolean("flash_alert", false).commit();
        ring();
        send(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        assertNull(FlashController.instance);
    }
}
