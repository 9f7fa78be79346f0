package unnamed;

import android.app.Application;

/**
 * The app's Application base, which FlashApplication extends.
 */
public class BaseApplication extends Application {
}
