/*
 * Supplies one lazily created logger, shared app-wide through a nested holder class and reached
 * with getInstance.
 */
package app.util;

public class AppLogger {

    private static abstract class AppLoggerHolder {
        public static final AppLogger INSTANCE = new AppLogger();
    }

    public static AppLogger getInstance() {
        return AppLoggerHolder.INSTANCE;
    }

    public void log(String log) {

    }
}
