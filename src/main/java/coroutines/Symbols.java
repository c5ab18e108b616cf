/*
 * Three shared Symbol constants, each labelled with its own name, used as marker values.
 */
package coroutines;

import kotlinx.coroutines.internal.Symbol;

/** Marker symbols */
public abstract class Symbols {
    public static final Symbol NULL_TOKEN = new Symbol("NULL");
    public static final Symbol UNINITIALIZED_TOKEN = new Symbol("UNINITIALIZED");
    public static final Symbol DONE_TOKEN = new Symbol("DONE");
}
