/*
 * Joins Sink and Resolver, with one getDelegate serving both interfaces.
 */
package pipeline;

import delegate.Delegate;

public interface Pipeline extends Sink,Resolver {

    @Override
    Delegate getDelegate();

}
