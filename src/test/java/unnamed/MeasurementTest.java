/*
 * Exercises MeasurementContext and the executor it hands out, with tasks posted or submitted from
 * the test thread and from inside tasks. Worker tasks run on a thread named "Measurement Worker"
 * and network tasks on "Measurement Network". While the worker thread is held, a network task
 * completes first and the held-back worker tasks then run in submission order. A callable
 * submitted from the worker thread completes at once, and a failing task is logged and reaches its
 * future. AppInstanceIdCallable and both response forwarders report to the "Measurement" log tag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Job 15: a caller starts a MeasurementContext and runs tasks through its executor.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Instance fields, so each test gets its own context; the executor comes from the context,
     * unlike the one built directly in executorNeverInitializedRefusesTasks.
     */
    private final MeasurementContext context = new MeasurementContext(app);
    private final MeasurementExecutor executor = context.getExecutor();

    /**
     * Searches Robolectric's captured log for tag "Measurement" at the given priority with a
     * message starting with the text, so messages with appended detail still match.
     */
    private static boolean logged(int level, String text) {
        return ShadowLog.getLogsForTag("Measurement").stream()
                .anyMatch(log -> log.type == level && log.msg.startsWith(text));
    }

    @Test
    public void startedContextRunsTasksOnWorkerThread() throws Exception {
        List<String> threads = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch ran = new CountDownLatch(1);

        executor.postWorkerTask(() -> {
            threads.add(Thread.currentThread().getName());
            ran.countDown();
        });
        // The returned Future carries the callable's result, here the name of the thread it ran
        // on.
        Future<String> result = executor.submitWorkerTask(() -> Thread.currentThread().getName());

        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("Measurement Worker", threads.get(0));
        assertEquals("Measurement Worker", result.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void executorNeverInitializedRefusesTasks() {
        try {
            // Built directly instead of taken from context.getExecutor(), this executor must throw
            // IllegalStateException on the first post.
            new MeasurementExecutor(context).postWorkerTask(() -> { });
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void highPriorityFirstThenInOrder() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        List<String> order = Collections.synchronizedList(new ArrayList<>());
        // Holds the worker thread until release counts down, so the tasks below queue behind it;
        // the five-second wait bounds a stuck test.
        executor.postWorkerTask(() -> {
            started.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // Goes on only once the blocker is really running, so the later worker tasks are certain
        // to queue.
        assertTrue(started.await(5, TimeUnit.SECONDS));

        executor.postWorkerTask(() -> order.add("first"));
        executor.submitWorkerTask(() -> order.add("second"));
        // Goes to the network thread, which is free, so "high" can be added while the worker is
        // still held.
        Future<Boolean> last = executor.submitNetworkTask(() -> order.add("high"));
        release.countDown();
        // Worker tasks run in order, so waiting on this last one means every earlier worker task
        // has finished.
        executor.submitWorkerTask(() -> order.add("third")).get(5, TimeUnit.SECONDS);

        assertTrue(last.isDone());
        assertEquals(List.of("high", "first", "second", "third"), order);
    }

    @Test
    public void callableSubmittedOnWorkerThreadRunsInline() throws Exception {
        // The inner submit happens on the worker thread itself; if it were queued behind the
        // running outer task, isDone would still be false here.
        Future<Future<Thread>> outer = executor.submitWorkerTask(() -> {
            Future<Thread> inner = executor.submitWorkerTask(Thread::currentThread);
            assertTrue(inner.isDone());
            return inner;
        });

        assertEquals("Measurement Worker", outer.get(5, TimeUnit.SECONDS).get().getName());
    }

    @Test
    public void failingTaskIsLoggedAndReachesItsFuture() throws Exception {
        Future<Object> failed = executor.submitWorkerTask(() -> {
            throw new IllegalArgumentException("broken task");
        });

        // The thrown exception arrives wrapped in ExecutionException, and the executor also logs
        // it at error level.
        try {
            failed.get(5, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
        assertTrue(logged(android.util.Log.ERROR, "Task exception on worker thread"));
    }

    @Test
    public void networkTasksRunOnNetworkThread() throws Exception {
        List<String> threads = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch ran = new CountDownLatch(1);

        executor.postNetworkTask(() -> {
            // Passes on the network thread; the same call from the test thread below must throw
            // IllegalStateException.
            executor.assertNetworkThread();
            threads.add(Thread.currentThread().getName());
            ran.countDown();
        });

        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("Measurement Network"), threads);
        try {
            executor.assertNetworkThread();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void appInstanceIdIsMadeOnceForThisApp() throws Exception {
        Object id = executor.submitWorkerTask(new AppInstanceIdCallable(context, app.getPackageName()))
                .get(5, TimeUnit.SECONDS);

        assertNotNull(id);
        // A second context for the same app yields an equal id, so the id outlives one context; an
        // unknown package gives null and a warning.
        assertEquals(id, new AppInstanceIdCallable(new MeasurementContext(app), app.getPackageName()).call());
        assertNull(new AppInstanceIdCallable(context, "other.app").call());
        assertTrue(logged(android.util.Log.WARN, "App info was null"));
    }

    @Test
    public void forwardersReachTheContext() {
        // A 204 with no exception is logged at debug as success; a 404 is logged as a failure
        // warning carrying its code.
        new ResponseForwarder(context).onResponse("app", 204, null, new byte[0], Collections.emptyMap());
        assertTrue(logged(android.util.Log.DEBUG, "Network request succeeded. code: 204"));

        new ResponseForwarder(context).onResponse("app", 404, null, new byte[0], Collections.emptyMap());
        assertTrue(logged(android.util.Log.WARN, "Network request failed. code: 404"));

        // FailureForwarder logs a warning with code 0 when given an IOException and no body or
        // headers.
        new FailureForwarder(context).onResponse("app", 0, new java.io.IOException("offline"), null, null);
        assertTrue(logged(android.util.Log.WARN, "Network request failed. code 0"));
    }
}
