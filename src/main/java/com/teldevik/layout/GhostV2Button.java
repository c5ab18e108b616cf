/*
 * A compound button built like GhostButton: the constructor reads the shared ghost button
 * attributes, recycles the array, inflates its own layout into itself and binds the title,
 * background and image views, applying only non-default values. It has no selected state, uses a
 * plain TextView title and accepts spanned text. setButtonEnabled swaps the title color and
 * background between two resource pairs and toggles the enabled state of the background layout
 * rather than of this view.
 */
package com.teldevik.layout;

import app.util.DisplayUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldevik.R;

import app.core.StyleableAttrIds;

public class GhostV2Button extends LinearLayout {

    private LinearLayout backgroundLayout;
    private int backgroundRes;

    private AttributeSet attrs;

    private Context context;
    private LinearLayout contentLayout;

    /**
     * Overwritten by readAttributes with the XML value, default 0, which setupViews maps to
     * Gravity.CENTER; only 1 and 2 choose left or right alignment, both vertically centered.
     */
    private int gravity = Gravity.CENTER;
    private ImageView leftImage;
    private int leftImageRes;
    private ImageView rightImage;

    private int rightImageRes;
    private String title;
    private int titleColor;
    private TextView titleView;
    private float titleSize;
    private ImageView topImage;
    private int topImageRes;

    public GhostV2Button(Context context) {
        // With null attributes obtainStyledAttributes yields only defaults, so the button starts
        // with no title, no images and centered content.
        this(context, null);
    }

    public GhostV2Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        readAttributes();
    }

    private void setupViews() {
        backgroundLayout = findViewById(R.id.background_layout);
        contentLayout = findViewById(R.id.content_layout);
        titleView = findViewById(R.id.ghost_title);
        topImage = findViewById(R.id.top_image);
        leftImage = findViewById(R.id.left_image);
        rightImage = findViewById(R.id.right_image);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }
        // A title size of 0 means absent; any other value is applied in pixels.
        if (titleSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        if (gravity == 1) {
            contentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (gravity == 2) {
            contentLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            contentLayout.setGravity(Gravity.CENTER);
        }

        if (backgroundRes != 0) {
            backgroundLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, backgroundRes));
        }
        if (topImageRes != 0) {
            topImage.setImageDrawable(ContextCompat.getDrawable(context, topImageRes));
        }
        if (leftImageRes != 0) {
            leftImage.setImageDrawable(ContextCompat.getDrawable(context, leftImageRes));
            // The cast truncates, so a 7.6 px dimension gives a 7 px margin where GhostButton's
            // getDimensionPixelSize would give 8.
            DisplayUtils.getInstance().setMargins(
                    contentLayout,
                    0,
                    0,
                    (int) getResources().getDimension(2131165396),
                    0);
        }
        if (rightImageRes != 0) {
            rightImage.setImageDrawable(ContextCompat.getDrawable(context, rightImageRes));
            DisplayUtils.getInstance().setMargins(
                    contentLayout,
                    (int) getResources().getDimension(2131165396),
                    0,
                    0,
                    0);
        }
    }

    private void readAttributes() {
        // Index meanings match GhostButton's reads of the same array; each second argument is the
        // fallback when the attribute is missing.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.ghostButtonAttrs, 0, 0);
        title = a.getString(7);
        titleColor = a.getColor(5, 0);
        titleSize = a.getDimension(6, 0);

        backgroundRes = a.getResourceId(0, 0);
        topImageRes = a.getResourceId(8, 0);
        leftImageRes = a.getResourceId(2, 0);
        rightImageRes = a.getResourceId(4, 0);
        gravity = a.getInt(3, 0);
        // The array is released before inflation and setupViews, so every attribute read must stay
        // above this line.
        a.recycle();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(2131492980, this, true);
        setupViews();
    }

    public String getTitle() {
        // Empty text gives null, not an empty string; titleView is null only if the inflated
        // layout lacks the ghost_title id.
        if (titleView != null && titleView.getText() != null && titleView.getText().length() > 0) {
            return titleView.getText().toString();
        }
        return null;
    }

    public void setButtonEnabled(boolean active){
        // Only backgroundLayout's enabled state changes, this view's own stays as it was, and the
        // title color and background replace any set from XML or earlier setters.
        if(active){
            titleView.setTextColor(ContextCompat.getColor(context, 2131099684));
            backgroundLayout.setBackground(ContextCompat.getDrawable(context, 2131231111));
            backgroundLayout.setEnabled(true);
        }else{
            titleView.setTextColor(ContextCompat.getColor(context, 2131099785));
            backgroundLayout.setBackground(ContextCompat.getDrawable(context, 2131231125));
            backgroundLayout.setEnabled(false);

        }
    }
    public void setGhostBackground(Drawable drawable) {
        backgroundLayout.setBackgroundDrawable(drawable);
    }

    public void setGhostBackgroundColor(int color) {
        backgroundLayout.setBackgroundColor(color);
    }

    public void setLeftImage(Drawable drawable) {
        leftImage.setImageDrawable(drawable);
        // Applied even for a null drawable, unlike the XML path, which checks the resource id
        // first.
        DisplayUtils.getInstance().setMargins(
                contentLayout,
                0,
                0,
                (int) getResources().getDimension(2131165396),
                0);
    }

    public void setRightImage(Drawable drawable) {
        rightImage.setImageDrawable(drawable);
        DisplayUtils.getInstance().setMargins(
                contentLayout,
                (int) getResources().getDimension(2131165396),
                0,
                0,
                0);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleSize(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTitleSpanned(Spanned spanned) {
        // Keeps the spans' styling, which setTitle with a plain String cannot carry.
        titleView.setText(spanned);
    }

    public void setTopImage(Drawable drawable) {
        topImage.setImageDrawable(drawable);
    }
}
