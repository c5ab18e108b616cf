/*
 * A compound button that inflates its own layout into itself, reads styled attributes from XML and
 * applies them to the inflated title, background and image views. The constructor runs
 * readAttributes, which recycles the attribute array, inflates, then calls setupViews to bind the
 * child views and apply only non-default values. Every public setter uses those bound views, so
 * none may run before construction finishes, and the selected flag is kept apart from the View's
 * own selected state and drives alpha.
 */
package com.teldevik.layout;

import app.util.DisplayUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.core.StyleableAttrIds;

public class GhostButton
extends LinearLayout {
    private LinearLayout backgroundLayout;
    private int backgroundRes;
    private AttributeSet attrs;
    private Context context;
    private LinearLayout contentLayout;
    /**
     * readAttributes replaces this with the XML value, default 0; setupViews treats only 1 and 2
     * specially and sends every other value to the last branch.
     */
    private int gravity = 17;
    private ImageView leftImage;
    private int leftImageRes;
    private ImageView rightImage;
    private int rightImageRes;
    /**
     * Starts from the XML attribute, default true, and is what isSelected returns; alpha changes
     * only inside setSelected.
     */
    private boolean selected;
    private String title;
    private int titleColor;
    private FontTextView titleView;
    private float titleSize;
    private ImageView topImage;
    private int topImageRes;
    
    public GhostButton(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.attrs = attributeSet;
        this.readAttributes();
    }
    
    /**
     * Any attribute left at 0 or empty keeps whatever the inflated layout defines. Left and right
     * images each set a margin on the content layout, sized from the same dimension read in
     * pixels.
     */
    private void setupViews() {
        // These lookups succeed only because readAttributes inflated the layout into this view
        // just before calling here.
        this.backgroundLayout = findViewById(2131296723);
        this.contentLayout = findViewById(2131297429);
        this.titleView = findViewById(2131297431);
        this.topImage = findViewById(2131297440);
        this.leftImage = findViewById(2131296802);
        this.rightImage = findViewById(2131297232);
        if (!TextUtils.isEmpty((CharSequence)this.title)) {
            this.titleView.setText((CharSequence)this.title);
        }
        // A color attribute of 0 cannot be told apart from an absent one, so a fully transparent
        // color given in XML leaves the layout's color.
        if (this.titleColor != 0) {
            this.titleView.setTextColor(this.titleColor);
        }
        if (this.titleSize != 0.0f) {
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleSize);
        }
        if (this.gravity == 1) {
            this.contentLayout.setGravity(19);
        } else if (this.gravity == 2) {
            this.contentLayout.setGravity(21);
        } else {
            this.contentLayout.setGravity(17);
        }
        if (this.backgroundRes != 0) {
            this.backgroundLayout.setBackgroundDrawable(ContextCompat.getDrawable(this.context, this.backgroundRes));
        }
        if (this.topImageRes != 0) {
            this.topImage.setImageDrawable(ContextCompat.getDrawable(this.context, this.topImageRes));
        }
        if (this.leftImageRes != 0) {
            this.leftImage.setImageDrawable(ContextCompat.getDrawable(this.context, this.leftImageRes));
            // getDimensionPixelSize rounds the dimension to whole pixels; the left image passes it
            // in a different argument position than the right image does.
            DisplayUtils.getInstance().setMargins(this.contentLayout, 0, 0, this.getResources().getDimensionPixelSize(2131165396), 0);
        }
        if (this.rightImageRes != 0) {
            this.rightImage.setImageDrawable(ContextCompat.getDrawable(this.context, this.rightImageRes));
            DisplayUtils.getInstance().setMargins(this.contentLayout, this.getResources().getDimensionPixelSize(2131165396), 0, 0, 0);
        }
    }
    
    public void setTitleAndColor(String s, int n) {
        titleView.setText((CharSequence)s);
        titleView.setTextColor(n);
    }
    
    private void readAttributes() {
        // The indices are positions in StyleableAttrIds.ghostButtonAttrs, the same array
        // GhostV2Button reads; each getter's second argument is the value used when the attribute
        // is absent.
        TypedArray obtainStyledAttributes = this.context.obtainStyledAttributes(this.attrs, StyleableAttrIds.ghostButtonAttrs, 0, 0);
        this.title = obtainStyledAttributes.getString(7);
        this.titleColor = obtainStyledAttributes.getColor(5, 0);
        this.titleSize = obtainStyledAttributes.getDimension(6, 0.0f);
        this.backgroundRes = obtainStyledAttributes.getResourceId(0, 0);
        this.topImageRes = obtainStyledAttributes.getResourceId(8, 0);
        this.leftImageRes = obtainStyledAttributes.getResourceId(2, 0);
        this.rightImageRes = obtainStyledAttributes.getResourceId(4, 0);
        this.gravity = obtainStyledAttributes.getInt(3, 0);
        this.selected = obtainStyledAttributes.getBoolean(1, true);
        // Recycling hands the array back, so no attribute read may move below this line.
        obtainStyledAttributes.recycle();
        ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131492979, this, true);
        this.setupViews();
    }

    public String getTitle() {
        FontTextView textView = titleView;
        // Gives null rather than an empty string when the title view is missing or its text has
        // length 0.
        if (textView == null || textView.getText() == null || this.titleView.getText().length() <= 0) {
            return null;
        }
        return this.titleView.getText().toString();
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    public void setGhostBackground(Drawable background) {
        this.backgroundLayout.setBackgroundDrawable(background);
    }

    public void setGhostBackgroundColor(int n) {
        this.backgroundLayout.setBackgroundColor(n);
    }

    public void setLeftImage(Drawable drawable) {
        this.leftImage.setImageDrawable(drawable);
        // Unlike setupViews, this applies the margin every time, even for a null drawable.
        DisplayUtils.getInstance().setMargins(this.contentLayout, 0, 0, this.getResources().getDimensionPixelSize(2131165396), 0);
    }

    public void setRightImage(Drawable drawable) {
        this.rightImage.setImageDrawable(drawable);
        DisplayUtils.getInstance().setMargins(this.contentLayout, this.getResources().getDimensionPixelSize(2131165396), 0, 0, 0);
    }

    @Override
    public void setSelected(boolean bl) {
        this.selected = bl;
        if (bl) {
            this.setAlpha(1.0f);
        } else {
            // Unselected buttons draw at half opacity: setSelected(false) sets alpha 0.5 and
            // isSelected then returns false.
            this.setAlpha(0.5f);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleSize(float size) {
        // The size is taken in pixels, not scaled sp, matching how the XML title size is applied.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTopImage(Drawable drawable) {
        this.topImage.setImageDrawable(drawable);
    }
}
