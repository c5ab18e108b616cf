/*
 * Supplies the Firebase installations Clock with the device's wall-clock time in milliseconds,
 * through one instance created on the first getInstance call.
 */
package clock;

import com.google.firebase.installations.time.Clock;

public class SystemTimeSource implements Clock {
    private static SystemTimeSource instance;

    private SystemTimeSource() { }

    public static SystemTimeSource getInstance() {
        if (instance == null) {
            instance = new SystemTimeSource();
        }
        return instance;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
