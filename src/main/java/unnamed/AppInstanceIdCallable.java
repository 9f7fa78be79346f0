/*
 * Looks up the stored app instance id for one package through the context's app info store, and
 * returns it as the Callable's result.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Callable that will get the App Instance Id
 */
final class AppInstanceIdCallable implements Callable {

  private MeasurementContext context;
  private String packageName;

  AppInstanceIdCallable(MeasurementContext context, String packageName) {
    this.context = context;
    this.packageName = packageName;
  }

  @Override
  public final Object call() {
    AppInstanceInfo info = context.getAppInfoStore().getAppInstanceInfo(packageName);
    String appInstanceId = null;
    if (info != null) {
      appInstanceId = info.getAppInstanceId();
    } else {
      context.getDiagnosticLogger().warn().log("App info was null when attempting to get app instance id");
    }
    // Stays null when the store returned no info for the package, after the warning above has been
    // logged.
    return appInstanceId;
  }
}
