package unnamed;

/**
 * A runnable that initializes the {@link MeasurementContext}'s components and starts its services.
 */
final class StartupRunnable implements Runnable {

  private MeasurementContext context;

  /**
   * Keeps the context for the run.
   */
  StartupRunnable(MeasurementContext context) {
    this.context = context;
  }

  @Override
  public final void run() {
    // Components are initialized before services start, which may rely on them.
    context.initializeComponents();
    context.startServices();
  }
}
