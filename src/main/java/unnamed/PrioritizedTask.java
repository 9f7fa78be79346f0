package unnamed;

import android.support.v4.util.Preconditions;

import com.google.android.gms.internal.zzcii;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Runnable or Callable that implements {@link Comparable} using priority and index.
 *
 * @param <V> callable task result type
 */
final class PrioritizedTask<V> extends FutureTask<V> implements Comparable {
   /**
    * Service to which this task belongs
    */
   private MeasurementExecutor owner;

   /**
    * Task index
    */
   private final long index;

   /**
    * Task description. Used when reporting the exceptions.
    */
   private final String description;

   /**
    * Priority of the task
    */
   final boolean highPriority;

   /**
    * Creates a new {@link PrioritizedTask} based on the given
    * {@link Runnable}.
    *
    * @param runnable work to be done by this task
    * @param taskPriority ignored; tasks built from a runnable are never high priority
    */
   PrioritizedTask(MeasurementExecutor scheduler, Runnable runnable, boolean taskPriority,
         String description) {
      // A null result makes the Future yield null on success.
      super(runnable, null);
      this.owner = scheduler;
      Preconditions.checkNotNull(description);
      // Indexes begin at Long.MIN_VALUE and rise, so earlier tasks compare lower; wrapping past
      // MAX_VALUE would sort new tasks first.
      this.index = MeasurementExecutor.taskIndexCounter.getAndIncrement();
      this.description = description;
      // The priority argument is ignored here, so runnables never jump the queue.
      this.highPriority = false;
      // Only the last index before wrapping is logged.
      if (this.index == Long.MAX_VALUE) {
         owner.getLogger().error().log("Tasks index overflow");
      }
   }

   /**
    * Creates a new {@link PrioritizedTask} based on the given
    * {@link Callable}.
    *
    * @param callable work to be done by this task
    * @param taskPriority task priority
    */
   @SuppressWarnings("unchecked")
   PrioritizedTask(MeasurementExecutor scheduler, Callable callable, boolean taskPriority,
         String description) {
      super(callable);
      this.owner = scheduler;
      Preconditions.checkNotNull(description);
      this.index = MeasurementExecutor.taskIndexCounter.getAndIncrement();
      this.description = description;
      this.highPriority = taskPriority;
      if (this.index == Long.MAX_VALUE) {
         owner.getLogger().error().log("Tasks index overflow");
      }
   }

   @Override
   public final int compareTo(Object o) {
      PrioritizedTask<?> other = (PrioritizedTask<?>) o;
      // High priority comes first; among equal priorities the lower, earlier index wins, so order
      // is FIFO.
      if (this.highPriority != other.highPriority) {
         return this.highPriority ? -1 : 1;
      }
      if (this.index < other.index) {
         return -1;
      }
      if (this.index > other.index) {
         return 1;
      }
      // Equal indexes happen only after the counter wraps, or when a task is compared with itself.
      owner.getLogger().debug().log("Two tasks share the same index. index", this.index);
      return 0;
   }

   @Override
    protected final void setException(Throwable t) {
      owner.getLogger().error().log(description, t);
      // This exception type is also passed to the default handler, so it escapes the Future. That
      // handler must not be null here.
      if (t instanceof zzcii) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
      }
      // Still records the failure, so get() throws ExecutionException.
      super.setException(t);
    }
}
