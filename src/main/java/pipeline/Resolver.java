/*
 * Turns a FragmentBase message into a resolved object and also exposes a Delegate.
 */
package pipeline;

import delegate.Delegate;

import message.FragmentBase;

public interface Resolver {
    Delegate getDelegate();

    Object resolve(FragmentBase message);
}
