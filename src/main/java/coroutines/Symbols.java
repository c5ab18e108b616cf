package coroutines;

import V6.C_2;

/** Marker symbols */
public abstract class Symbols {
    /**
     * Three distinct instances, so each can be told apart by reference.
     */
    public static final C_2 NULL_TOKEN = new C_2("NULL");
    public static final C_2 UNINITIALIZED_TOKEN = new C_2("UNINITIALIZED");
    public static final C_2 DONE_TOKEN = new C_2("DONE");
}
