/*
 * Drives the FlashController singleton against a Torch helper under Robolectric's clock. The tests
 * check that the blink time equals the cycle count times the on and off durations, that run on an
 * already running controller returns at once, and that run after stop waits for the stopped loop
 * before blinking. configure(...) gives a Runnable that is started on the test thread or on new
 * threads, and getInstance() reaches the same running controller.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedSystemClock;

import basic.ringingflashlight.Torch;

/**
 * Job 13: the torch blinks N on/off cycles, or until stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashControllerTest {

    /**
     * A fresh instance per test; the tests read its mode and wait on it for the flash mode the
     * controller sets.
     */
    private Torch torch;

    @Before
    public void setUp() throws Exception {
        torch = new Torch();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including the last one, which leaves the controller blinking.
        torch.stop();
    }

    @Test
    public void blinksTheGivenNumberOfCyclesAndLeavesTorchOff() {
        long start = SystemClock.uptimeMillis();

        // Runs on the test thread; the exact elapsed uptime shows each sleep advances the fake
        // clock precisely, so 3 × (100 + 50) = 450 ms.
        FlashController.configure(100, 50, 3, false).run();

        assertEquals(3 * (100 + 50), SystemClock.uptimeMillis() - start);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch.mode());
        assertFalse(FlashController.getInstance().isRunning());
    }

    @Test
    public void runWhileRunningReturnsAtOnce() throws Exception {
        // A cycle count of 0 keeps blinking until stop, so this loop stays alive in the
        // background.
        new Thread(FlashController.configure(100, 50, 0, false)).start();
        // Waiting for torch mode makes sure the first loop is really running before the second run
        // is tried.
        torch.await(Camera.Parameters.FLASH_MODE_TORCH);

        Thread second = new Thread(FlashController.getInstance());
        second.start();
        // The join is bounded so that a second run which blocks fails the test instead of hanging
        // it.
        second.join(5000);

        assertFalse(second.isAlive());
        assertTrue(FlashController.getInstance().isRunning());
        FlashController.getInstance().stop();
        torch.awaitEnded();
    }

    @Test
    public void runAfterStopEndsTheStoppedLoopBeforeBlinking() throws Exception {
        Thread first = new Thread(FlashController.configure(100, 50, 0, false));
        first.start();
        torch.await(Camera.Parameters.FLASH_MODE_TORCH);
        Thread second = new Thread(FlashController.getInstance());

        // Holding the fake clock's lock keeps the first loop inside a sleep while the second starts.
        synchronized (ShadowPausedSystemClock.class) {
            awaitBlocked(first);
            // stop is called while the first loop cannot yet see it, so the second run begins
            // before that loop has ended.
            FlashController.getInstance().stop();
            second.start();
            // Once the second thread also waits on the lock, releasing it lets both go on; the
            // first must then finish while the controller stays running.
            awaitBlocked(second);
        }

        first.join(5000);
        assertFalse(first.isAlive());
        assertTrue(FlashController.getInstance().isRunning());
        // The torch reaching torch mode again shows the second run went on to blink.
        torch.await(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /**
     * Polls every millisecond for up to five seconds; BLOCKED means waiting to enter a monitor,
     * such as the clock lock held above.
     */
    private static void awaitBlocked(Thread thread) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (thread.getState() != Thread.State.BLOCKED && System.currentTimeMillis() < end) {
            Thread.sleep(1);
        }
        assertEquals(Thread.State.BLOCKED, thread.getState());
    }
}
