package com.teldevik.layout.swipeBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Slide-to-confirm bar: a button the driver drags from the left edge to the right; releasing it past
 * the end fires the active listener, releasing it earlier slides it back.
 */
public abstract class BaseSwipeBar extends RelativeLayout {

    protected RelativeLayout container;
    protected TextView titleView;
    protected ImageView buttonView;
    protected SwipeBar.OnActiveListener activeListener;

    private boolean swipeEnabled = true;
    private float touchStartX;
    private float buttonStartX;

    public BaseSwipeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void initLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes);

    protected void initButton(Context context, RelativeLayout.LayoutParams containerParams, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(size, size);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(buttonView, buttonParams);
    }

    protected View.OnTouchListener getButtonTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!swipeEnabled) {
                    return false;
                }
                float maxX = getWidth() - buttonView.getWidth();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getX();
                        buttonStartX = buttonView.getX();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        buttonView.setX(Math.max(0, Math.min(maxX, buttonStartX + event.getX() - touchStartX)));
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        boolean reachedEnd = buttonStartX + event.getX() - touchStartX >= maxX * 0.85f;
                        buttonView.animate().x(0).setDuration(200).start();
                        if (reachedEnd && event.getAction() == MotionEvent.ACTION_UP && activeListener != null) {
                            activeListener.onActive();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        };
    }

    protected void enableSwipe() {
        swipeEnabled = true;
        setAlpha(1f);
    }

    protected void disableSwipe() {
        swipeEnabled = false;
        setAlpha(0.5f);
    }
}
