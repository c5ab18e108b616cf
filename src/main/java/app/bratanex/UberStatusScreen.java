/*
 * Renders each state of the popup and binds the submit button to the next step. showInitialState
 * chooses the state from the login item's status: "1" gives submit-document, "3" rejected and "9"
 * unlinked, and any other status sets the popup flag and navigates on. Each state reads its title,
 * content and button label from LanguageKeyValueDao under the uber_popup_screen group and a state
 * key, and formats them with TextFormatter. Any missing entry is skipped, so the earlier text
 * stays in place. showError and setButtonEnabled are the shared helpers the request listeners
 * call.
 */
package app.bratanex;

import app.teldevik.nav.DriverPageNavigator;
import app.db.driver.LanguageKeyValueDao;
import app.util.DateUtils;
import app.util.TextFormatter;
import app.core.AppState;
import app.core.Formats;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.R;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.LanguageKeyValueItem;

import java.util.Date;

public abstract class UberStatusScreen extends UberAuthScreen {

    /**
     * Leaves the popup only before the sunset date: it hides the close icon, disables the button,
     * sets the popup flag and moves to the next page. With no sunset date, or once that date has
     * passed, the tap does nothing.
     */
    protected void showGoUberPopup() {
        Date sunsetDate = AppState.getInstance().getLoginItem() != null ? AppState.getInstance().getLoginItem().getDate_sunset() : null;

        if ((sunsetDate != null && (DateUtils.getInstance().isBefore(DateUtils.getInstance().getNow(), sunsetDate)))) {
            closeIcon.setVisibility(View.INVISIBLE);
            setButtonEnabled(submitButton, false);
            AppState.getInstance().getAppData().setGoUberPopupPage(true);
            DriverPageNavigator.getInstance().goToNextPage(getHostActivity(), true);
        }
    }

