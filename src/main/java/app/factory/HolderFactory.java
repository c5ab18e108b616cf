/*
 * Declares a single method that builds a Holder from a HolderSource.
 */
package app.factory;

import holder.HolderSource;

public interface HolderFactory {
    Holder createHolder(HolderSource v);
}
