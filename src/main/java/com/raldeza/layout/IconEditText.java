/*
 * Combines an icon, an EditText, a suffix label, a clear button and an underline into one input
 * field configured from XML attributes. The constructor reads the styled attributes into fields,
 * inflates the layout into itself, and then binds and configures the children, so every public
 * method assumes the EditText exists. A FieldType chooses between plain text, number, password and
 * multi-line modes. Change listeners report the current text as a String, an int or a Float,
 * turning empty or unparsable text into null or zero. In the FLY_TAXI app type the underline also
 * turns red while the field has focus.
 */
package com.raldeza.layout;

import util.LayoutUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldeza.R;

import java.util.Date;

import config.AppConfig;
import config.AppType;
import config.FieldType;
import config.StyleableAttrs;
import password.PasswordTransformations;

public class IconEditText extends LinearLayout {

    private Context context;
    private AttributeSet attrs;
    private String hintText;
    private ImageView iconView, clearButton;
    private TextView suffixView;
    private EditText editText;
    /**
     * Zero in any of these means the attribute was absent, and bindViews leaves that property
     * unchanged.
     */
    private int iconRes, maxLength, hintColor, textColor, backgroundRes;
    private float textSize;
    private LinearLayout containerLayout, underline;
    private boolean showRightIcon, showSuffix, showUnderline;
    /**
     * Null when no inputType attribute is given.
     */
    private FieldType inputType;
    private Date lastEdited = null;

    public IconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;

