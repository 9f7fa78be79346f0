/*
 * Checks under Robolectric that AdHelper's two banner loaders each put an AdView as the first
 * child of the container they are given, and that both interstitial loaders leave their
 * interstitials reporting not loaded. It also checks that once the shadow connectivity manager has
 * no active network, the banner loaders add nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 14: banners and interstitials through the ad stand-in, and the network check.
 */
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    /**
     * One application object is the Context for every AdHelper call and for the containers built
     * in each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bannersGoIntoContainersAndInterstitialsWaitUnloaded() {
        RelativeLayout large = new RelativeLayout(app);
        RelativeLayout medium = new RelativeLayout(app);

        AdHelper.loadAd(app, large, AdHelper.mainBannerId);
        AdHelper.loadSecondaryAd(app, medium, AdHelper.settingSecondaryNativeId);
        AdHelper.loadInterstitial(app, AdHelper.interstitialAdId);
        AdHelper.loadSecondaryInterstitial(app, AdHelper.settingSecondaryInterstitialId);

        assertTrue(large.getChildAt(0) instanceof AdView);
        assertTrue(medium.getChildAt(0) instanceof AdView);
        // InterstitialAd.isLoaded() always returns false, so both shared interstitials must report
        // not loaded after their loaders run.
        assertFalse(AdHelper.firstInterstitial.isLoaded());
        assertFalse(AdHelper.secondInterstitial.isLoaded());
    }

    @Test
    public void withoutNetworkNoBannerIsAdded() {
        // Robolectric starts with an active network, so this first assertion confirms the
        // precondition before the network is cleared.
        assertTrue(AdHelper.isNetworkAvailable(app));
        // A null active NetworkInfo is what makes isNetworkAvailable answer false below.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RelativeLayout container = new RelativeLayout(app);

        AdHelper.loadAd(app, container, AdHelper.mainBannerId);
        // Both loaders get the same container, so a child count of zero shows that neither one
        // added a view.
        AdHelper.loadSecondaryAd(app, container, AdHelper.settingSecondaryNativeId);

        assertFalse(AdHelper.isNetworkAvailable(app));
        assertEquals(0, container.getChildCount());
    }
}
