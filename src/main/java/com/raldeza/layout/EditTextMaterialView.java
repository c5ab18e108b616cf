/*
 * Wraps a Material text input in a rounded row with a left icon, a message line below and an
 * optional show/hide toggle, and restyles it on focus according to a field type. The constructor
 * inflates the layout and wires the listeners once. Callers then pick the field type with
 * setEditTextInputType, which sets the keyboard class, the masking and any standing message that
 * the focus listener later shows, recolours or hides. Text and focus changes go to one optional
 * EditTextListener before the view updates itself. Validation reads the text through
 * getEditTextContent, which reports empty input as null.
 */
package com.raldeza.layout;

import V2.InputValidator;
import R2.PasswordTransformations;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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

import com.raldeza.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;
import java.util.regex.Pattern;

import v1.FieldType;

/**
 * Every child view reference is filled in by initViews during construction, so all public methods
 * assume inflation has already run; inputType stays null until setEditTextInputType is called, and
 * until then focus changes reach the listener but change nothing visual.
 */
public class EditTextMaterialView extends LinearLayout {
    private Context context;
    private AttributeSet attrs;

    private LinearLayout backgroundLayout;
    private ImageView leftImage;
    private TextInputLayout inputLayout;
    private TextInputEditText editText;
    private TextView messageText;
    private TextView passwordToggle;

    /**
     * Selects which branch of the focus listener runs; it is compared by identity against the
     * FieldType constants.
     */
    private FieldType inputType;

    /**
     * Single optional observer: setting a new one replaces the old, and null switches
     * notifications off because every call site checks for it.
     */
    private EditTextListener listener;


