/*
 * Accepts a value written under a Message path and also exposes a Delegate.
 */
package pipeline;

import delegate.Delegate;

import message.Message;

public interface Sink {
    Delegate getDelegate();

    void write(Message path, Object value);

}
