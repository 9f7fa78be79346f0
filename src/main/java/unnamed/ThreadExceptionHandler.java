package unnamed;

import android.support.v4.util.Preconditions;

/**
 * Exception handler used by the scheduler threads to log uncaught exceptions.
 */
final class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
   /**
    * Service to which this handler belongs
    */
   private MeasurementExecutor owner;

   /**
    * Human readable description of the failure scenario
    */
   private final String description;

   /**
    * Creates a new {@link Thread.UncaughtExceptionHandler}.
    */
   public ThreadExceptionHandler(MeasurementExecutor scheduler, String description) {
      // The owner supplies the logger at the time an exception arrives.
      this.owner = scheduler;
      Preconditions.checkNotNull(description);
      this.description = description;
   }

   @Override
    public final synchronized void uncaughtException(Thread t, Throwable e) {
      // Only logs; the thread still dies, and the owner starts a new one on the next enqueue.
      owner.getLogger().error().log(description, e);
    }
}
