package basic.ringingflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.hardware.Camera;

import java.lang.reflect.Field;

import unnamed.FlashController;
import unnamed.SettingsStore;

/**
 * Reads the torch through camera 0's parameters, which Robolectric shares among all opened
 * cameras. A blink's sleeps take no real time under Robolectric, so a running blink switches the
 * torch back and forth at once and is watched for by polling.
 */
public final class Torch {

    private final Camera camera = Camera.open();

    /** FlashController and SettingsStore are process-wide: start each test from a new process's. */
    public Torch() throws ReflectiveOperationException {
        FlashController.instance = null;
        Field settings = SettingsStore.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    public String mode() {
        return camera.getParameters().getFlashMode();
    }

    /** Waits until the torch is seen in the mode. */
    public void await(String mode) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        String seen = mode();
        while (!mode.equals(seen) && System.currentTimeMillis() < end) {
            Thread.sleep(1);
            seen = mode();
        }
        assertEquals(mode, seen);
    }

    /** Waits for the blink to end with the torch switched off and left off. */
    public void awaitEnded() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (FlashController.getInstance().isRunning() && System.currentTimeMillis() < end) {
            Thread.sleep(1);
        }
        assertFalse(FlashController.getInstance().isRunning());
        await(Camera.Parameters.FLASH_MODE_OFF);
        Thread.sleep(50);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, mode());
    }

    /** Stops a blink that a test left running. */
    public void stop() throws InterruptedException {
        if (FlashController.instance != null) {
            FlashController.instance.stop();
            awaitEnded();
        }
    }
}
