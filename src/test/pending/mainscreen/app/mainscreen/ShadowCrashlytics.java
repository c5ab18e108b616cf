package app.mainscreen;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the Crashlytics crash-report service, which a test device lacks (its component is
 * registered by the merged manifest of a device build): log lines and reports go nowhere.
 */
@Implements(FirebaseCrashlytics.class)
public class ShadowCrashlytics {

    private static FirebaseCrashlytics instance;

    @Implementation
    protected static FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = Shadow.newInstanceOf(FirebaseCrashlytics.class);
        }
        return instance;
    }

    @Implementation
    protected void log(String message) {
    }

    @Implementation
    protected void recordException(Throwable throwable) {
    }

    @Implementation
    protected void setUserId(String identifier) {
    }
}
