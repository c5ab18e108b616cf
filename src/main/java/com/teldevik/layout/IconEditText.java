/*
 * A compound input field: the constructor reads styled attributes, inflates its own layout into
 * itself and binds an EditText plus an icon, clear button, right side text and underline, applying
 * only the attributes that were set. setEditTextInputType turns an app InputType value into a
 * fixed bundle of keyboard type, gravity, padding, scrolling and line count. Three overloads of
 * setEditTextChangedListener attach a TextWatcher that reports the text as a String, Float or
 * Integer, giving null for empty or unparseable text. All setters and getters use the views bound
 * during construction.
 */
package com.teldevik.layout;

import android.text.method.PasswordTransformationMethod;

import app.util.DisplayUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.teldevik.R;

import java.util.Date;

import app.core.AppChannel;
import app.core.AppConfig;
import app.core.InputType;
import app.core.StyleableAttrIds;

public class IconEditText
        extends LinearLayout {
    private ImageView clearButton;
    private LinearLayout container;
    private AttributeSet attrs;
    private int backgroundRes;
    private Context context;
    private EditText editText;
    private ImageView icon;
    private int iconRes;
    private Date lastUpdated = null;
    /**
     * 0 means no limit, since bindViews installs a LengthFilter only for a non-zero value.
     */
    private int maxLength;
    private String hint;
    private float textSize;
    private int hintColor;
    private int textColor;
    /**
     * Null when the XML attribute is absent or empty, which setEditTextInputType treats as plain
     * single-line text.
     */
    private InputType inputType;

    private boolean showClearButton;
    private boolean showRightText;
    private boolean showUnderline;
    private TextView rightText;
    private LinearLayout underline;

    /**
     * Receives the full text on each change, or null once the field becomes empty.
     */
    public interface TextChangedListener {
        public void onTextChanged(String text);
    }

    /**
     * Receives the parsed number, or null when the field is empty or holds no number.
     */
    public interface FloatInputListener {
        public void onTextChanged(Float value);
    }

    /**
     * Receives the parsed whole number, or null when the field is empty or parseInt rejects it,
     * e.g. "1.5", "-" or a value beyond int range.
     */
    public interface IntegerInputListener {
        public void onTextChanged(Integer value);
    }

    public interface OnIconClickListener {
    }

    public void setEditTextChangedListener(final TextChangedListener listener) {
        // Each call adds another watcher without removing earlier ones, so every listener
        // registered through any overload keeps being notified.
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current EditText content rather than the changed slice s, so the
                // listener always sees the entire text.
                if (editText.getText().length() > 0) {
                    listener.onTextChanged(editText.getText().toString());
                } else {
                    listener.onTextChanged(null);
                }
            }
        });
    }

    public void setEditTextChangedListener(final FloatInputListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Float.parseFloat throws NumberFormatException on input such as "-" or "1.2.3";
                // the catch turns that into null, so the listener never sees the exception.
                try {

                    if (editText.getText().length() > 0) {
                        listener.onTextChanged(Float.parseFloat(editText.getText().toString()));
                    } else {
                        listener.onTextChanged(null);
                    }
                } catch (NumberFormatException ex) {
                    listener.onTextChanged(null);
                }

            }
        });
    }

    public void setEditTextChangedListener(final IntegerInputListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {

                    if (editText.getText().length() > 0) {
                        // For example "42" reports 42, while "4a" throws NumberFormatException and
                        // reports null.
                        listener.onTextChanged(Integer.parseInt(editText.getText().toString()));
                    } else {
                        listener.onTextChanged(null);
                    }
                } catch (NumberFormatException ex) {
                    listener.onTextChanged(null);
                }

            }
        });
    }

    public IconEditText(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        readAttributes();
    }

    /**
     * Runs only after readAttributes has inflated the layout into this view; every findViewById
     * below depends on that.
     */
    private void bindViews() {
        container = findViewById(R.id.edit_text_layout);
        icon = findViewById(R.id.icon);
        editText = findViewById(R.id.text);
        rightText = findViewById(R.id.right_text);
        clearButton = findViewById(R.id.clear_button);
        underline = findViewById(R.id.underline);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Only for the FLY_TAXI channel does focus recolor the underline, using one color while
        // focused and another once focus leaves.
        if (AppConfig.defaultProvider == AppChannel.FLY_TAXI) {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        underline.setBackgroundColor(ContextCompat.getColor(context, 2131099706));
                    } else {
                        underline.setBackgroundColor(ContextCompat.getColor(context, 2131100550));
                    }
                }
            });

        }

        // The icon also sets a margin on the EditText from a dimension resource in pixels.
        if (iconRes != 0) {
            icon.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
            DisplayUtils.getInstance().setMargins(
                    editText,
                    0,
                    0,
                    (int) getResources().getDimension(2131165409),
                    0);
        }

        if (maxLength != 0) {
            // setFilters replaces the whole filter array; with maxLength 10, typing or pasting
            // beyond 10 characters is cut off.
            editText.setFilters(new InputFilter[]
                    { new InputFilter.LengthFilter(maxLength) });
        }

        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // Without an XML text size a dimension resource supplies the default; both paths apply the
        // size in pixels.
        if (textSize != 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166134));
        }
        if (showClearButton) {
            clearButton.setVisibility(View.VISIBLE);
        }
        if (showRightText) {
            rightText.setVisibility(View.VISIBLE);
        }
        if (hintColor != 0) {
            editText.setHintTextColor(hintColor);
        }
        if (textColor != 0) {
            editText.setTextColor(textColor);
        }
        if (backgroundRes != 0) {
            container.setBackgroundDrawable(ContextCompat.getDrawable(context, backgroundRes));
        }
        // Called even when inputType is null, which selects the final plain-text branch, so every
        // field ends up with a definite configuration.
        setEditTextInputType(inputType);
        // showUnderline defaults to true in readAttributes, so the underline is hidden only when
        // XML sets it to false.
        if (!showUnderline) {
            underline.setVisibility(View.GONE);
        }

    }

    private void readAttributes() {
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttrIds.iconEditTextAttrs,
                0, 0);
        iconRes = a.getResourceId(1, 0);
        // Indices are positions in StyleableAttrIds.iconEditTextAttrs; each getter's second
        // argument is the fallback for a missing attribute.
        maxLength = a.getInteger(8, 0);
        textSize = a.getDimension(2, 0);
        hint = a.getString(4);
        hintColor = a.getColor(3, 0);
        textColor = a.getColor(0, 0);
        // The string must equal an InputType constant name exactly; any other non-empty value
        // makes valueOf throw IllegalArgumentException during construction.
        if (!TextUtils.isEmpty(a.getString(9))) {
            inputType = InputType.valueOf(a.getString(9));
        }
        // The clear button and right text default to hidden; bindViews only ever shows them, never
        // hides them.
        showClearButton = a.getBoolean(6, false);
        showRightText = a.getBoolean(7, false);
        showUnderline = a.getBoolean(10, true);
        hintColor = a.getColor(3, 0);
        textColor = a.getColor(0, 0);
        backgroundRes = a.getResourceId(5, 0);
        // Recycled before inflation, so every attribute read must stay above this line.
        a.recycle();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(2131492992, this, true);
        bindViews();
    }

    public EditText getEditText() {
        return editText;
    }

    public String getEditTextContent() {
        // Returns null, not an empty string, when nothing has been entered.
        if (editText.getText().length() > 0) {
            return editText.getText().toString();
        }
        return null;
    }

    public void setEditTextInputType(InputType type) {
        // The three password types share one setup: masked text on a single line, start-aligned
        // and vertically centered, with no padding and no scrolling.
        if (type != null && type == InputType.LOGIN_PASSWORD) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            editText.setPadding(0, 0, 0, 0);
            editText.setMovementMethod(null);
            editText.setVerticalScrollBarEnabled(false);
            editText.setSingleLine(true);
            editText.setLines(1);
            // Set last because setSingleLine(true) installs its own transformation method, which
            // would otherwise replace the password masking.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (type != null && type == InputType.SIGNUP_PASSWORD) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            editText.setPadding(0, 0, 0, 0);
            editText.setMovementMethod(null);
            editText.setVerticalScrollBarEnabled(false);
            editText.setSingleLine(true);
            editText.setLines(1);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (type != null && type == InputType.SIGNUP_CONFIRM_PASSWORD) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            editText.setPadding(0, 0, 0, 0);
            editText.setMovementMethod(null);
            editText.setVerticalScrollBarEnabled(false);
            editText.setSingleLine(true);
            editText.setLines(1);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (type != null && type == InputType.EXTRA_BIG_MULTI_LINE) {
            // The multi-line types differ only in visible line count, 16, 6 or 2; each pins text
            // to the top, adds top padding from a dimension and uses a ScrollingMovementMethod so
            // text beyond those lines stays reachable.
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setGravity(Gravity.TOP);
            editText.setPadding(0, (int) getResources().getDimension(2131165391), 0, 0);
            editText.setMovementMethod(new ScrollingMovementMethod());
            editText.setVerticalScrollBarEnabled(true);
            editText.setSingleLine(false);
            editText.setLines(16);
        } else if (type != null && type == InputType.BIG_MULTI_LINE) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setGravity(Gravity.TOP);
            editText.setPadding(0, (int) getResources().getDimension(2131165391), 0, 0);
            editText.setMovementMethod(new ScrollingMovementMethod());
            editText.setVerticalScrollBarEnabled(true);
            editText.setSingleLine(false);
            editText.setLines(6);
        } else if (type != null && type == InputType.MULTI_LINE) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setGravity(Gravity.TOP);
            editText.setPadding(0, (int) getResources().getDimension(2131165391), 0, 0);
            editText.setMovementMethod(new ScrollingMovementMethod());
            editText.setVerticalScrollBarEnabled(true);
            editText.setSingleLine(false);
            editText.setLines(2);
        } else if (type != null && type == InputType.NUMBER) {
            // Digits-only keyboard, otherwise laid out like the plain single-line default.
            editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
            editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            editText.setPadding(0, 0, 0, 0);
            editText.setMovementMethod(null);
            editText.setVerticalScrollBarEnabled(false);
            editText.setSingleLine(true);
            editText.setLines(1);
        } else {
            // Reached for null and for any InputType constant without a branch of its own.
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
            editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            editText.setPadding(0, 0, 0, 0);
            editText.setMovementMethod(null);
            editText.setVerticalScrollBarEnabled(false);
            editText.setSingleLine(true);
            editText.setLines(1);
        }


    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setMaxLength(int max) {
        // Replaces any filters installed earlier, including one from the XML maxLength; passing 0
        // allows no characters at all.
        editText.setFilters(new InputFilter[]
                { new InputFilter.LengthFilter(max) });
    }

    public void setOnClickListener(OnIconClickListener listener) {
    }

    public void setText(String s) {
        editText.setText(s);
    }

    public void setupUnderline(boolean show) {
        // GONE also removes the underline's layout space, unlike INVISIBLE.
        if (show) {
            underline.setVisibility(View.VISIBLE);
        } else {
            underline.setVisibility(View.GONE);
        }
    }
}
