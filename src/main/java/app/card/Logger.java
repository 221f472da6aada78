package app.card;

import java.util.logging.Level;

/**
 * A simple logging interface that consolidates common logging
 * functionality.
 */
public interface Logger {

    /**
     * Log a message at the supplied level
     *
     * @param level the level
     * @param msg   the message
     */
    void log(Level level, String msg);

    /**
     * Log a message at the supplied level, including a Throwable
     *
     * @param level the level
     * @param msg   the message
     * @param t     the throwable
     */
    void logThrowable(Level level, String msg, Throwable t);

    /**
     * A {@link Logger} that prints to standard output.
     */
    class ConsoleLogger implements Logger {
        public ConsoleLogger() {
        }

        @Override
        public void log(Level level, String msg) {
            System.out.println("[" + level + "] " + msg);

        }

        @Override
        public void logThrowable(Level level, String msg, Throwable t) {
            System.out.println("[" + level + "] " + msg);
            // The trace goes to standard output too, keeping it next to its message.
            t.printStackTrace(System.out);
        }
    }

    /**
     * A {@link Logger} that logs to Android's logger.
     */
    class AndroidLogger implements Logger {

        /**
         * True when android.util.Log is available
         */
        static final boolean androidLogAvailable;

        static {
            // Probed reflectively once, when the class initialises, so callers can check
            // availability before constructing an AndroidLogger.
            boolean x;
            try {
                Class.forName("android.util.Log");
                x = true;
            } catch (ClassNotFoundException e) {
                x = false;
            }
            androidLogAvailable = x;
        }

        /**
         * Is the logger available?
         *
         * @return true if available
         */
        public static boolean isAndroidLogAvailable() {
            return androidLogAvailable;
        }

        private final String tag;

        public AndroidLogger(String tag) {
            this.tag = tag;
        }

        @Override
        public void log(Level level, String msg) {
            // OFF has the largest intValue and would otherwise map to ERROR, so it is dropped
            // before mapping.
            if (level == Level.OFF) return;
            android.util.Log.println(toAndroidPriority(level), tag, msg);
        }

        @Override
        public void logThrowable(Level level, String msg, final Throwable t) {
            // Same OFF rule as log(); the stack trace is appended to the message so both land in
            // one log entry.
            if (level == Level.OFF) return;
            android.util.Log.println(toAndroidPriority(level), tag, msg + "\n" + android.util.Log.getStackTraceString(t));
        }

        /**
         * Threshold mapping by Level.intValue(): below 500 (FINER and lower) is VERBOSE, 500–799
         * (FINE, CONFIG) is DEBUG, 800–899 (INFO) is INFO, 900–999 (WARNING) is WARN, and 1000 and
         * above (SEVERE) is ERROR.
         */
        protected int toAndroidPriority(Level level) {
            final int value = level.intValue();
            if (value < 800) {
                if (value < 500) return android.util.Log.VERBOSE;
                return android.util.Log.DEBUG;
            } else if (value < 900) {
                return android.util.Log.INFO;
            } else if (value < 1000) {
                return android.util.Log.WARN;
            } else {
                return android.util.Log.ERROR;
            }
        }
    }
}
