package coroutines;

/** Shared empty array of continuations */
public abstract class Empties {
    /**
     * Zero-length, so every holder of this shared array sees it unchanged.
     */
    public static final kotlin.coroutines.Continuation[] EMPTY_ARRAY = new kotlin.coroutines.Continuation[0];
}
