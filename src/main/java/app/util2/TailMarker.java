/*
 * A ModifierNode whose order is set to 0, printed as "<tail>" by toString.
 */
package app.util2;

import app.ui.Modifier.ModifierNode;

public final class TailMarker extends ModifierNode {
    public TailMarker() {
        super();
        setOrder(0);
    }

    @Override
    public String toString() {
        return "<tail>";
    }
}
