package coroutines;

/** Shared empty array of continuations */
public abstract class Empties {
    /**
     * Zero-length, so every holder of this shared array sees it unchanged.
     */
    public static final p5.d_2[] EMPTY_ARRAY = new p5.d_2[0];
}
