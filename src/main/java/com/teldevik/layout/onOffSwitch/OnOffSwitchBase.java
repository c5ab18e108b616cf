package com.teldevik.layout.onOffSwitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawing base of OnOffSwitch: a rounded track with a thumb placed in rectF by the subclass.
 */
public abstract class OnOffSwitchBase extends View {

    protected Context context;
    protected boolean checked;
    protected boolean enabled = true;
    protected int padding;
    protected int width;
    protected int height;
    protected int thumbWidth;
    protected RectF rectF = new RectF();

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OnOffSwitchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void init() {
        padding = (int) (3 * context.getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.WHITE);
    }

    public abstract void setChecked(boolean checked);

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        thumbWidth = h - 2 * padding;
        setChecked(checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        trackPaint.setColor(checked && enabled ? Color.rgb(76, 175, 80) : Color.GRAY);
        float radius = height / 2f;
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, trackPaint);
        canvas.drawRoundRect(rectF, radius, radius, thumbPaint);
    }
}