    public EditTextMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        // Inflation must come before any setter is used, since the setters dereference views that
        // initViews looks up in the inflated layout.
        inflate2();
    }

    private void initViews() {
        backgroundLayout = findViewById(R.id.backgroundLayout);
        // Starts with the plain gray background; the focus listener later swaps between the plain,
        // focused and error drawables.
        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray));
        inputLayout = findViewById(R.id.inputLayout);
        editText = findViewById(R.id.editText);
        leftImage = findViewById(R.id.leftImage);
        passwordToggle = findViewById(R.id.passwordToggle);
        messageText = findViewById(R.id.messageText);
        // The toggle is shown only while one of the three password types has focus.
        passwordToggle.setVisibility(View.GONE);

        // Taps anywhere on the Material wrapper, not just on the text, move focus into the field,
        // which in turn runs the focus listener below.
        inputLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires for every change, including programmatic calls made through
                // setEditTextContent or setText, and passes on no details of the edit.
                if (listener != null)
                    listener.onTextEdited();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The listener is told first, so while it runs the background and message still
                // show the state from before this focus change.
                if (listener != null)
                    listener.onFocusChanged(hasFocus);

                // Phone field: gaining focus hides any earlier error, and losing focus checks the
                // text with isValidInput, which is false for an empty field, so leaving the field
                // blank also shows the red phone message.
                if (inputType == FieldType.PHONE_NUMBER) {
                    if (hasFocus) {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray_focused));

                        // hide message
                        messageText.setVisibility(View.GONE);
                    } else {
                        if (isValidInput()) {
                            backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray));
                            // hide message
                            messageText.setVisibility(View.GONE);
                        } else {
                            backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray_error));

                            // show message
                            messageText.setText(context.getString(R.string.drivers_account_create_phone_number_message));
                            messageText.setTextColor(ContextCompat.getColor(context, R.color.orangeRed));
                            messageText.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (inputType == FieldType.LOGIN_PASSWORD) {
                    if (hasFocus) {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray_focused));

                        // Gaining focus always resets to masked text, so a field that was left
                        // revealed comes back hidden, and the toggle label starts at show to
                        // match.
                        editText.setTransformationMethod(PasswordTransformations.getTransformation());

                        // hide message
                        messageText.setVisibility(View.GONE);

                        passwordToggle.setVisibility(View.VISIBLE);
                        passwordToggle.setText(context.getString(R.string.button_show));
                        // A new click listener is attached each time focus is gained and replaces
                        // the previous one, so only one handler is ever active.
                        passwordToggle.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Compares by reference: the field counts as masked only when its
                                // current method is the very object getTransformation() returns;
                                // anything else, such as the plain method set below, counts as
                                // revealed.
                                if (editText.getTransformationMethod() == PasswordTransformations.getTransformation()) {
                                    passwordToggle.setText(context.getString(R.string.button_hide));
                                    // The selection start is read before the switch and reapplied
                                    // after it, so the caret stays where the user left it.
                                    int cursorPos = editText.getSelectionStart();
                                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                    editText.setSelection(cursorPos);
                                } else {
                                    passwordToggle.setText(context.getString(R.string.button_show));
                                    int cursorPos = editText.getSelectionStart();
                                    editText.setTransformationMethod(PasswordTransformations.getTransformation());
                                    editText.setSelection(cursorPos);
                                }
                            }
                        });
                    } else {
                        // Losing focus masks the text again and hides the toggle, so a revealed
                        // password does not stay on screen after focus moves away.
                        editText.setTransformationMethod(PasswordTransformations.getTransformation());
                        passwordToggle.setVisibility(View.GONE);
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray));
                    }
                }

                // Signup password: on focus the standing requirement message set by
                // setEditTextInputType turns gray; on blur isValidPassword decides between the
                // plain background with the message hidden and the error background with that same
                // message turned red, so the message text itself never changes here.
                if (inputType == FieldType.SIGNUP_PASSWORD) {
                    if (hasFocus) {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray_focused));

                        editText.setTransformationMethod(PasswordTransformations.getTransformation());
                        messageText.setTextColor(ContextCompat.getColor(context, R.color.mediumGray));
                        messageText.setVisibility(View.VISIBLE);

                        passwordToggle.setVisibility(View.VISIBLE);
                        passwordToggle.setText(context.getString(R.string.button_show));
                        passwordToggle.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (editText.getTransformationMethod() == PasswordTransformations.getTransformation()) {
                                    passwordToggle.setText(context.getString(R.string.button_hide));
                                    int cursorPos = editText.getSelectionStart();
                                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                    editText.setSelection(cursorPos);
                                } else {
                                    passwordToggle.setText(context.getString(R.string.button_show));
                                    int cursorPos = editText.getSelectionStart();
                                    editText.setTransformationMethod(PasswordTransformations.getTransformation());
                                    editText.setSelection(cursorPos);
                                }
                            }
                        });
                    } else {
                        editText.setTransformationMethod(PasswordTransformations.getTransformation());
                        passwordToggle.setVisibility(View.GONE);

                        if (isValidPassword()) {
                            backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray));
                            messageText.setVisibility(View.GONE);
                        } else {
                            backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray_error));

                            // show error message
                            messageText.setTextColor(ContextCompat.getColor(context, R.color.orangeRed));
                            messageText.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Confirm password is handled like the login password on focus; losing focus only
                // masks the text and hides the toggle, with no validation here.
                if (inputType == FieldType.SIGNUP_CONFIRM_PASSWORD) {
                    if (hasFocus) {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray_focused));

                        editText.setTransformationMethod(PasswordTransformations.getTransformation());

                        // hide message
                        messageText.setVisibility(View.GONE);

                        passwordToggle.setVisibility(View.VISIBLE);
                        passwordToggle.setText(context.getString(R.string.button_show));
                        passwordToggle.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (editText.getTransformationMethod() == PasswordTransformations.getTransformation()) {
                                    passwordToggle.setText(context.getString(R.string.button_hide));
                                    int cursorPos = editText.getSelectionStart();
                                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                    editText.setSelection(cursorPos);
                                } else {
                                    passwordToggle.setText(context.getString(R.string.button_show));
                                    int cursorPos = editText.getSelectionStart();
                                    editText.setTransformationMethod(PasswordTransformations.getTransformation());
                                    editText.setSelection(cursorPos);
                                }
                            }
                        });
                    } else {
                        editText.setTransformationMethod(PasswordTransformations.getTransformation());
                        passwordToggle.setVisibility(View.GONE);
                    }
                }

                // The two licence fields only swap backgrounds, so the gray message set in
                // setEditTextInputType stays visible through focus changes.
                if (inputType == FieldType.DRIVER_LICENSE_TEXT) {
                    if (hasFocus) {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray_focused));
                    } else {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray));
                    }
                }

                if (inputType == FieldType.TAXI_LICENSE_TEXT) {
                    if (hasFocus) {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray_focused));
                    } else {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray));
                    }
                }

                // Plain text hides the message on both gain and loss of focus, so a message shown
                // with showMessage lasts only until the next focus change.
                if (inputType == FieldType.TEXT) {
                    if (hasFocus) {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray_focused));

                        // hide message
                        messageText.setVisibility(View.GONE);
                    } else {
                        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_edittext_gray));
                        // hide message
                        messageText.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Row height follows the user's font scale: the base dimension in pixels times fontScale,
        // truncated to an int. For example, 90 px at a scale of 1.3 gives 117 px, so the row grows
        // with larger system text.
        float multiplier = getResources().getConfiguration().fontScale;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (getResources().getDimension(R.dimen.dimen_45) * multiplier));
        backgroundLayout.setLayoutParams(layoutParams);
    }

    private void inflate2() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this view with attachToRoot true makes the inflated tree its child, which is why
        // initViews can find the children with findViewById on this view.
        inflater.inflate(R.layout.layout_edittext_material_input, this, true);
        initViews();
    }

    public String getEditTextContent() {
        // Returns null rather than an empty string when there is no text, so callers and both
        // validators test for null to detect an empty field.
        if (!TextUtils.isEmpty(editText.getText()) && editText.getText().length() > 0) {
            return editText.getText().toString();
        } else
            return null;
    }

    public void clearEditTextFocus() {
        editText.clearFocus();
    }

    public void requestEditTextFocus() {
        editText.requestFocus();
    }

    /**
     * Signup password rule applied on blur; an empty field is invalid.
     */
    public boolean isValidPassword() {
        if (getEditTextContent() != null) {
            // 8 char or above
            String pattern = "^(?=.*[0-9])(?=.*[a-zA-Z])(?=\\S+$).{8,}$";
            // The lookaheads require at least one digit, at least one ASCII letter and no
            // whitespace anywhere, and .{8,} requires eight or more characters. For example,
            // "abc12345" passes, while "abcdefgh" fails for lacking a digit and "abc 1234" fails
            // for the space.
            return Pattern.compile(pattern).matcher(getEditTextContent()).matches();
        } else
            return false;
    }

    public boolean isValidInput() {
        if (getEditTextContent() != null) {
            // Phone check used on blur; the rule itself lives in InputValidator, and empty input
            // is rejected before the validator is consulted.
            return InputValidator.getInstance().isValid(getEditTextContent());
        } else
            return false;
    }

    /**
     * color is a resolved colour value, not a resource id; a null or empty message hides the line
     * instead of showing blank text.
     */
    public void showMessage(String message, int color) {
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
            messageText.setTextColor(color);
            messageText.setVisibility(View.VISIBLE);
        } else {
            messageText.setVisibility(View.GONE);
        }
    }

    public void setBackgroundLayout(Drawable drawable) {
        this.backgroundLayout.setBackground(drawable);
    }

    public void setEditTextContent(String content) {
        editText.setText(content);
    }

    public void setEditTextInputType(FieldType inputType) {
        // Must be called before the user interacts, because the focus listener reads this field to
        // pick its branch; for the signup password and the two licence types, the message text set
        // here is the one the focus listener later recolours or keeps shown.
        this.inputType = inputType;
        if (inputType == FieldType.PHONE_NUMBER) {
            // Phone and taxi licence fields get a numeric keyboard, while unknown or null types
            // fall through to plain text.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == FieldType.LOGIN_PASSWORD) {
            // Password types set both the password input variation and the shared masking
            // transformation, which the toggle later compares against by reference.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformations.getTransformation());
        } else if (inputType == FieldType.SIGNUP_PASSWORD) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformations.getTransformation());

            // show message
            messageText.setText(context.getString(R.string.sign_up_message_password));
            messageText.setTextColor(ContextCompat.getColor(context, R.color.mediumGray));
            messageText.setVisibility(View.VISIBLE);
        } else if (inputType == FieldType.SIGNUP_CONFIRM_PASSWORD) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformations.getTransformation());
        } else if (inputType == FieldType.DRIVER_LICENSE_TEXT) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);

            // show message
            messageText.setText(context.getString(R.string.drivers_account_information_driver_license_message));
            messageText.setTextColor(ContextCompat.getColor(context, R.color.mediumGray));
            messageText.setVisibility(View.VISIBLE);
        } else if (inputType == FieldType.TAXI_LICENSE_TEXT) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

            // show message
            messageText.setText(context.getString(R.string.drivers_account_information_taxi_license_message));
            messageText.setTextColor(ContextCompat.getColor(context, R.color.mediumGray));
            messageText.setVisibility(View.VISIBLE);
        } else if (inputType == FieldType.TEXT) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setHintText(String hintText) {
        this.inputLayout.setHint(hintText);
    }

    public void setLeftImage(Drawable img) {
        this.leftImage.setImageDrawable(img);
    }

    public void setListener(EditTextListener listener) {
        this.listener = listener;
    }

    public void setMaxLength(int maxLength) {
        // Replaces the whole filter list, so it drops any filters installed by
        // setUpperCaseLengthFilters, and the reverse also holds.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setUpperCaseLengthFilters(int maxLength) {
        // Filters run in array order: the length filter trims the insertion first, then the second
        // filter upper-cases what remains or rejects it.
        editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(maxLength),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if(source.equals("")){ // for backspace
                            return source;
                        }
                        // An insertion made only of ASCII letters and digits is upper-cased with
                        // Locale.ROOT, so typing "ab1" stores "AB1". If it holds any other
                        // character, such as a space or hyphen, the whole insertion is dropped, so
                        // pasting "ab-1" adds nothing.
                        if(source.toString().matches("[a-zA-Z0-9]+")){
                            return source.toString().toUpperCase(Locale.ROOT);
                        }
                        return "";
                    }
                }
        });
    }

    /**
     * Callback for focus and text changes; onTextEdited carries no arguments.
     */
    public interface EditTextListener {
        /**
         * Receives the raw focus flag before the view applies its own per-type styling.
         */
        void onFocusChanged(boolean hasFocus);

        /**
         * Called from the text watcher on every change; read the current text through
         * getEditTextContent.
         */
        void onTextEdited();
    }


}
