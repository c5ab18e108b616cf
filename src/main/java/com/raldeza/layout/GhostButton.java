/*
 * Builds a button-like LinearLayout by inflating a fixed layout into itself and styling its title,
 * background and top, left and right images from XML attributes. The constructors read every
 * attribute first, then inflate, then bind child views and apply the stored values, so the setters
 * work only after construction has finished. A selected flag is read from XML and changed by
 * setSelected, which dims the whole view to half opacity when false. The title's text, color and
 * pixel size can also be changed later.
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

import androidx.core.content.ContextCompat;

import com.raldeza.R;

import config.StyleableAttrs;

public class GhostButton extends LinearLayout {
    private Context context;
    private AttributeSet attrs;
    private LinearLayout backgroundLayout, contentLayout;
    private ImageView topImage, leftImage, rightImage;
    private boolean selected;
    private FontTextView titleView;
    private String title;
    private int titleColor, backgroundRes, topImageRes, leftImageRes, rightImageRes;
    private int gravity = Gravity.CENTER;
    private float titleSize;

    public GhostButton(Context context) {
        super(context);
        this.context = context;
        readAttributes();
    }

    public GhostButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        readAttributes();
    }

    private void bindViews() {
        backgroundLayout = (LinearLayout) findViewById(R.id.button_background_layout);
        contentLayout = (LinearLayout) findViewById(R.id.ghost_button_content);
        titleView = (FontTextView) findViewById(R.id.ghost_button_proceed_title);
        topImage = (ImageView) findViewById(R.id.ghost_button_image);
        leftImage = (ImageView) findViewById(R.id.ghost_button_left_image);
        rightImage = (ImageView) findViewById(R.id.ghost_button_right_image);


        // Each stored value is applied only when set: an empty title or a zero color, size or
        // resource id leaves the inflated layout's own value.
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        if (titleColor != 0)
            titleView.setTextColor(titleColor);
        if (titleSize != 0.0f)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        // The gravity attribute is an int where 1 means left, 2 means right, and any other value,
        // including the default 0, centers the content.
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
            // A left image pushes the content away with a right margin of six_dp scaled by
            // LayoutUtils; the right image below does the mirror with a left margin.
            LayoutUtils.getInstance().setMargins(contentLayout, 0, 0, (int) LayoutUtils.getInstance().scaleSize(context, getResources().getDimension(R.dimen.six_dp)), 0);
        }

        if (rightImageRes != 0) {
            rightImage.setImageDrawable(ContextCompat.getDrawable(context, rightImageRes));
            LayoutUtils.getInstance().setMargins(contentLayout, (int) LayoutUtils.getInstance().scaleSize(context, getResources().getDimension(R.dimen.six_dp)), 0, 0, 0);
        }

    }

    private void readAttributes() {

        // With the one-argument constructor attrs is null, so only theme values or the defaults
        // passed to each getter below apply.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ghostButtonAttrs, 0, 0);

        // The numeric indexes are positions in StyleableAttrs.ghostButtonAttrs and must stay in
        // step with that array's order.
        title = a.getString(7);
        titleColor = a.getColor(5, 0);
        titleSize = a.getDimension(6, 0);
        backgroundRes = a.getResourceId(0, 0);
        topImageRes = a.getResourceId(8, 0);
        leftImageRes = a.getResourceId(2, 0);
        rightImageRes = a.getResourceId(4, 0);
        gravity = a.getInt(3, 0);
        // Selected defaults to true, but reading it does not change alpha; only setSelected does.
        selected = a.getBoolean(1, true);

        a.recycle();

        final LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view is what lets bindViews find the children by id, so inflate must
        // come before binding.
        layoutInflater.inflate(R.layout.ghost_button_layout,
                this, true);
        bindViews();
    }

    public void setTitleAndColor(String title, int color) {
        this.titleView.setText(title);
        this.titleView.setTextColor(color);
    }

    /**
     * Returns null rather than an empty string when the title has no text.
     */
    public String getTitle() {
        if (titleView != null && titleView.getText() != null && titleView.getText().length() > 0)
            return titleView.getText().toString();
        else
            return null;
    }


    /**
     * Reports the field set by setSelected, not the platform selected state, which this class
     * never passes to super.
     */
    @Override
    public boolean isSelected() {
        return selected;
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

    @Override
    public void setSelected(boolean isSelected) {

        // For example setSelected(false) sets alpha 0.5 and a later setSelected(true) restores
        // 1.0.
        this.selected = isSelected;
        if (selected)
            this.setAlpha(1.0f);
        else
            this.setAlpha(0.5f);
    }


    public void setTitle(String title) {

        this.titleView.setText(title);
    }

    public void setTitleColor(int color) {

        this.titleView.setTextColor(color);
    }

    /**
     * The size is taken in pixels, not scaled sp.
     */
    public void setTitleSize(float size) {
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTopImage(Drawable image) {
        topImage.setImageDrawable(image);
    }
}