    /**
     * Unlinked state: the promo box is hidden, and the button disables itself and starts sign-in;
     * the sign-in result re-enables it on failure.
     */
    private void showUnlinkedState() {
        {
            LanguageKeyValueItem titleLang = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "unlinked", "screen_title");
            LanguageKeyValueItem contentLang = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "unlinked", "screen_content");
            LanguageKeyValueItem buttonLang = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "unlinked", "screen_button_label");

            promoLayout.setVisibility(View.GONE);

            if (titleLang != null) {
                titleText.setText(TextFormatter.getInstance().toSpannedWithSizes(titleLang.getLang_desc()));
            }

            if (contentLang != null) {
                contentText.setText(TextFormatter.getInstance().toSpannedWithSizes(contentLang.getLang_desc()));
            }

            if (buttonLang != null) {
                submitButton.setTitleSpanned(TextFormatter.getInstance().toSpannedWithSizes(buttonLang.getLang_desc()));
            }

            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Disabled before launch so a second tap cannot start another sign-in.
                    setButtonEnabled(submitButton, false);
                    startUberLinking();
                }
            });
        }
    }

    /**
     * Linked state: shows the promo code box when both the promo template and a promo code exist,
     * and the button moves on to the next page.
     */
    protected void showLinkedState() {
        {
            LanguageKeyValueItem titleLang = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "linked", "screen_title");
            LanguageKeyValueItem contentLang = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "linked", "screen_content");
            LanguageKeyValueItem buttonLang = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "linked", "screen_button_label");

            LanguageKeyValueItem promoCodeKeyValue = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "linked", "screen_promo_code");

            // When either is missing, promoLayout keeps whatever visibility it had before.
            if (promoCodeKeyValue != null && AppState.getInstance().getLoginItem() != null && !TextUtils.isEmpty(AppState.getInstance().getLoginItem().getPromo_code())) {
                promoLayout.setVisibility(View.VISIBLE);

                // The code fills the [promo_code] placeholder: the template "Code: [promo_code]"
                // with code ABC gives "Code: ABC".
                String promoCode = promoCodeKeyValue.getLang_desc().replace("[promo_code]", AppState.getInstance().getLoginItem().getPromo_code());
                promoText.setText(promoCode);

                promoLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Tapping copies the raw code, not the formatted text, to the clipboard.
                        TextFormatter.getInstance().copyToClipboard(getFragmentContext(), getString(R.string.uber_eater_promo_code_description), AppState.getInstance().getLoginItem().getPromo_code());
                    }
                });
            }


            if (titleLang != null) {
                titleText.setText(TextFormatter.getInstance().toSpannedWithSizes(titleLang.getLang_desc()));
            }

            if (contentLang != null) {
                contentText.setText(TextFormatter.getInstance().toSpannedWithSizes(contentLang.getLang_desc()));
            }

            if (buttonLang != null) {
                submitButton.setTitleSpanned(TextFormatter.getInstance().toSpannedWithSizes(buttonLang.getLang_desc()));
            }

            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    DriverPageNavigator.getInstance().goToNextPage(getHostActivity(), true);
                }
            });
        }
    }

    /**
     * Submit-document state: the button opens the member URL.
     */
    protected void showSubmitDocState() {


        {
            LanguageKeyValueItem titleLang = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "submit_doc", "screen_title");
            LanguageKeyValueItem contentLang = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "submit_doc", "screen_content");
            LanguageKeyValueItem buttonLang = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "submit_doc", "screen_button_label");

            // As in every state except linked, the promo box is hidden.
            promoLayout.setVisibility(View.GONE);

            if (titleLang != null) {
                titleText.setText(TextFormatter.getInstance().toSpannedWithSizes(titleLang.getLang_desc()));
            }

            if (contentLang != null) {
                Date sunsetDate = AppState.getInstance().getLoginItem().getDate_sunset();

                String contentLangData = contentLang.getLang_desc();

                // Without a sunset date, the [sunset_date] placeholder stays in the text
                // unchanged; with one, it is replaced by the date in
                // Formats.monthDayChineseFormat.
                if (sunsetDate != null) {
                    contentLangData = contentLangData.replace("[sunset_date]", Formats.monthDayChineseFormat.format(sunsetDate));
                }
                contentText.setText(TextFormatter.getInstance().toSpannedWithSizes(contentLangData));
            }

            if (buttonLang != null) {
                submitButton.setTitleSpanned(TextFormatter.getInstance().toSpannedWithSizes(buttonLang.getLang_desc()));
            }

            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openMemberUrl();
                }
            });
        }
    }

    @Override
    protected void setButtonEnabled(GhostV2Button button, final boolean enable) {
        // Posted to the UI thread so that callers on any thread can use it; the colour, background
        // and enabled flag change together.
        requireActivity().runOnUiThread(() -> {
            if (enable) {
                button.setTitleColor(ContextCompat.getColor(getFragmentContext(), R.color.app_main_white));
                button.setBackground(ContextCompat.getDrawable(getFragmentContext(), R.drawable.button_main_layer_list));
                button.setEnabled(true);
            } else {
                button.setTitleColor(ContextCompat.getColor(getFragmentContext(), R.color.task_button_not_completed_text_font));
                button.setBackground(ContextCompat.getDrawable(getFragmentContext(), R.drawable.button_main_layer_list_disabled));
                button.setEnabled(false);
            }
        });
    }

    @Override
    public void showError(String errorMessage) {
        // Errors reuse the title and content views; the button label and action stay as they were.
        titleText.setText(getString(R.string.today_task_failed_reason_title));
        contentText.setText(errorMessage);
    }

    /**
     * Rejected state; what its button does depends on the status at the moment of the tap.
     */
    protected void showRejectedState() {
        {
            LanguageKeyValueItem titleLang = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "rejected_doc", "screen_title");
            LanguageKeyValueItem contentLang = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "rejected_doc", "screen_content");
            LanguageKeyValueItem buttonLang = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "rejected_doc", "screen_button_label");

            promoLayout.setVisibility(View.GONE);

            if (titleLang != null) {
                titleText.setText(TextFormatter.getInstance().toSpannedWithSizes(titleLang.getLang_desc()));
            }

            if (contentLang != null) {
                contentText.setText(TextFormatter.getInstance().toSpannedWithSizes(contentLang.getLang_desc()));
            }

            if (buttonLang != null) {
                submitButton.setTitleSpanned(TextFormatter.getInstance().toSpannedWithSizes(buttonLang.getLang_desc()));
            }

            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The status is read at tap time: "1" or "3" opens the member URL, "9" starts
                    // sign-in, and any other status does nothing.
                    if (AppState.getInstance().getLoginItem().getStatus().equals("1") || AppState.getInstance().getLoginItem().getStatus().equals("3")) {
                        openMemberUrl();
                    } else if (AppState.getInstance().getLoginItem().getStatus().equals("9")) {

                        setButtonEnabled(submitButton, false);
                        startUberLinking();
                    }
                }
            });
        }
    }

    protected void showInitialState() {

        // The button starts enabled, whichever state follows.
        setButtonEnabled(submitButton, true);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Stops a running countdown before leaving, so onCountdownEnd cannot fire
                // afterwards.
                if (countdownTimer != null) {
                    cancelCountdown();
                }

                showGoUberPopup();
            }
        });

        // With no login item, no state is rendered and the layout keeps its default texts.
        if (AppState.getInstance().getLoginItem() != null) {
            if (AppState.getInstance().getLoginItem().getStatus().equals("1")) {
                showSubmitDocState();
            } else if (AppState.getInstance().getLoginItem().getStatus().equals("3")) {
                showRejectedState();
            } else if (AppState.getInstance().getLoginItem().getStatus().equals("9")) {
                showUnlinkedState();
            }
            // any other status leaves the popup

            else {

                // The flag is set before navigating, just as in showGoUberPopup.
                AppState.getInstance().getAppData().setGoUberPopupPage(true);
                DriverPageNavigator.getInstance().goToNextPage(getHostActivity(), true);
            }

        }
    }

}
