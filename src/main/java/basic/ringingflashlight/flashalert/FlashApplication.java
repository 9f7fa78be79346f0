package basic.ringingflashlight.flashalert;

import android.content.Intent;

import basic.ringingflashlight.flashalert.listener.ScreenOffService;

import unnamed.BaseApplication;

/**
 * Starts ScreenOffService once per process start, before any activity is shown.
 */
public class FlashApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        startService(new Intent(this, ScreenOffService.class));
    }
}
