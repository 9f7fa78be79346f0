package unnamed;

import android.util.Log;

/**
 * The measurement components' logger: each level writes to android.util.Log at that level.
 */
final class DiagnosticLogger {

    private static final String TAG = "Measurement";

    private final Level warn = new Level(Log.WARN);
    private final Level error = new Level(Log.ERROR);
    private final Level debug = new Level(Log.DEBUG);

    Level warn() {
        return warn;
    }

    Level error() {
        return error;
    }

    Level debug() {
        return debug;
    }

    static final class Level {

        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        void log(String message) {
            Log.println(priority, TAG, message);
        }

        /**
         * A Throwable is logged with its stack trace, any other value after the message.
         */
        void log(String message, Object value) {
            if (value instanceof Throwable) {
                log(message + "\n" + Log.getStackTraceString((Throwable) value));
            } else {
                log(message + ": " + value);
            }
        }
    }
}
