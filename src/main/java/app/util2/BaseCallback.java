/*
 * Empty abstract class implementing Callback; it adds no members of its own.
 */
package app.util2;

import callback.Callback;

public abstract class BaseCallback implements Callback {
}
