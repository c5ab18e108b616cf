// Ported from com.raldeza.layout.swipeBar.SwipeBar (setTitleText is setBarText here).
package com.teldevik.layout.swipeBar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SwipeBar extends BaseSwipeBar {
    public interface OnActiveListener {
        void onActive();
    }

    /**
     * Cap used by limitWidth, in dp.
     */
    private int maxWidthDp = 320;

    public SwipeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs, -1, -1);
    }

    @Override
    protected void initLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        container = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 13 is CENTER_IN_PARENT, with -1 meaning TRUE. The -1 and -2 sizes are MATCH_PARENT
        // and WRAP_CONTENT.
        containerParams.addRule(13, -1);
        addView(container, containerParams);

        titleView = new TextView(context);
        // 17 is Gravity.CENTER.
        titleView.setGravity(17);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(13, -1);
        container.addView(titleView, titleParams);

        buttonView = new ImageView(context);
        initButton(context, containerParams, attrs, defStyleAttr, defStyleRes);

        setOnTouchListener(getButtonTouchListener());
    }

    public void limitWidth(Activity activity) {
        if (activity != null) {
            try {
                float density = Resources.getSystem().getDisplayMetrics().density;

                // This uses the whole display's metrics, not the parent's size. For example, 1080
                // px at density 3 is 360 dp, which is over 320, so the width becomes 960 px.
                if (Resources.getSystem().getDisplayMetrics().widthPixels / density > maxWidthDp) {
                    // This assumes the parent is a LinearLayout. A different parent or missing
                    // params throws, and the exception is only logged.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
                    params.width = (int)((float)maxWidthDp * density);
                    // 1 is Gravity.CENTER_HORIZONTAL.
                    params.gravity = 1;
                    setLayoutParams(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setBarText(Context context, String title, int color) {
        titleView.setText(title);
        titleView.setTextColor(context.getResources().getColor(color));
    }

    public void setButtonBackground(Drawable drawable) {
        // A null drawable leaves the current background in place.
        if (drawable != null) {
            buttonView.setBackgroundDrawable(drawable);
        }
    }

    public void setSwipe(boolean swipe) {
        if (swipe) {
            enableSwipe();
        } else {
            disableSwipe();
        }
    }

    public void setOnActiveListener(OnActiveListener listener) {
        this.activeListener = listener;
    }
}
