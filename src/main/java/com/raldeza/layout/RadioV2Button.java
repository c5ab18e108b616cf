/*
 * A custom row that inflates a radio-style layout into itself and exposes its title, left image
 * and an enabled look. The constructor inflates and binds the child views, so the setters can be
 * used right after construction. setButtonEnabled swaps both the radio icon and the container
 * background between active and inactive drawables.
 */
package com.raldeza.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldeza.R;

public class RadioV2Button extends LinearLayout {
    private Context context;
    private AttributeSet attrs;
    private LinearLayout container;
    private ImageView iconView;
    private ImageView leftImageView;
    private TextView titleView;

    public RadioV2Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    private void bindViews() {
        this.container = (LinearLayout) findViewById(R.id.container);
        this.iconView = (ImageView) findViewById(R.id.icon);
        this.leftImageView = (ImageView) findViewById(R.id.imageView);
        this.titleView = (TextView) findViewById(R.id.title);
    }

    private void initView() {
        ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_radio_v2_button, this, true);
        bindViews();
    }

    public void setButtonEnabled(boolean z) {
        if (z) {
            this.iconView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.icon_radio_active));
            this.container.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bg_item_home_auth));
            // The enabled flag is set on the inner container, not on this view itself.
            this.container.setEnabled(true);
        } else {
            this.iconView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.icon_radio_inactive));
            this.container.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bg_item_home_disabled));
            this.container.setEnabled(false);
        }
    }

    public void setLeftImage(Drawable drawable) {
        // A null drawable clears the left image.
        this.leftImageView.setImageDrawable(drawable);
    }

    public void setTitle(String str) {
        this.titleView.setText(str);
    }
}
