/*
 * A second button-like LinearLayout that inflates a v2 layout and is styled from the same
 * ghostButtonAttrs as GhostButton, with a plain TextView title and no selected state. Construction
 * reads the attributes, inflates the layout into itself and binds the children, after which the
 * stored title, color, size, gravity, background and images are applied. setButtonEnabled swaps
 * between two fixed looks, white text on a blue gradient or light blue text on a grey gradient,
 * and toggles only the background child's enabled state, not this view's.
 */
package com.raldeza.layout;

import util.LayoutUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldeza.R;

import config.StyleableAttrs;

public class GhostV2Button extends LinearLayout {
    private Context context;
    private AttributeSet attrs;
    private LinearLayout backgroundLayout, contentLayout;
    private ImageView topImage, leftImage, rightImage;
    private TextView titleView;
    private String title;
    private int titleColor, backgroundRes, topImageRes, leftImageRes, rightImageRes;
    private int gravity = Gravity.CENTER;
    private float titleSize;


    public GhostV2Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        readAttributes();
    }

    private void bindViews() {
        backgroundLayout = (LinearLayout) findViewById(R.id.button_background_layout);
        contentLayout = (LinearLayout) findViewById(R.id.ghost_button_content);
        titleView = (TextView) findViewById(R.id.ghost_button_proceed_title);
        topImage = (ImageView) findViewById(R.id.ghost_button_image);
        leftImage = (ImageView) findViewById(R.id.ghost_button_left_image);
        rightImage = (ImageView) findViewById(R.id.ghost_button_right_image);


        // Values left at their defaults, meaning an empty title or a zero color, size or resource
        // id, keep whatever the inflated layout defines.
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        if (titleColor != 0)
            titleView.setTextColor(titleColor);
        if (titleSize != 0.0f)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        // Gravity 1 aligns content left and 2 right, both vertically centered; 0 or any other
        // value centers it.
        if (gravity == 1)
            contentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        else if (gravity == 2)
            contentLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        else
            contentLayout.setGravity(Gravity.CENTER);

        if (backgroundRes != 0) {
            backgroundLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, backgroundRes));
        }

        if (topImageRes != 0) {
            topImage.setImageDrawable(ContextCompat.getDrawable(context, topImageRes));
        }

        if (leftImageRes != 0) {
            leftImage.setImageDrawable(ContextCompat.getDrawable(context, leftImageRes));
            // Setting a left image adds a scaled six_dp right margin to the content so the title
            // does not touch the icon; a right image adds the same gap on the left instead.
            LayoutUtils.getInstance().setMargins(contentLayout, 0, 0, (int) LayoutUtils.getInstance().scaleSize(context, getResources().getDimension(R.dimen.six_dp)), 0);
        }

        if (rightImageRes != 0) {
            rightImage.setImageDrawable(ContextCompat.getDrawable(context, rightImageRes));
            LayoutUtils.getInstance().setMargins(contentLayout, (int) LayoutUtils.getInstance().scaleSize(context, getResources().getDimension(R.dimen.six_dp)), 0, 0, 0);
        }

    }

    private void readAttributes() {

        // No default style attribute or resource is passed, so anything missing from the XML tag
        // or theme falls back to the defaults given to each getter.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ghostButtonAttrs, 0, 0);

        // Indexes refer to positions in the shared ghostButtonAttrs array, so reordering that
        // array changes which attribute each field reads.
        title = a.getString(7);
        titleColor = a.getColor(5, 0);
        titleSize = a.getDimension(6, 0);
        backgroundRes = a.getResourceId(0, 0);
        topImageRes = a.getResourceId(8, 0);
        leftImageRes = a.getResourceId(2, 0);
        rightImageRes = a.getResourceId(4, 0);
        gravity = a.getInt(3, 0);

        // The TypedArray must not be read after recycle, so all values are copied into fields
        // first.
        a.recycle();

        final LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true places the children inside this view, which bindViews
        // relies on when it looks them up by id.
        layoutInflater.inflate(R.layout.ghost_button_layout_v2,
                this, true);
        bindViews();
    }

    /**
     * Gives null for an empty title, so callers can test for null instead of checking the length.
     */
    public String getTitle() {
        if (titleView != null && titleView.getText() != null && titleView.getText().length() > 0)
            return titleView.getText().toString();
        else
            return null;
    }

    /**
     * Only the background child is enabled or disabled; the outer view's own enabled flag is left
     * unchanged.
     */
    public void setButtonEnabled(boolean isEnabled) {
        if(isEnabled)
        {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.flywheels_rounded_gradient_blue));
            backgroundLayout.setEnabled(true);
        }
        else
        {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.colorLightBlue));
            backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.flywheels_rounded_gradient_grey));
            backgroundLayout.setEnabled(false);
        }
    }

    public void setGhostBackground(Drawable background) {
        backgroundLayout.setBackgroundDrawable(background);
    }

    public void setGhostBackgroundColor(int color) {
        backgroundLayout.setBackgroundColor(color);
    }


    public void setLeftImage(Drawable image) {
        leftImage.setImageDrawable(image);
        LayoutUtils.getInstance().setMargins(contentLayout, 0, 0, (int) LayoutUtils.getInstance().scaleSize(context, getResources().getDimension(R.dimen.six_dp)), 0);

    }

    public void setRightImage(Drawable image) {
        rightImage.setImageDrawable(image);
        LayoutUtils.getInstance().setMargins(contentLayout, (int) LayoutUtils.getInstance().scaleSize(context, getResources().getDimension(R.dimen.six_dp)), 0, 0, 0);
    }

    public void setTitle(String title) {

        this.titleView.setText(title);
    }

    public void setTitleColor(int color) {

        this.titleView.setTextColor(color);
    }

    /**
     * Size is in raw pixels, matching how the XML dimension is applied in bindViews.
     */
    public void setTitleSize(float size) {
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTopImage(Drawable image) {
        topImage.setImageDrawable(image);
    }
}
