/*
 * Covers the launcher screen's play button, permission answers, rate row and exit dialog. Each
 * test builds a new splash MainActivity; permissions are granted through the shadow application,
 * started activities are read from the shadow activity's queue, and toasts and dialogs from
 * Robolectric's latest-shown records. The rate tests change the connectivity shadow or the package
 * manager's resolvable activities to steer which intent the row starts.
 */
package basic.ringingflashlight.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import basic.ringingflashlight.R;

/**
 * Jobs 1 to 3: the launcher screen, its play button, rate row and exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The three permissions play needs, in the order the result arrays of permissionAnswerIsShown
     * follow.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE};

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void playAsksForMissingPermissionsThenOpensMainScreen() {
        assertTrue(activity.findViewById(R.id.native_ad_container).isShown());
        // Only the camera is granted, so two permissions are still missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        activity.findViewById(R.id.btnPV).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // All three are requested, the camera included, under request code 1.
        assertEquals(1, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);
        // Robolectric records the permission request as a started activity with this action; after
        // it the queue is empty, so no screen opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // With every permission granted the click opens the main screen, whose class has the same
        // simple name in another package, hence the full name below.
        activity.findViewById(R.id.btnPV).performClick();

        assertEquals(basic.ringingflashlight.flashalert.activites.MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionAnswerIsShown() {
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;

        // The callback is called directly; one denied entry among the three is enough for the
        // denied toast.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{granted, granted, granted});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());

        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{granted, granted, denied});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensStorePageOnlyWithNetwork() {
        activity.findViewById(R.id.rate).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=basic.ringingflashlight", store.getDataString());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline, and the click then starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.rate).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateFallsBackToWebPageWithoutStoreApp() {
        // Only a browser answers: starting the market: link fails as on a phone without a store.
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // resolves, so the store-app intent fails and the web fallback resolves to the registered
        // browser's http filter.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        activity.findViewById(R.id.rate).performClick();

        assertEquals("http://play.google.com/store/apps/details?id=basic.ringingflashlight",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensExitDialog() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // No only dismisses the dialog and leaves the activity running.
        dialog.findViewById(R.id.txt_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        // Idling runs work that Yes posted, such as the close broadcast, before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // Exiting must both finish the screen and send a broadcast with the ACTION_CLOSE action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "ACTION_CLOSE".equals(intent.getAction())));
    }
}
