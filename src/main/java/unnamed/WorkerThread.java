package unnamed;

import android.os.Process;
import android.support.v4.util.Preconditions;

import java.util.concurrent.BlockingQueue;

/**
 * Thread which consumes and executes tasks from {@link #queue}.
 *
 */
final class WorkerThread extends Thread {
   /**
    * Monitor used to signal between worker thread and callers inserting new
    * tasks
    */
   private final Object monitor;

   /**
    * Service to which this thread belongs
    */
   private MeasurementExecutor owner;

   /**
    * Queue from which the tasks are consumed
    */
   private final BlockingQueue<PrioritizedTask<?>> queue;

   /**
    * Creates a new {@link WorkerThread} as a part of the given
    * {@link MeasurementExecutor}.
    *
    * @param scheduler required {@link MeasurementExecutor}
    * @param taskQueue queue from which the tasks are consumed
    */
   public WorkerThread(MeasurementExecutor scheduler, String name,
         BlockingQueue taskQueue) {
      super();
      this.owner = scheduler;
      Preconditions.checkNotNull(name);
      Preconditions.checkNotNull(taskQueue);
      this.monitor = new Object();
      this.queue = taskQueue;
      this.setName(name);
   }

   @Override
   public final void run() {
      // Acquire the semaphore of the service for the duration of the thread execution
      boolean semaphoreAcquired = false;
      // The thread must not run tasks without a permit, so an interrupt only logs and tries again.
      // At most two scheduler threads run at once.
      while (!semaphoreAcquired) {
         try {
            owner.concurrencySemaphore.acquire();
            semaphoreAcquired = true;
         } catch (InterruptedException e) {
           logInterrupted(e);
         }
      }

      // Execute tasks until the queue stays empty
      boolean drained = false;
      try {
        // Saved before any task changes it, so high priority tasks can restore it.
        int threadPriority = Process.getThreadPriority(Process.myTid());
         while (true) {
            // Execute the first task in the queue, if there is one
            PrioritizedTask<?> prioritizedTask = this.queue.poll();
            if (prioritizedTask != null) {
               // High priority tasks keep the thread's original priority, others run at priority 10
               Process.setThreadPriority(prioritizedTask.highPriority ? threadPriority : Process.THREAD_PRIORITY_BACKGROUND);
               prioritizedTask.run();
               continue;
            }

            // Wait until there is a new task to process
            synchronized (monitor) {
               // The check is repeated because a task may have arrived after the poll. Shutdown
               // skips waiting so the thread can exit.
               if (queue.peek() == null && !owner.shutdown) {
                  try {
                    // Wait at most 30 seconds.
                     monitor.wait(30 * 1000);
                  } catch (InterruptedException e) {
                    logInterrupted(e);
                  }
               }
            }

            // Once the queue is done with tasks, stop this thread
            synchronized (owner.lock) {
               // Checked under the owner's lock, the same lock enqueuers hold, and the field is
               // cleared before that lock is let go, so an add either shows up here or sees the
               // field cleared and starts a new thread.
               if (queue.peek() == null) {
                     drained = leaveOwner();
                     break;
               }
            }
         }
      } finally {
         synchronized (owner.lock) {
            // Releasing in finally frees the permit even when a task throws.
            owner.concurrencySemaphore.release();
            owner.lock.notifyAll();
            if (!leaveOwner() && !drained) {
              owner.getLogger().error().log("Current scheduler thread is neither worker nor network");
            }
         }
      }
   }

  /**
   * Clears the owner's field that holds this thread; the caller holds the owner's lock. Returns
   * false when the thread is neither the worker nor the network thread.
   */
  private boolean leaveOwner() {
    if (this == owner.workerThread) {
      owner.workerThread = null;
    } else if (this == owner.networkThread) {
      owner.networkThread = null;
    } else {
      return false;
    }
    return true;
  }

  private final void logInterrupted(InterruptedException e) {
    owner.getLogger().warn().log(getName() + " was interrupted", e);
  }

  /**
    * Wakes up the WorkerThread so it can process more tasks
    */
   public final void wakeUp() {
      synchronized (this.monitor) {
         this.monitor.notifyAll();
      }
   }
}
