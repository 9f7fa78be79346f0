package unnamed;

/**
 * A component of a MeasurementContext. It refuses work until the context has initialized it.
 */
abstract class AbstractMeasurement {

    private final MeasurementContext context;
    private volatile boolean initialized;

    AbstractMeasurement(MeasurementContext context) {
        this.context = context;
    }

    protected abstract boolean isEnabled();

    public abstract void assertWorkerThread();

    public abstract void assertNetworkThread();

    /**
     * Called once by the context, from its StartupRunnable.
     */
    final void initialize() {
        initialized = true;
    }

    final void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    DiagnosticLogger getLogger() {
        return context.getDiagnosticLogger();
    }
}