        readAttributes();
    }

    private void bindViews() {
        containerLayout = (LinearLayout) findViewById(R.id.iconedittext_container);
        iconView = (ImageView) findViewById(R.id.iconedittext_image);
        editText = (EditText) findViewById(R.id.iconedittext_edittext);
        suffixView = (TextView) findViewById(R.id.iconedittext_suffix);
        clearButton = (ImageView) findViewById(R.id.iconedittext_clear_button);
        underline = (LinearLayout) findViewById(R.id.iconedittext_underline);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // no click callback is ever registered, so nothing happens
            }
        });
        // Only the FLY_TAXI app type gets this focus listener; other types keep the underline
        // color from the layout.
        if (AppConfig.appType == AppType.FLY_TAXI){
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasfocus) {
                    // Gaining focus paints the underline red and losing it paints colorBlack95, so
                    // the highlight follows the cursor between fields.
                    if (hasfocus){
                        underline.setBackgroundColor(ContextCompat.getColor(context,R.color.red));

                    }else {
                        underline.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBlack95));
                    }
                }
            });
        }


        if (iconRes != 0) {
            iconView.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
            // When an icon is present the EditText gets a twelve_dp right margin, scaled by
            // LayoutUtils.
            LayoutUtils.getInstance().setMargins(editText, 0, 0, (int) LayoutUtils.getInstance().scaleSize(context, getResources().getDimension(R.dimen.twelve_dp)), 0);
        }

        // A maxLength of 0, the default, adds no length filter, so no limit is imposed here.
        if (maxLength != 0)
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        if (!TextUtils.isEmpty(hintText))
            editText.setHint(hintText);

        if (textSize != 0.0f)
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        else {
            // Without a size attribute the text falls back to the fourteen_sp dimension, read in
            // pixels so it is not scaled twice.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.fourteen_sp));
        }

        // These flags only ever show the clear button and suffix; when false, those views keep the
        // visibility set in the layout.
        if (showRightIcon)
            clearButton.setVisibility(VISIBLE);

        if (showSuffix)
            suffixView.setVisibility(VISIBLE);

        if (hintColor != 0)
            editText.setHintTextColor(hintColor);

        if (textColor != 0)
            editText.setTextColor(textColor);

        if (backgroundRes != 0)
            containerLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, backgroundRes));

        // With no inputType attribute the field is null, and setEditTextInputType takes its plain
        // single-line text branch.
        setEditTextInputType(inputType);

        // The underline is shown unless showUnderline was set false; the attribute defaults to
        // true.
        if (!showUnderline) {
            underline.setVisibility(GONE);
        }
    }

    private void readAttributes() {

        // Indexes are positions in StyleableAttrs.iconEditTextAttrs and must match that array's
        // order.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.iconEditTextAttrs, 0, 0);

        iconRes = a.getResourceId(1, 0);
        maxLength = a.getInteger(8, 0);
        textSize = a.getDimension(2, 0);
        hintText = a.getString(4);
        hintColor = a.getColor(3, 0);
        textColor = a.getColor(0, 0);
        // The inputType string must equal a FieldType constant name exactly, since Enum.valueOf
        // throws IllegalArgumentException for anything else, such as a lowercase spelling.
        if (!TextUtils.isEmpty(a.getString(9)))
            inputType = FieldType.valueOf(a.getString(9));
        showRightIcon = a.getBoolean(6, false);
        showSuffix = a.getBoolean(7, false);
        showUnderline = a.getBoolean(10, true);

        hintColor = a.getColor(3, 0);
        textColor = a.getColor(0, 0);
        backgroundRes = a.getResourceId(5, 0);

        a.recycle();

        final LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root must come before bindViews, which finds the children by
        // id inside this view.
        layoutInflater.inflate(R.layout.icon_edit_text,
                this, true);
        bindViews();
    }

    public void setOnClickListener(ClickCallback callback) {
    }

    public interface ClickCallback {
    }

    /**
     * Gives callers the inner EditText directly, so settings applied to it bypass this view's
     * fields.
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns null for an empty field, never an empty string.
     */
    public String getEditTextContent() {
        if (editText.getText().length() > 0)
            return editText.getText().toString();
        else return null;
    }

    /**
     * Each call adds one more TextWatcher without removing earlier ones, so registering twice
     * delivers every change twice.
     */
    public void setEditTextChangedListener(StringChangeListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the EditText rather than s, giving the full text after each edit and null
                // once the field is empty.
                if (editText.getText().length() > 0)
                    listener.onStringChanged(editText.getText().toString());
                else listener.onStringChanged(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Reports 0 both for empty text and for text that is not a valid int, so a listener cannot
     * tell either case apart from a typed 0.
     */
    public void setEditTextChangedListener(IntChangeListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Integer.parseInt throws on text like "1a", a lone minus sign, or a value beyond
                // int range such as "3000000000", and each of those is reported as 0, the same as
                // empty text; "42" reports 42.
                try {
                    if (editText.getText().length() > 0)
                        listener.onIntChanged(Integer.parseInt(editText.getText().toString()));
                    else listener.onIntChanged(0);
                } catch (Exception e) {
                    listener.onIntChanged(0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void setEditTextChangedListener(FloatChangeListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Float.parseFloat accepts forms such as "3." giving 3.0 or "1e2" giving 100.0,
                // while text like "-" or "1,5" throws and is reported as 0.0, the same as an empty
                // field.
                try {
                    if (editText.getText().length() > 0)
                        listener.onFloatChanged(Float.parseFloat(editText.getText().toString()));
                    else listener.onFloatChanged(0.0f);
                } catch (Exception e) {
                    listener.onFloatChanged(0.0f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Only SIGNUP_PASSWORD and SIGNUP_CONFIRM_PASSWORD add PasswordTransformations; LOGIN_PASSWORD
     * uses the platform PasswordTransformationMethod.
     */
    public void setEditTextInputType(FieldType inputType) {
        // All three password types force single-line, vertically centered, unpadded input with
        // scrolling off; they differ only in the transformation method.
        if (inputType != null && inputType == FieldType.LOGIN_PASSWORD) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            editText.setPadding(0, 0, 0, 0);
            editText.setMovementMethod(null);
            editText.setVerticalScrollBarEnabled(false);
            editText.setSingleLine(true);
            editText.setLines(1);
            // The transformation is set after setSingleLine because setSingleLine installs its own
            // single-line transformation, which would otherwise replace the masking.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (inputType != null && inputType == FieldType.SIGNUP_PASSWORD) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            editText.setPadding(0, 0, 0, 0);
            editText.setMovementMethod(null);
            editText.setVerticalScrollBarEnabled(false);
            editText.setSingleLine(true);
            editText.setLines(1);
            editText.setTransformationMethod(PasswordTransformations.getInstance());
        } else if (inputType != null && inputType == FieldType.SIGNUP_CONFIRM_PASSWORD) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            editText.setPadding(0, 0, 0, 0);
            editText.setMovementMethod(null);
            editText.setVerticalScrollBarEnabled(false);
            editText.setSingleLine(true);
            editText.setLines(1);
            editText.setTransformationMethod(PasswordTransformations.getInstance());
        } else if (inputType != null && inputType == FieldType.EXTRA_BIG_MULTI_LINE) {
            // The multi-line types share top gravity, an eight_dp top padding, scroll support and
            // a scrollbar, and differ only in visible lines: 16, 6 or 2.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setGravity(Gravity.TOP);
            editText.setPadding(0, (int) getResources().getDimension(R.dimen.eight_dp), 0, 0);
            editText.setMovementMethod(new ScrollingMovementMethod());
            editText.setVerticalScrollBarEnabled(true);
            editText.setSingleLine(false);
            editText.setLines(16);
        } else if (inputType != null && inputType == FieldType.BIG_MULTI_LINE) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setGravity(Gravity.TOP);
            editText.setPadding(0, (int) getResources().getDimension(R.dimen.eight_dp), 0, 0);
            editText.setMovementMethod(new ScrollingMovementMethod());
            editText.setVerticalScrollBarEnabled(true);
            editText.setSingleLine(false);
            editText.setLines(6);
        } else if (inputType != null && inputType == FieldType.MULTI_LINE) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setGravity(Gravity.TOP);
            editText.setPadding(0, (int) getResources().getDimension(R.dimen.eight_dp), 0, 0);
            editText.setMovementMethod(new ScrollingMovementMethod());
            editText.setVerticalScrollBarEnabled(true);
            editText.setSingleLine(false);
            editText.setLines(2);
        } else if (inputType != null && inputType == FieldType.NUMBER) {
            // TYPE_CLASS_NUMBER without signed or decimal flags accepts only digits.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            editText.setPadding(0, 0, 0, 0);
            editText.setMovementMethod(null);
            editText.setVerticalScrollBarEnabled(false);
            editText.setSingleLine(true);
            editText.setLines(1);
        } else {
            // Null and every FieldType not matched above end here as plain single-line text.
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            editText.setPadding(0, 0, 0, 0);
            editText.setMovementMethod(null);
            editText.setVerticalScrollBarEnabled(false);
            editText.setSingleLine(true);
            editText.setLines(1);
        }
    }

    public void setHint(String hintText) {
        editText.setHint(hintText);
    }
    /**
     * Replaces all input filters with one length filter, so any other filter set earlier is
     * dropped.
     */
    public void setMaxLength(int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * setText fires the registered TextWatchers, so listeners see text set in code as well as
     * typed text.
     */
    public void setText(String text) {
        editText.setText(text);
    }
    public void setupUnderline(boolean isVisible){
        // Uses GONE rather than INVISIBLE, so a hidden underline frees its space.
        if (isVisible){
            underline.setVisibility(VISIBLE);
        }else {
            underline.setVisibility(GONE);
        }
    }

    public interface FloatChangeListener {
        /**
         * Uses a boxed Float, but the watchers in this class only ever pass parsed values or 0.0,
         * never null.
         */
        void onFloatChanged(Float float_val);
    }

    public interface IntChangeListener {
        void onIntChanged(int value);
    }

    public interface StringChangeListener {
        void onStringChanged(String value);
    }
}
