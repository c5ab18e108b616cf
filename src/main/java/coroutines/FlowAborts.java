package coroutines;

import kotlinx.coroutines.flow.internal.AbortFlowException;

/** Flow abort helpers */
public abstract class FlowAborts {

    /**
     * The check uses ==, so an equal but distinct object still rethrows.
     */
    public static final void assertAbortedBy(AbortFlowException exception, Object flow) {
        // Rethrows unless the exception was raised for the given object
        if (exception.owner != flow) throw exception;
    }
}
