package unnamed;

import android.os.Looper;
import android.support.v4.util.Preconditions;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Scheduler of tasks on multiple queues with priorities.
 */
public final class MeasurementExecutor extends AbstractMeasurement {
   /**
    * Lock guarding the task queues, the thread references and the executor service.
    */
   final Object lock = new Object();

   /**
    * Limits the number of scheduler threads running at the same time
    */
   final Semaphore concurrencySemaphore = new Semaphore(2);

   /**
    * When set, the worker threads no longer wait for new tasks
    */
   volatile boolean shutdown;

   /** Counter base for worker task index. */
   static final AtomicLong taskIndexCounter = new AtomicLong(Long.MIN_VALUE);

   /**
    * Queue used for all tasks scheduled on worker thread
    */
   private final PriorityBlockingQueue<PrioritizedTask<?>> workerQueue =
         new PriorityBlockingQueue<PrioritizedTask<?>>();

   /**
    * Queue used for tasks scheduled on network thread
    */
   private final BlockingQueue<PrioritizedTask<?>> networkQueue =
         new LinkedBlockingQueue<PrioritizedTask<?>>();

   /**
    * Thread which consumes and executes tasks from {@link #workerQueue}
    */
   WorkerThread workerThread;

   /**
    * Thread which consumes and executes tasks from {@link #networkQueue}
    */
   WorkerThread networkThread;

   /**
    * Exception handler used to log failure conditions on worker thread
    */
   private final Thread.UncaughtExceptionHandler workerExceptionHandler =
         new ThreadExceptionHandler(this, "Thread death: Uncaught exception on worker thread");

   /**
    * Exception handler used to log failure conditions on network thread
    */
   private final Thread.UncaughtExceptionHandler networkExceptionHandler =
         new ThreadExceptionHandler(this, "Thread death: Uncaught exception on network thread");

   /**
    * Lazily created single threaded executor service
    */
   private ExecutorService executorService;

   /**
    * Creates a new instance of {@link MeasurementExecutor}.
    */
   MeasurementExecutor(MeasurementContext context) {
     // Only stores the context; no threads are created until the first task is posted.
     super(context);
   }

   @Override
   protected boolean isEnabled() {
     // Always reports disabled, whatever the context holds.
     return false;
   }

   /**
     * @see AbstractMeasurement#assertWorkerThread
     */
   @Override
   public void assertWorkerThread() {
     // Fails while no worker thread exists, since the field is then null and never equals the
     // current thread.
     if (Thread.currentThread() != workerThread) {
         throw new IllegalStateException("Call expected from worker thread");
     }
   }

   /**
    * Returns true if invoked on the worker thread.
    */
   public boolean isWorkerThread() {
      // Returns false once the worker thread has exited and cleared the field, even on that same
      // thread.
      return Thread.currentThread() == workerThread;
   }

   /**
     * Insert a task to the worker thread queue
     */
   private final void enqueueWorkerTask(PrioritizedTask<?> prioritizedTask) {
      // The add and the null check share the lock so an exiting thread cannot miss this task: it
      // checks the queue under the same lock before clearing its field.
      synchronized (lock) {
         this.workerQueue.add(prioritizedTask);
         // A null field means the previous thread exited after draining the queue, so a fresh
         // thread is started.
         if (workerThread == null) {
            workerThread = new WorkerThread(this, "Measurement Worker", workerQueue);
            workerThread.setUncaughtExceptionHandler(workerExceptionHandler);
            workerThread.start();
         } else {
            // An existing thread may be waiting on its monitor for up to 30 seconds; waking it
            // lets the new task run at once.
            workerThread.wakeUp();
         }
      }
   }

   /**
    * Returns true if invoked on the main thread.
    */
   public static boolean isMainThread() {
      // Uses the calling thread's Looper, so a thread without a Looper returns false.
      return Looper.myLooper() == Looper.getMainLooper();
   }

   /**
    * Lazily initializes single threaded {@link ExecutorService}.
    */
   final ExecutorService getExecutorService() {
     synchronized (lock) {
       if (executorService == null) {
         // Zero core threads let the single thread die after 30 idle seconds. The bounded queue of
         // 100 makes further submissions fail with the executor's rejection policy.
         executorService = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(100));
       }
       return executorService;
     }
   }

   /**
    * Posts a fire-and-forget task at normal priority; the order among normal tasks is the order of
    * creation.
    */
   public final void postWorkerTask(Runnable runnable) {
     ensureInitialized();
     Preconditions.checkNotNull(runnable);
     // Failures are logged by the task itself, because no caller holds a Future to observe them.
     enqueueWorkerTask(new PrioritizedTask<Void>(this, runnable, false, "Task exception on worker thread"));
   }

   /**
    * Insert a task that returns a result to the queue
    * processed by the {@link #workerThread}
    */
   public final <V> Future<V> submitWorkerTask(Callable<V> callable) {
      ensureInitialized();
      Preconditions.checkNotNull(callable);
      PrioritizedTask<V> prioritizedTask =
            new PrioritizedTask<V>(this, callable, false, "Task exception on worker thread");
      // On the worker thread, waiting on the returned Future would deadlock if the task were
      // queued, so it runs inline.
      if (Thread.currentThread() == workerThread) {
         // Running inline jumps ahead of tasks already queued, so the reordering is logged.
         if (!workerQueue.isEmpty()) {
           getLogger().warn().log("Callable skipped the worker queue.");
         }
         // The Future is already complete when returned.
         prioritizedTask.run();
      } else {
         enqueueWorkerTask(prioritizedTask);
      }
      return prioritizedTask;
   }

   /**
    * @see AbstractMeasurement#assertNetworkThread
    */
   @Override
   public void assertNetworkThread() {
     // Fails while no network thread exists, because the field is then null.
     if (Thread.currentThread() != networkThread) {
       throw new IllegalStateException("Call expected from network thread");
     }
   }

   /**
    * Insert a task to the network thread queue
    */
   public final void postNetworkTask(Runnable task) {
     // Network tasks go to a FIFO queue, so the priority flag has no effect on their order.
     ensureInitialized();
     Preconditions.checkNotNull(task);
     PrioritizedTask<Void> prioritizedTask =
         new PrioritizedTask<Void>(this, task, false, "Task exception on network thread");

     // Same locking rule as enqueueWorkerTask, so a network thread that is exiting cannot strand
     // the task.
     synchronized (lock) {
       networkQueue.add(prioritizedTask);
       if (networkThread == null) {
         networkThread = new WorkerThread(this, "Measurement Network", networkQueue);
         networkThread.setUncaughtExceptionHandler(networkExceptionHandler);
         networkThread.start();
       } else {
         networkThread.wakeUp();
       }
     }

   }

   /**
    * Insert a high priority task that returns a result to the queue
    * processed by the {@link #workerThread}
    */
   public final <V> Future<V> submitNetworkTask(Callable<V> callable) {
     ensureInitialized();
     Preconditions.checkNotNull(callable);
     // Despite the name, this goes to the worker queue, marked high priority so it sorts ahead of
     // normal tasks.
     PrioritizedTask<V> prioritizedTask =
         new PrioritizedTask<V>(this, callable, true, "Task exception on worker thread");

     // Already on the worker thread: run the task right away.
     if (Thread.currentThread() == workerThread) {
       // Runs inline for the same deadlock reason as submitWorkerTask.
       prioritizedTask.run();
     } else {
       enqueueWorkerTask(prioritizedTask);
     }

     return prioritizedTask;
    }
}
