/*
 * Wraps a Material text input in a styled row with a left icon, a show/hide toggle and a helper
 * line, and restyles that row on each focus change according to the field kind chosen through
 * setEditTextInputType. The constructor inflates the layout and looks up every child view, so all
 * setters can be called right after construction. Text edits and focus changes are forwarded to an
 * optional TextChangeListener. Focus changes also swap the row background, hide or show the helper
 * line and mask or unmask passwords. Phone and sign-up password fields are validated when they
 * lose focus, through isValidPhoneNumber and isValidPassword.
 */
package com.teldevik.layout;

import android.text.method.PasswordTransformationMethod;

import app.util.Validator;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldevik.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.Locale;
import java.util.regex.Pattern;

import app.core.InputType;

public class EditTextMaterialView extends LinearLayout {

    /**
     * Stays null until setEditTextInputType is called; while it is null the focus handler only
     * forwards to the listener and changes no styling.
     */
    private InputType inputType;
    private Context context;
    private AttributeSet attrs;

    private TextView toggleView, helperText;
    private TextInputEditText editText;
    private TextInputLayout inputLayout;
    private LinearLayout backgroundLayout;
    private ImageView leftImage;

    /**
     * Optional; every callback site checks for null, so the view works without a listener.
     */
    private TextChangeListener listener;

    /**
     * Callback for the host screen. onTextEdited fires on every edit, including setText calls;
     * onFocusChanged fires before the field restyles itself.
     */
    public interface TextChangeListener {
        public void onTextEdited();
        public void onFocusChanged(boolean hasFocus);
    }

