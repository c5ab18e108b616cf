/*
 * Adds an isLoaded query to the Stateful contract.
 */
package font;

import state.Stateful;

public interface FontLoadable extends Stateful {
   boolean isLoaded();
}
