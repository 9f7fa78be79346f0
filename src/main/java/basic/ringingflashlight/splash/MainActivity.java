/*
 * Splash screen that shows a native ad, preloads an interstitial, and offers a play button and a
 * rate entry. The play button opens the flash alert MainActivity only when the camera, SMS receive
 * and phone state permissions are all granted; otherwise it requests them. The same three
 * permissions, in the same order, are checked, requested and then read back by index. Pressing
 * back shows an exit dialog with its own ad, from which the user can close the activities.
 */
package basic.ringingflashlight.splash;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import basic.ringingflashlight.R;

import unnamed.AdHelper;

public class MainActivity extends Activity implements OnClickListener{

	private ImageView playButton;
	private LinearLayout rateLayout;

	private void bindViews()
    {
		playButton=(ImageView)findViewById(R.id.btnPV);
		rateLayout=(LinearLayout)findViewById(R.id.rate);
		playButton.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
	}

	/**
	 * Tries the store app's market scheme first and falls back to the web page when no activity
	 * handles it. Without a network, it shows a toast instead.
	 */
	private void rateApp()
    {
        if(AdHelper.isNetworkAvailable(this)){
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in a separate task.
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }

        }else {
            Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
        }

	}

	private void requestPermissions() {
		// The order matters: onRequestPermissionsResult reads grant results 0, 1 and 2 as camera,
		// SMS and phone state, under the same request code 1.
		String permissions[] = {	Manifest.permission.CAMERA,
				Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_PHONE_STATE};

		ActivityCompat.requestPermissions(
				this, permissions, 1 );
	}

    /**
     * Returns false at the first permission not granted, so a single missing permission makes the
     * play button request all three again.
     */
    public boolean hasPermissions() {
        int res = 0;
        //string array of permissions,
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_PHONE_STATE};

        for (String perms : permissions) {
            res = ContextCompat.checkSelfPermission(getApplicationContext(), perms);
            if (!(res == PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return true;
    }

	@Override
	public void onBackPressed() {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.exit_activity);

		AppCompatTextView yesBtn = (AppCompatTextView) dialog.findViewById(R.id.txt_yes);
		AppCompatTextView noBtn = (AppCompatTextView) dialog.findViewById(R.id.txt_no);

		RelativeLayout adContainer = (RelativeLayout) dialog.findViewById(R.id.native_ad_container);

		// The dialog hosts its own native ad, loaded with the exit ad id.
		AdHelper.loadAd(this, adContainer, AdHelper.exitNativeAdId);


		yesBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// finishAffinity finishes this activity and those below it with the same
					// affinity, and ACTION_CLOSE then goes to any receiver listening for it. Any
					// exception is only printed.
					finishAffinity();
					sendBroadcast(new Intent("ACTION_CLOSE"));
					MainActivity.this.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		noBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.btnPV:
                if(hasPermissions())
                {
                    startActivity(new Intent(this, basic.ringingflashlight.flashalert.activites.MainActivity.class));
                    // The interstitial is shown after the next activity is started, and only if it
                    // has finished loading; otherwise the user goes straight on.
                    if(AdHelper.firstInterstitial.isLoaded())
                    {
                        AdHelper.firstInterstitial.show();
                    }
                }
                else
                {
                    requestPermissions();
                }



				break;
			case R.id.rate:
				// rateApp checks the network again, so with no network this click does nothing.
				if(AdHelper.isNetworkAvailable(this))
					rateApp();
				break;

			default:
				break;
		}

	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);


		RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.native_ad_container);
		AdHelper.loadAd(this, adContainer, AdHelper.splashNativeAdId);


        // Requesting the interstitial here gives it time to load before the play button is tapped.
        AdHelper.loadInterstitial(this, AdHelper.interstitialAdId);

		bindViews();

    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Request code 1 matches requestPermissions. An empty result array means the request
			// was cancelled, and then no toast appears.
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {

					boolean cam = grantResults[0] == PackageManager.PERMISSION_GRANTED;
					boolean sms = grantResults[1] == PackageManager.PERMISSION_GRANTED;
					boolean state = grantResults[2] == PackageManager.PERMISSION_GRANTED;

					// Reports granted only when all three permissions were granted. The user still
					// has to tap play again to continue.
					if (cam && sms && state) {
						Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();

					} else {
						Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
					}

				}
				break;
			}
		}
	}

    @Override
    public void onResume() {
        super.onResume();
    }

}
