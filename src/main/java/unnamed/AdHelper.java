/*
 * Adds Google Mobile Ads banners to a layout and keeps two interstitial ads loaded in static
 * fields for later display. The banner loaders first ask isNetworkAvailable and do nothing when
 * offline. The interstitial loaders build a new InterstitialAd on every call and replace the one
 * in the static field. A listener then reloads that ad each time it is closed, so a fresh ad is
 * pending for the next show. Callers pass the ad unit ID as a parameter.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

public class AdHelper {

	/**
	 * Ad unit IDs are public, mutable static strings; the load methods never read them and use
	 * only the ID they are given.
	 */
	public static String splashNativeAdId = "YOUR_AD_UNIT_ID_1";
	public static String exitNativeAdId = "YOUR_AD_UNIT_ID_2";
	public static String interstitialAdId = "YOUR_AD_UNIT_ID_3";
	public static String mainBannerId = "YOUR_AD_UNIT_ID_4";
	public static String mainInterstitialId = "YOUR_AD_UNIT_ID_5";
	public static String settingInterstitialId = "YOUR_AD_UNIT_ID_6";
	public static String settingSecondaryInterstitialId = "YOUR_AD_UNIT_ID_7";
	public static String settingBannerId = "YOUR_AD_UNIT_ID_8";
	public static String settingNativeId = "YOUR_AD_UNIT_ID_9";
	public static String settingSecondaryNativeId = "YOUR_AD_UNIT_ID_10";

	/**
	 * Each field is null until its load method runs, and it is replaced by every later call to
	 * that method.
	 */
	public static InterstitialAd firstInterstitial;
	public static InterstitialAd secondInterstitial;

	public static void loadAd(Context context,
			RelativeLayout adContainer, String adUnitId) {
		// When offline, no AdView is created and the container is left as it was.
		boolean isNetworkAvailable = isNetworkAvailable(context);
		if (isNetworkAvailable) {
			AdView mAdView = new AdView(context);
			// Differs from loadSecondaryAd only in size: LARGE_BANNER here, MEDIUM_RECTANGLE
			// there.
			mAdView.setAdSize(AdSize.LARGE_BANNER);
			mAdView.setAdUnitId(adUnitId);

			// Each call adds another AdView, so calling this twice on one container gives two
			// banners.
			adContainer.addView(mAdView);
			mAdView.loadAd(new AdRequest.Builder().build());
		} else {
			return;
		}
	}

	/**
	 * Unlike the banner loaders, this does not check connectivity first.
	 */
	public static void loadInterstitial(Context context, String adUnitId) {
		firstInterstitial = new InterstitialAd(context);
		firstInterstitial.setAdUnitId(adUnitId);

		// Only the first request lists test devices; the reload in onAdClosed uses a plain
		// request.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
		firstInterstitial.loadAd(adRequest);
		// An interstitial can be shown once per load, so reloading after close keeps
		// firstInterstitial ready for its next show.
		firstInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				AdRequest adRequest = new AdRequest.Builder().build();
				firstInterstitial.loadAd(adRequest);
			}
		});
	}

	/**
	 * Returns false when there is no active network (null NetworkInfo) and true only when that
	 * network is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		return (networkInfo != null && networkInfo.isConnected());
	}

	public static void loadSecondaryAd(Context context,
			RelativeLayout adContainer, String adUnitId) {
		boolean isNetworkAvailable = isNetworkAvailable(context);
		if (isNetworkAvailable) {
			AdView mAdView = new AdView(context);
			mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
			mAdView.setAdUnitId(adUnitId);

			adContainer.addView(mAdView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} else {
			return;
		}
	}

	/**
	 * Mirrors loadInterstitial for secondInterstitial, so the two ads load and reload
	 * independently.
	 */
	public static void loadSecondaryInterstitial(Context context, String adUnitId) {
		secondInterstitial = new InterstitialAd(context);
		secondInterstitial.setAdUnitId(adUnitId);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
		secondInterstitial.loadAd(adRequest);
		secondInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				AdRequest adRequest = new AdRequest.Builder().build();
				secondInterstitial.loadAd(adRequest);
			}
		});
	}

}
