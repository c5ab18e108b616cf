/*
 * Makes a graphics layer scope a UnitScale, adding no members of its own.
 */
package app.graphics;

import app.units.UnitScale;

public interface GraphicsLayerScope extends UnitScale {
}
