/*
 * Lifecycle object that also hands out a Source through getSource.
 */
package callbacks;

import base.Lifecycle;

import source.Source;

public interface DataSource extends Lifecycle {
    Source getSource();
}
