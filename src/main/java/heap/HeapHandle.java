/*
 * Handle subtype that declares no members of its own.
 */
package heap;

import runtime.Handle;

public interface HeapHandle extends Handle {}
