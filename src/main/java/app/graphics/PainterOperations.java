/*
 * Declares two drawing calls: drawing with a PaintBounds inside a PainterScope, and moving to an
 * x, y point.
 */
package app.graphics;

import app.geometry.PaintBounds;

public interface PainterOperations {
    void drawWithPaint(PaintBounds paint, PainterScope painterScope);

    void moveTo(float x, float y);
}
