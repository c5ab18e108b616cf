package coroutines;

/** Tests values and maps them to arrays of continuations */
public abstract class FrameMapper {
    /**
     * Subclasses decide both the test and which continuations a value yields.
     */
    public abstract boolean matches(Object value);

    public abstract kotlin.coroutines.Continuation[] resolveChildren(Object value);
}
