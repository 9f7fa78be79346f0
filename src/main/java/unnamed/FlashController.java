/*
 * Blinks the camera flash as a torch, using one shared instance from getInstance or configure.
 * configure sets the on and off durations, the repeat count and the always-on flag. run opens the
 * camera and switches between FLASH_MODE_TORCH and FLASH_MODE_OFF with SystemClock.sleep pauses.
 * When the sequence ends, it stops the preview and releases the camera. run blocks whichever
 * thread calls it for the whole sequence. stop() only sets a volatile flag, which the loop reads
 * between cycles. The runs counter and the synchronized block let a newer run end an older loop
 * and wait for it to release the camera.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class FlashController implements Runnable {

    public static FlashController instance;
    public volatile boolean active = true;
    /**
     * Records the flash mode last applied, so turnOn and turnOff skip redundant setParameters
     * calls. It changes only after setParameters succeeds.
     */
    private boolean torchOn = false;
    /**
     * True while idle. It is volatile because stop() may be called from a different thread from
     * the one blocked in run.
     */
    private volatile boolean stopped = true;
    // Counts the runs started, so a loop stopped and then overtaken by a newer run ends.
    private final AtomicInteger runs = new AtomicInteger();
    private boolean alwaysOn;
    private Camera camera;
    private Parameters cameraParams;
    private int blinkCount;
    /**
     * These initial values are overwritten by the constructor with 500/500/0.
     */
    private int onDuration = 200;
    private int offDuration = 200;
    private int repeatCount = 0;

    /**
     * Constructor private.
     */
    private FlashController() {
        // Initialisation FlashControl
        onDuration = 500;
        offDuration = 500;
        repeatCount = 0;
    }

    /**
     * Creates the instance on the first call and returns the same object after that.
     */
    public static FlashController getInstance() {
        // Initialisation FlashControl
        if (instance == null) {
            instance = new FlashController();
        }

        return instance;
    }

    /**
     * Creates the shared instance if needed, applies all four settings to it, and returns it so
     * calls can be chained.
     */
    public static FlashController configure(int onDuration, int offDuration, int repeatCount, boolean alwaysOn) {
        if (instance == null) {
            instance = new FlashController();
        }
        instance.setAlwaysOn(alwaysOn);

        instance.setOnDuration(onDuration);
        instance.setOffDuration(offDuration);
        instance.setRepeatCount(repeatCount);

        return instance;
    }

    private void openCamera() {
        DebugLog.log("Get camera");
        // Any camera still held is released first; Camera.open throws while the camera is already
        // held.
        if (camera != null) {
            try {
                camera.release();
                camera = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (camera == null) {
            try {
                camera = Camera.open();
                cameraParams = camera.getParameters();
                // On models whose name contains "Nexus", a throwaway SurfaceTexture is attached as
                // the preview target before startPreview, and an IOException is ignored.
                if (Build.MODEL.contains("Nexus")) {
                    try {
                        camera.setPreviewTexture(new SurfaceTexture(0));
                    } catch (IOException e) {
                    }
                }
                camera.startPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void turnOn() {
        if (torchOn)
            return;

        // Works only after openCamera has succeeded.
        if (camera == null || cameraParams == null) {
            DebugLog.log("camera on == null");
            return;
        }

        try {
            cameraParams.setFlashMode(Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParams);
            torchOn = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setOnDuration(int onDuration) {
        this.onDuration = onDuration;
    }

    public void setAlwaysOn(boolean aAlwaysOn) {
        alwaysOn = aAlwaysOn;
    }

    public boolean isAlwaysOn() {
        return alwaysOn;
    }

    public void turnOff() {
        if (!torchOn)
            return;

        if (camera == null || cameraParams == null) {
            DebugLog.log("camera off == null");
            return;
        }

        try {
            cameraParams.setFlashMode(Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParams);
            torchOn = false;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setOffDuration(int offDuration) {
        this.offDuration = offDuration;
    }

    /**
     * True from the start of run until its loop ends, or until stop() is called.
     */
    public boolean isRunning() {
        return !stopped;
    }

    /**
     * The loop notices the flag at its next check, which can take up to onDuration + offDuration
     * milliseconds. Turning off and releasing the camera happen inside run.
     */
    public void stop() {
        DebugLog.log("Flash stop");
        stopped = true;
        blinkCount = 0;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    public void run() {
        // A call made while already running returns at once. repeatCount 0 blinks until stop(), n
        // > 0 gives n cycles, and a negative count gives none. A run started after stop() waits
        // for the stopped loop to end and release the camera.
        if (stopped) {
            stopped = false;
            // Example: run A takes 1 and is blinking, then stop() is called. Run B sets stopped to
            // false, takes 2 and blocks on the monitor. A's loop sees 1 != 2, exits and releases
            // the camera, but leaves stopped false because it is no longer the newest run. B then
            // enters.
            final int run = runs.incrementAndGet();
            synchronized (this) {
                DebugLog.log("Flash run: on " + onDuration + " off " + offDuration + " repeat " + repeatCount);
                openCamera();
                // A repeat count of 0 loops until stop() or a newer run. The for loop below runs
                // repeatCount cycles and none when the count is negative.
                if (repeatCount == 0) {
                    while (!stopped && run == runs.get()) {
                        turnOn();
                        SystemClock.sleep(onDuration);
                        turnOff();
                        SystemClock.sleep(offDuration);
                    }
                } else
                    for (int i = 0; i < repeatCount && !stopped && run == runs.get(); i++) {
                        turnOn();
                        SystemClock.sleep(onDuration);
                        turnOff();
                        SystemClock.sleep(offDuration);
                    }

                // One more turnOff before release; it does nothing when torchOn is already false,
                // and retries if an earlier turnOff threw.
                this.turnOff();

                if (camera != null) {
                    try {
                        // A failure in stopPreview is ignored so that release still runs.
                        camera.stopPreview();
                    } catch (RuntimeException ex) {
                    }

                    try {
                        camera.release();
                        camera = null;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
                // Resetting the flag lets the same instance be run again, unless a newer run has
                // already taken it.
                if (run == runs.get()) {
                    stopped = true;
                }
            }
        }
    }
}
