/*
 * Shows a shared two-button dialog described by a push message item, taking its title,
 * description, button labels and colours from the item. configure unpacks the item into fields. A
 * text is kept only when its display flag is 1, and each colour string is parsed into an int.
 * onCreateDialog then builds the view from those fields. Each button click passes the item and
 * that button's type, value and data to the listener, dismisses, and finishes the activity if
 * configure asked for it. Callers use getInstance(), configure(), then show().
 */
package app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.util.AnalyticsTracker;

import com.teldevik.R;
import com.teldevik.layout.FontTextView;
import com.teldevik.model.PushMessageItem;

public class BannerDialogueDialogFragment extends DialogFragment {

    /**
     * The last dialog built by onCreateDialog. Only toString reads it.
     */
    private Dialog dialog;
    /**
     * Set by configure. onCreate treats null as the sign of an instance that configure never ran
     * on.
     */
    private PushMessageItem item;
    private OnBannerClickListener listener;
    private String title;
    private String description;
    private String yesLabel;
    private String noLabel;
    private String yesType;
    private String yesValue;
    private String yesData;
    private String noType;
    private String noValue;
    private String noData;
    private int yesColor;
    private int noColor;
    private int titleColor;
    private int descriptionColor;
    private boolean cancelable;
    private boolean finishOnClick;

    private static abstract class InstanceHolder {
        public static final BannerDialogueDialogFragment INSTANCE = new BannerDialogueDialogFragment();
    }

    public static BannerDialogueDialogFragment getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface OnBannerClickListener {

        void onPositiveClick(PushMessageItem item, String type, String value, String data);

        void onNegativeClick(PushMessageItem item, String type, String value, String data);
    }

    /**
     * A part with an empty or null text is left as the layout declares it: nothing is hidden here,
     * and a button without a label gets no click listener.
     */
    private View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_banner_dialogue, null, false);
        FontTextView titleTextView = view.findViewById(R.id.text_view_title);
        FontTextView descriptionTextView = view.findViewById(R.id.text_view_description);
        Button positiveButton = view.findViewById(R.id.button_positive);
        Button negativeButton = view.findViewById(R.id.button_negative);

        if (!TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
            // 0 means no colour was given, so the layout's text colour stays.
            if (titleColor != 0) {
                titleTextView.setTextColor(titleColor);
            }
        }

        if (!TextUtils.isEmpty(description)) {
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(description);
            if (descriptionColor != 0) {
                descriptionTextView.setTextColor(descriptionColor);
            }
            descriptionTextView.setMovementMethod(new ScrollingMovementMethod());
        }

        if (!TextUtils.isEmpty(yesLabel)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(yesLabel);
            if (yesColor != 0) {
                positiveButton.setTextColor(yesColor);
            }
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the goto type, value and action data stored for the yes
                    // button. What they mean is left to the listener.
                    if (listener != null) {
                        listener.onPositiveClick(item, yesType, yesValue, yesData);
                    }
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    // Finishing comes after dismiss, so the listener has already run on a live
                    // activity.
                    if (finishOnClick) {
                        getActivity().finish();
                    }

                }
            });
        }

        if (!TextUtils.isEmpty(noLabel)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(noLabel);
            if (noColor != 0) {
                negativeButton.setTextColor(noColor);
            }
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Passes the no-button fields, with the same item as the yes button.
                        listener.onNegativeClick(item, noType, noValue, noData);
                    }
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    if (finishOnClick) {
                        getActivity().finish();
                    }
                }
            });
        }

        return view;
    }

    /**
     * item must not be null, because its getters are called straight away. For example,
     * yes_btn_display 1 with text "OK" sets yesLabel to "OK", while any other display value sets
     * it to null and the yes button is left untouched. The goto type, value and data are copied
     * whatever the display flags say.
     */
    public BannerDialogueDialogFragment configure(PushMessageItem item, final OnBannerClickListener listener, boolean cancelable, boolean isFinish) {
        this.item = item;
        this.listener = listener;
        this.title = item.getDialogue_title_display() == 1 ? item.getDialogue_title() : null;
        // Colours come without the '#'. For example "ff0000" becomes "#ff0000", which is opaque
        // red 0xFFFF0000. An empty colour gives 0, which keeps the layout's colour, and a malformed one makes Color.parseColor
        // throw IllegalArgumentException out of configure.
        this.titleColor = !TextUtils.isEmpty(item.getDialogue_title_color()) ? Color.parseColor("#" + item.getDialogue_title_color()) : 0;
        this.description = item.getDialogue_desc_display() == 1 ? item.getDialogue_desc() : null;
        this.descriptionColor = !TextUtils.isEmpty(item.getDialogue_desc_color()) ? Color.parseColor("#" + item.getDialogue_desc_color()) : 0;
        this.yesLabel = item.getYes_btn_display() == 1 ? item.getYes_btn_text() : null;
        this.yesColor = !TextUtils.isEmpty(item.getYes_btn_color()) ? Color.parseColor("#" + item.getYes_btn_color()) : 0;
        this.yesType = item.getYes_btn_goto_type();
        this.yesValue = item.getYes_btn_goto_value();
        this.yesData = item.getYes_btn_action_data();
        this.noLabel = item.getNo_btn_display() == 1 ? item.getNo_btn_text() : null;
        this.noColor = !TextUtils.isEmpty(item.getNo_btn_color()) ? Color.parseColor("#" + item.getNo_btn_color()) : 0;
        this.noType = item.getNo_btn_goto_type();
        this.noValue = item.getNo_btn_goto_value();
        this.noData = item.getNo_btn_action_data();
        this.finishOnClick = isFinish;
        this.cancelable = cancelable;
        // Applied to the shared instance, which is the receiver when configure is called through
        // getInstance(). Touches outside are handled separately in onCreateDialog.
        getInstance().setCancelable(cancelable);
        return getInstance();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.FullScreenDialogFragmentStyle);
        dialog.setContentView(createView());
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches follow the same cancelable flag as the back key.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With showsDialog set to false, the fragment creates no dialog window, so onCreateDialog
        // and createView are not reached for that copy.
        super.onCreate(savedInstanceState);
        // A copy the system recreates was never configured, so it shows no blank dialog.
        if (item == null) {
            setShowsDialog(false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Fields are not cleared here, so the item and listener from the last configure stay on
        // the shared instance after it closes.
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        AnalyticsTracker.getInstance().logMessage("BannerDialogueDialogFragment=>"+tag);
        try {
            // Removing first lets the shared instance be shown again. An exception is printed and
            // swallowed.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Covers every configured field, including the raw goto values for both buttons.
        return "BannerDialogueDialogFragment{" +
                "pushMessageItem=" + item +
                "listener=" + listener +
                ", dialog=" + dialog +
                ", title='" + title + '\'' +
                ", titleColor=" + titleColor +
                ", description='" + description + '\'' +
                ", descriptionColor=" + descriptionColor +
                ", positiveLabel='" + yesLabel + '\'' +
                ", positiveLabelColor=" + yesColor +
                ", positiveGoToType='" + yesType + '\'' +
                ", positiveGoToValue='" + yesValue + '\'' +
                ", positiveGoToData='" + yesData + '\'' +
                ", negativeLabel='" + noLabel + '\'' +
                ", negativeLabelColor=" + noColor +
                ", negativeGoToType='" + noType + '\'' +
                ", negativeGoToValue='" + noValue + '\'' +
                ", negativeGoToData='" + noData + '\'' +
                ", isCancelable=" + cancelable +
                ", isFinish=" + finishOnClick +
                '}';
    }
}
