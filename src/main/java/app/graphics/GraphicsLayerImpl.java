/*
 * Holds a graphics layer's state in private fields set only by their initializers, since the class
 * declares no methods: scales and alpha of 1, shadow elevation 8, the shared rectangle shape, and
 * default packed values for the translation, shadow color and compositing fields.
 */
package app.graphics;

import app.geometry.Extent;
import app.units.UnitScale;
import app.units.UnitScaleKt;

public final class GraphicsLayerImpl implements GraphicsLayerScope {
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private float alpha = 1.0f;
    private long translationX = DefaultShadowColors.defaultColor();
    private long translationY = DefaultShadowColors.defaultColor();
    private float shadowElevation = 8.0f;
    private long ambientShadowColor = FloatPair.Companion.getDefault();
    private Shape shape = RectangleShapes.rectangle();
    private int compositingStrategy = CompositingStrategy.Companion.getDefault();
    private long spotShadowColor = Extent.Companion.getDefault();
    private UnitScale transformOrigin = UnitScaleKt.create$default(1.0f, 0.0f, 2, null);
}
