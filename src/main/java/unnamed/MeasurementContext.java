package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Owns the measurement components: the executor, the diagnostic logger and the app info store.
 * Creating it runs its StartupRunnable, after which the executor takes tasks.
 */
final class MeasurementContext {

    private final Context appContext;
    private final DiagnosticLogger diagnosticLogger = new DiagnosticLogger();
    private final AppInfoStore appInfoStore;
    private final MeasurementExecutor executor;

    MeasurementContext(Context context) {
        appContext = context.getApplicationContext();
        appInfoStore = new AppInfoStore(appContext);
        executor = new MeasurementExecutor(this);
        new StartupRunnable(this).run();
    }

    void initializeComponents() {
        executor.initialize();
    }

    /**
     * Gives this app its instance id, made on the first start.
     */
    void startServices() {
        appInfoStore.ensureAppInstanceInfo(appContext.getPackageName());
    }

    MeasurementExecutor getExecutor() {
        return executor;
    }

    AppInfoStore getAppInfoStore() {
        return appInfoStore;
    }

    DiagnosticLogger getDiagnosticLogger() {
        return diagnosticLogger;
    }

    void handleResponse(String measurementAppId, int responseCode, Throwable e, byte[] responseBody,
            Map<String, List<String>> responseHeaders) {
        logOutcome(responseCode, e);
    }

    void handleFailure(int responseCode, Throwable e, byte[] responseBody) {
        logOutcome(responseCode, e);
    }

    /**
     * A 2xx answer without an error is a success; anything else is a failure with its code.
     */
    private void logOutcome(int responseCode, Throwable e) {
        if (e == null && responseCode >= 200 && responseCode < 300) {
            diagnosticLogger.debug().log("Network request succeeded. code", responseCode);
        } else if (e == null) {
            diagnosticLogger.warn().log("Network request failed. code", responseCode);
        } else {
            diagnosticLogger.warn().log("Network request failed. code " + responseCode, e);
        }
    }
}
