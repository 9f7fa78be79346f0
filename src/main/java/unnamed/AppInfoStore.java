package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps an app instance id per package in the app's SharedPreferences.
 */
final class AppInfoStore {

    private final SharedPreferences prefs;

    AppInfoStore(Context context) {
        prefs = context.getSharedPreferences("measurement", Context.MODE_PRIVATE);
    }

    /**
     * Returns null where no record is kept for the package.
     */
    AppInstanceInfo getAppInstanceInfo(String packageName) {
        String appInstanceId = prefs.getString(packageName, null);
        return appInstanceId == null ? null : new AppInstanceInfo(appInstanceId);
    }

    /**
     * Makes a random id for the package once; later calls keep it.
     */
    void ensureAppInstanceInfo(String packageName) {
        if (!prefs.contains(packageName)) {
            prefs.edit().putString(packageName, UUID.randomUUID().toString()).commit();
        }
    }
}
