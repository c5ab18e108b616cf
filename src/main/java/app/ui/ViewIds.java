/*
 * Re-exports two view IDs from the generated R class as constants under this class's own names.
 */
package app.ui;

import com.teldevik.R;

public abstract class ViewIds {
    public static final int firstIdForFab;
    public static final int endDriverLocationButton;

    static {
        firstIdForFab = R.id.first_id_for_fab;
        endDriverLocationButton = R.id.endDriverLocationButton;
    }
}
