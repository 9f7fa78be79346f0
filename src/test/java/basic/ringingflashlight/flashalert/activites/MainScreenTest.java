/*
 * Drives the main screen's buttons under Robolectric and checks what they store or start. One test
 * flips the power toggle, reads the preference it writes, tears the activity down and builds a new
 * one to see the state come back from preferences alone. The other clicks Settings, Share, Policy
 * and Back in turn, taking each started intent from the shadow activity's queue.
 */
package basic.ringingflashlight.flashalert.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import basic.ringingflashlight.R;

/**
 * Job 4: the main screen's power toggle, Settings, Share, Policy and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void powerToggleIsKeptAcrossRestart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ToggleButton power = controller.get().findViewById(R.id.btPower);
        // With nothing stored yet the toggle starts on.
        assertTrue(power.isChecked());

        power.performClick();

        // The default passed to getBoolean is true, so reading false proves the click wrote the
        // key rather than the key being absent.
        assertFalse(controller.get().getSharedPreferences("data1", Context.MODE_PRIVATE).getBoolean("flash_alert", true));
        // A full teardown means the new instance shares no views with the first; only the
        // preferences file carries the toggle state.
        controller.pause().stop().destroy();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(((ToggleButton) restarted.findViewById(R.id.btPower)).isChecked());
    }

    @Test
    public void settingsSharePolicyAndBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.btSetting).performClick();
        // getNextStartedActivity removes the intent it returns, so each later check reads the
        // intent started by the next click, in click order.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ibShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent under EXTRA_INTENT; its action and text are
        // checked there.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=basic.ringingflashlight"));

        activity.findViewById(R.id.ibPolicy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://privacy.example/policy", policy.getDataString());

        activity.findViewById(R.id.back).performClick();
        // isFinishing is true only if Back called finish on this activity.
        assertTrue(activity.isFinishing());
    }
}
