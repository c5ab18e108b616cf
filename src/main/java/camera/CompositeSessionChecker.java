/*
 * Asks a list of SessionCheckers about one session configuration in list order, so earlier
 * checkers take priority; the list is kept as passed, not copied.
 */
package camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.List;

final class CompositeSessionChecker implements SessionChecker {
    private final List<SessionChecker> checkers;

    CompositeSessionChecker(List<SessionChecker> checkers) {
        this.checkers = checkers;
    }

    @Override
    public SessionResult isSupported(SessionConfiguration config)
            throws CameraAccessException {
        // The first checker that gives a non-zero result decides.
        for (SessionChecker checker : checkers) {
            SessionResult result = checker.isSupported(config);
            if (result.getResult() != 0) {
                return result;
            }
        }

        // An empty list, or every checker returning code 0, yields an all-zero result; a
        // CameraAccessException from any checker propagates and ends the loop.
        return new SessionResult(0, 0, 0L);
    }
}
