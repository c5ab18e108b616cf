/*
 * Empty abstract class joining BaseComponent with Callback; it adds no members.
 */
package app.util2;

import base.BaseComponent;
import callback.Callback;

public abstract class BaseFragment extends BaseComponent implements Callback {
}
