/*
 * Holds the container view's resource id as a constant for binding code.
 */
package app.ui.binding;

import com.teldevik.R;

public abstract class BindingIds {
    public static final int containerId = R.id.container;
}
