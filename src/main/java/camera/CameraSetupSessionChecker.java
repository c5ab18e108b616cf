/*
 * Answers whether a camera session configuration is supported by asking the CameraDeviceSetup of
 * one camera, obtained once at construction. The answer is wrapped in a SessionResult with a
 * result code, a fixed second code and the device build time truncated to whole seconds and
 * expressed in milliseconds.
 */
package camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

class CameraSetupSessionChecker implements SessionChecker {
    private final CameraDevice.CameraDeviceSetup cameraSetup;

    CameraSetupSessionChecker(CameraManager manager, String cameraId) {
        try {
            cameraSetup = manager.getCameraDeviceSetup(cameraId);
        } catch (Throwable t) {
            // Any failure from getCameraDeviceSetup, including the checked CameraAccessException,
            // propagates unchanged even though the constructor does not declare it.
            throw sneakyThrow(t);
        }
    }

    @Override
    public SessionResult isSupported(SessionConfiguration config)
            throws CameraAccessException {
        // Code 1 when supported and 2 when not; both are non-zero, so a CompositeSessionChecker
        // stops at this checker.
        int supported = cameraSetup.isSessionConfigurationSupported(config) ?
                1 :
                2;

        return new SessionResult(supported, 2, getBuildTimestamp());
    }

    public static long getBuildTimestamp() {
        // Example: Build.TIME 123456 gives "123", returned as 123000; a zero or negative TIME
        // returns 0.
        String buildTimestamp = Build.TIME > 0 ? String.valueOf(Build.TIME / 1000) : null;
        if (buildTimestamp != null) {
            try {
                return 1000 * Long.parseLong(buildTimestamp);
            } catch (NumberFormatException ignored) {
            }
        }

        return 0L;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
