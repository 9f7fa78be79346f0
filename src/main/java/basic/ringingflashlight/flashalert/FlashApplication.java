package basic.ringingflashlight.flashalert;

import android.content.Intent;

import basic.ringingflashlight.flashalert.listener.StopFlashService;

import unnamed.BaseApplication;

/**
 * Starts StopFlashService once per process start, before any activity is shown.
 */
public class FlashApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        startService(new Intent(this, StopFlashService.class));
    }
}
