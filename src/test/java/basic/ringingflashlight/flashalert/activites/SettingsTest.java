/*
 * Exercises the settings screen against the preferences file the app reads and the process-wide
 * blink controller. Each test gets a new Torch, which clears the controller and settings
 * singletons, and a new SettingActivity; tearDown stops any blink still running so the next test
 * starts with the torch off. Tests click rows and switches or move seek bars, then read
 * preferences back, rebuild the screen to see them shown again, or poll the camera's flash mode
 * while a test blink runs.
 */
package basic.ringingflashlight.flashalert.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.support.v7.widget.SwitchCompat;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import basic.ringingflashlight.R;
import basic.ringingflashlight.Torch;
import unnamed.BatterySettingDialog;
import unnamed.FlashController;

/**
 * Jobs 5 to 7: the settings screen's switches and bars, the test blink and the battery dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Torch torch;
    private SettingActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The Torch is built first so the singletons are cleared before the new screen reads
        // settings.
        torch = new Torch();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        prefs = activity.getSharedPreferences("data1", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() throws Exception {
        // stop also waits for the torch to end off, so a failing test cannot leave a blink
        // switching the torch during the next one.
        torch.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void switchesAndBarsAreKeptAndShownAgain() {
        // The three arrays are parallel: index i pairs a clickable row, its switch and the
        // preference key both write.
        int[] rows = {R.id.rlCallOnOff, R.id.rlSMSOnOff, R.id.rlNomarlMode, R.id.rlVibrateMode, R.id.rlSilentMode};
        int[] switches = {R.id.ivCallOnOff, R.id.ivSMSOnOff, R.id.ivNormalMode, R.id.ivVibrateMode, R.id.ivSilentMode};
        String[] keys = {"call", "sms", "nomal", "vibrate", "silent"};
        for (int i = 0; i < keys.length; i++) {
            assertTrue(((SwitchCompat) activity.findViewById(switches[i])).isChecked());
            // Clicking the row turns the setting off and clicking the switch turns it back on, so
            // both paths are shown to write the same key; every key ends true.
            activity.findViewById(rows[i]).performClick();
            assertFalse(keys[i], prefs.getBoolean(keys[i], true));
            activity.findViewById(switches[i]).performClick();
            assertTrue(keys[i], prefs.getBoolean(keys[i], false));
        }
        // Only SMS is left off before the screen is rebuilt.
        activity.findViewById(R.id.rlSMSOnOff).performClick();
        ((SeekBar) activity.findViewById(R.id.sbOnLength)).setProgress(3);
        ((SeekBar) activity.findViewById(R.id.sbOffLength)).setProgress(0);
        ((SeekBar) activity.findViewById(R.id.sbTime)).setProgress(6);

        // The stored values fit 50 ms plus 50 ms per bar step (3 gives 200, 0 gives 50) and a
        // count of progress plus one (6 gives 7); the blink test's 1 to 100 and 5 to 300 fit the
        // same rule.
        assertEquals(200, prefs.getInt("sms_on", 0));
        assertEquals(50, prefs.getInt("sms_off", 0));
        assertEquals(7, prefs.getInt("times", 0));

        // The new instance can only show these values by reading them from preferences.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SwitchCompat) activity.findViewById(R.id.ivSMSOnOff)).isChecked());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.ivCallOnOff)).isChecked());
        assertEquals(3, ((SeekBar) activity.findViewById(R.id.sbOnLength)).getProgress());
        assertEquals("200 ms", text(R.id.tvOnLength));
        assertEquals("50 ms", text(R.id.tvOffLength));
        assertEquals("7 time(s)", text(R.id.tvTime));

        // The up container finishes the screen.
        activity.findViewById(R.id.container_up).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void testBlinkFollowsBarsUntilTestOff() throws Exception {
        ((SeekBar) activity.findViewById(R.id.sbOnLength)).setProgress(1);
        TextView testOn = activity.findViewById(R.id.tvTestOn);
        TextView testOff = activity.findViewById(R.id.tvTestOff);

        testOn.performClick();

        // A blink's sleeps take no real time here, so the flash mode is polled until the torch is
        // seen on.
        torch.await(Camera.Parameters.FLASH_MODE_TORCH);
        // Bar progress 1 was set before starting, so the controller's on time is 100 ms.
        assertEquals(100, onDuration());
        // The two labels differ in colour while the test blink runs, marking which one is active.
        assertNotEquals(testOn.getCurrentTextColor(), testOff.getCurrentTextColor());
        ((SeekBar) activity.findViewById(R.id.sbOnLength)).setProgress(5);
        // Moving the bar during a running blink changes the controller's on time at once, to 300
        // ms for progress 5.
        assertEquals(300, onDuration());

        testOff.performClick();

        torch.awaitEnded();
        testOn.performClick();
        torch.await(Camera.Parameters.FLASH_MODE_TORCH);
        // Back must end a running test blink too, which awaitEnded checks.
        activity.onBackPressed();
        torch.awaitEnded();
    }

    @Test
    public void recreatingTheScreenStopsTheTestBlink() throws Exception {
        // A second screen with its own controller; the one from setUp stays open but is not
        // touched.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        controller.get().findViewById(R.id.tvTestOn).performClick();
        torch.await(Camera.Parameters.FLASH_MODE_TORCH);

        // recreate destroys the instance that started the blink and builds a new one; the blink
        // must end with the old instance.
        controller.recreate();

        torch.awaitEnded();
    }

    /**
     * The private field is read by name, so renaming it makes this throw NoSuchFieldException at
     * run time.
     */
    private static int onDuration() throws ReflectiveOperationException {
        Field onDuration = FlashController.class.getDeclaredField("onDuration");
        onDuration.setAccessible(true);
        return onDuration.getInt(FlashController.getInstance());
    }

    @Test
    public void batteryDialogKeepsValueOnOkOnly() {
        activity.findViewById(R.id.rlBattery).performClick();
        // getLatestDialog returns the last dialog shown; the cast fails if the row opens any other
        // dialog type.
        BatterySettingDialog dialog = (BatterySettingDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.battery_setting_onlength_seekbar)).setProgress(4);
        // Step 4 shows 20 %, five percent per step.
        assertEquals("20 %", ((TextView) dialog.findViewById(R.id.battery_setting_onlength_count)).getText().toString());

        // OK both stores the value and dismisses the dialog.
        dialog.findViewById(R.id.battery_setting_bt_ok).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(20, prefs.getInt("battery", 0));
        assertEquals("20 %", text(R.id.tvBatteryPercent));

        activity.findViewById(R.id.rlBattery).performClick();
        dialog = (BatterySettingDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.battery_setting_onlength_seekbar)).setProgress(10);
        // Cancel dismisses without storing, so the bar's last value of 10 steps is dropped and 20
        // stays.
        dialog.findViewById(R.id.battery_setting_bt_cancel).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(20, prefs.getInt("battery", 0));
    }
}