    /**
     * Inflation runs here so the child view fields are filled before any public setter can use
     * them.
     */
    public EditTextMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        inflateLayout();
    }

    /**
     * Must run after the layout is inflated into this view, because every findViewById below
     * searches the inflated children.
     */
    private void initViews() {
        backgroundLayout = findViewById(R.id.linear_layout_background);
        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background));

        inputLayout = findViewById(R.id.text_input_layout_input);
        editText = findViewById(R.id.text_input_edit_text);
        leftImage = findViewById(R.id.image_view_left);
        toggleView = findViewById(R.id.text_view_toggle);
        helperText = findViewById(R.id.text_view_hint);

        // The toggle stays hidden until a password-type field gains focus.
        toggleView.setVisibility(GONE);

        // Taps on the surrounding layout, outside the text itself, are passed on as focus to the
        // edit field.
        inputLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.requestFocus();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (listener != null) {
                    listener.onTextEdited();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The listener is told first, then the row is restyled; each branch below matches at most
        // one inputType value.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (listener != null) {
                    listener.onFocusChanged(hasFocus);
                }

                if (inputType == InputType.PHONE_NUMBER) {
                    if (hasFocus) {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background2));
                        helperText.setVisibility(GONE);
                    } else {
                        // The phone number is checked only on blur: a valid number restores the
                        // normal background, and an invalid or empty one shows the error drawable
                        // and the red phone hint.
                        if (isValidPhoneNumber()) {
                            backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background));
                            helperText.setVisibility(GONE);
                        } else {
                            backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background3));
                            helperText.setText(context.getString(R.string.edit_text_phone_number_hint));
                            helperText.setTextColor(ContextCompat.getColor(context, R.color.red));
                            helperText.setVisibility(VISIBLE);
                        }
                    }
                }

                if (inputType == InputType.LOGIN_PASSWORD) {
                    if (hasFocus) {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background2));
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        helperText.setVisibility(GONE);
                        toggleView.setVisibility(VISIBLE);
                        toggleView.setText(context.getString(R.string.edit_text_hide_password));
                        // A new click listener is installed on every focus gain and replaces the
                        // previous one, so only one handler is active at a time.
                        toggleView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The identity comparison works because getInstance returns a
                                // shared instance, so a masked field holds that same object.
                                if (editText.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                                    toggleView.setText(context.getString(R.string.edit_text_show_password));
                                    // The cursor position is saved and set again after the
                                    // transformation swap, so the caret stays where the user left
                                    // it.
                                    int selectionStart = editText.getSelectionStart();
                                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                    editText.setSelection(selectionStart);
                                } else {
                                    toggleView.setText(context.getString(R.string.edit_text_hide_password));
                                    int selectionStart = editText.getSelectionStart();
                                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                    editText.setSelection(selectionStart);
                                }
                            }
                        });
                    } else {
                        // Losing focus always masks the text again and hides the toggle, so the
                        // next focus gain starts in the hidden state.
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        toggleView.setVisibility(GONE);
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background));
                    }
                }

                if (inputType == InputType.SIGNUP_PASSWORD) {
                    if (hasFocus) {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background2));
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        // The helper shows the password hint set in setEditTextInputType, in black
                        // while the user types; it is only recoloured, never rewritten.
                        helperText.setTextColor(ContextCompat.getColor(context, R.color.black));
                        helperText.setVisibility(VISIBLE);
                        toggleView.setVisibility(VISIBLE);
                        toggleView.setText(context.getString(R.string.edit_text_hide_password));
                        toggleView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (editText.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                                    toggleView.setText(context.getString(R.string.edit_text_show_password));
                                    int selectionStart = editText.getSelectionStart();
                                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                    editText.setSelection(selectionStart);
                                } else {
                                    toggleView.setText(context.getString(R.string.edit_text_hide_password));
                                    int selectionStart = editText.getSelectionStart();
                                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                    editText.setSelection(selectionStart);
                                }
                            }
                        });
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        toggleView.setVisibility(GONE);
                        // On blur the same helper turns red with the error background when the
                        // password fails the pattern in isValidPassword, including when the field
                        // is empty.
                        if (isValidPassword()) {
                            backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background));
                            helperText.setVisibility(GONE);
                        } else {
                            backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background3));
                            helperText.setTextColor(ContextCompat.getColor(context, R.color.red));
                            helperText.setVisibility(VISIBLE);
                        }
                    }
                }

                if (inputType == InputType.SIGNUP_CONFIRM_PASSWORD) {
                    if (hasFocus) {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background2));
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        helperText.setVisibility(GONE);
                        toggleView.setVisibility(VISIBLE);
                        toggleView.setText(context.getString(R.string.edit_text_hide_password));
                        toggleView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (editText.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                                    toggleView.setText(context.getString(R.string.edit_text_show_password));
                                    int selectionStart = editText.getSelectionStart();
                                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                    editText.setSelection(selectionStart);
                                } else {
                                    toggleView.setText(context.getString(R.string.edit_text_hide_password));
                                    int selectionStart = editText.getSelectionStart();
                                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                    editText.setSelection(selectionStart);
                                }
                            }
                        });
                    } else {
                        // Blur only re-masks and hides the toggle; this branch sets no background
                        // and runs no validation.
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        toggleView.setVisibility(GONE);
                    }
                }

                if (inputType == InputType.DRIVER_LICENSE_TEXT) {
                    if (hasFocus) {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background2));
                    } else {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background));
                    }
                }

                if (inputType == InputType.TAXI_LICENSE_TEXT) {
                    if (hasFocus) {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background2));
                    } else {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background));
                    }
                }

                if (inputType == InputType.TEXT) {
                    if (hasFocus) {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background2));
                        helperText.setVisibility(GONE);
                    } else {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_material_view_background));
                        helperText.setVisibility(GONE);
                    }
                }

            }
        });

        // The row height follows the user's font scale, so enlarged text still fits.
        Configuration configuration = getResources().getConfiguration();
        float fontScale = configuration.fontScale;

        // Worked example: a dimension of 40 px at fontScale 1.15 gives 46 px, because the cast
        // truncates 46.0.
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (getResources().getDimension(R.dimen.edit_text_material_view_image_width)* fontScale));
        backgroundLayout.setLayoutParams(logoParams);
    }

    /**
     * Attaching with true makes this LinearLayout the parent of the inflated views, which lets
     * initViews find them directly.
     */
    private void inflateLayout() {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.edit_text_material_view, this, true);
        initViews();
    }

    /**
     * Returns null instead of an empty string, so callers and both validators treat an empty field
     * as absent.
     */
    public String getEditTextContent() {
        if (!TextUtils.isEmpty(editText.getText()) && editText.getText().length() > 0) {
            return editText.getText().toString();
        } else {
            return null;
        }
    }

    public void clearEditTextFocus() {
        editText.clearFocus();
    }

    public void requestEditTextFocus() {
        editText.requestFocus();
    }

    /**
     * The pattern needs at least one digit, at least one ASCII letter, no whitespace and at least
     * eight characters. For example, "abc12345" matches, "abcdefgh" fails for lack of a digit, and
     * "abc 12345" fails on the space.
     */
    public boolean isValidPassword() {
        if (getEditTextContent() != null) {
            final String PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[a-zA-Z])(?=\\S+$).{8,}$";
            Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
            Matcher matcher = pattern.matcher(getEditTextContent());
            return matcher.matches();
        } else {
            return false;
        }
    }

    /**
     * Delegates the format rules to the shared Validator; an empty field is invalid without
     * consulting it.
     */
    public boolean isValidPhoneNumber() {
        if (getEditTextContent() != null) {
            return Validator.getInstance().isValidPhoneNumber(getEditTextContent());
        } else {
            return false;
        }
    }

    /**
     * color is a resolved colour value, not a resource id; a null or empty text hides the helper
     * line instead of showing a blank one.
     */
    public void setHelperText(String text, int color) {
        if (!TextUtils.isEmpty(text)) {
            helperText.setText(text);
            helperText.setTextColor(color);
            helperText.setVisibility(VISIBLE);
        } else {
            helperText.setVisibility(GONE);
        }
    }

    public void setBackgroundLayout(Drawable drawable) {
        backgroundLayout.setBackground(drawable);
    }

    /**
     * Like setText below, this goes through the edit field, so the TextWatcher fires and the
     * listener gets onTextEdited.
     */
    public void setEditTextContent(String text) {
        editText.setText(text);
    }

    /**
     * Sets the keyboard type and initial masking or helper text; the stored value also decides how
     * later focus changes restyle the row.
     */
    public void setEditTextInputType(InputType inputType) {
        this.inputType = inputType;
        // Phone and taxi licence fields get a numeric keyboard.
        if (inputType == InputType.PHONE_NUMBER) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == InputType.LOGIN_PASSWORD) {
            // Besides the password input variation, the transformation is set explicitly so the
            // text is masked before the field is first focused.
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (inputType == InputType.SIGNUP_PASSWORD) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // The sign-up password hint is visible in black from the start; the focus handler
            // later only recolours it.
            helperText.setText(context.getString(R.string.edit_text_password_hint));
            helperText.setTextColor(ContextCompat.getColor(context, R.color.black));
            helperText.setVisibility(VISIBLE);
        } else if (inputType == InputType.SIGNUP_CONFIRM_PASSWORD) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (inputType == InputType.DRIVER_LICENSE_TEXT) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
            helperText.setText(context.getString(R.string.driver_license_text_hint));
            helperText.setTextColor(ContextCompat.getColor(context, R.color.black));
            helperText.setVisibility(VISIBLE);
        } else if (inputType == InputType.TAXI_LICENSE_TEXT) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
            helperText.setText(context.getString(R.string.taxi_license_text_hint));
            helperText.setTextColor(ContextCompat.getColor(context, R.color.black));
            helperText.setVisibility(VISIBLE);
        } else if (inputType == InputType.TEXT) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        } else {
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setHintText(String hint) {
        inputLayout.setHint(hint);
    }

    public void setLeftImage(Drawable drawable) {
        leftImage.setImageDrawable(drawable);
    }

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * setFilters replaces the whole filter array, so this call and setUpperCaseLengthFilters undo
     * each other's filters; only the last call applies.
     */
    public void setMaxLength(int max) {
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(max)});
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setUpperCaseLengthFilters(int max) {
        // The length filter runs first, so the character filter only sees input that already fits
        // within max.
        editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(max),
                new InputFilter() {
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                        // An empty source is a deletion and must pass unchanged, or the user could
                        // not erase characters.
                        if (src.equals("")) {
                            return src;
                        }
                        // The whole inserted chunk must be ASCII letters or digits, and it is then
                        // uppercased. Typing "a" gives "A", while pasting "ab-1" is rejected
                        // completely because of the dash.
                        if (src.toString().matches("[a-zA-Z0-9]+")) {
                            return src.toString().toUpperCase(Locale.ROOT);
                        }
                        return "";
                    }
                }
        });
    }

}
