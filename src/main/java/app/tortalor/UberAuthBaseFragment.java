/*
 * Holds the views and state shared by the link screens: the auth code and state read from the host
 * activity's intent, and the isRequesting flag that subclasses set and the link listener clears.
 * processAuthCode starts the subclass's requestToken, or shows an error when no code was passed.
 * Helpers reset the screen to its loading state, switch the submit button's look, show errors in
 * the title and content views, and fill the screen with localized texts once linked.
 */
package app.tortalor;

import app.teldevik.nav.DriverPageNavigator;

import app.util2.BaseFragment;
import app.core.AppState;
import app.db.driver.LanguageKeyValueDao;
import app.util.TextFormatter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.uber.uberResult.UberAuthResultActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.LanguageKeyValueItem;

public abstract class UberAuthBaseFragment extends BaseFragment {

    protected LinearLayout headerLayout, contentLayout, promoLayout, loadingLayout;
    protected View footerLayout;
    protected ImageView iconView, logoView;
    protected TextView promoText, titleView, contentView;
    protected ProgressBar progressBar;
    protected GhostV2Button submitButton;

    /**
     * Each stays null when the matching intent extra is absent.
     */
    protected String authCode, authState;

    /**
     * Set by requestToken before a call and cleared by the listener, so a second tap while a
     * request runs is ignored.
     */
    protected boolean isRequesting = false;

    protected void processAuthCode() {
        // TextUtils.isEmpty treats null and "" alike, so a missing code and an empty one both lead
        // to the error.
        if (!TextUtils.isEmpty(authCode)) {
            requestToken(authCode);
        } else {
            showError(getString(2131820613));
        }
    }

    protected void readIntentExtras() {
        if (getHostActivity() != null && getHostActivity().getIntent() != null) {
            Intent intent = getHostActivity().getIntent();
            if (intent.getExtras() != null && intent.getExtras().getString("UBER_EXTRA_AUTH_CODE") != null) {
                authCode = intent.getExtras().getString("UBER_EXTRA_AUTH_CODE");
            }
            if (intent.getExtras() != null && intent.getExtras().getString("UBER_EXTRA_STATE") != null) {
                authState = intent.getExtras().getString("UBER_EXTRA_STATE");
            }
        }
    }

    protected void setupLoginButton() {
        setButtonEnabled(submitButton, true);
        // Starts in the loading state: content and promo are hidden, the loading layout is shown,
        // and the icon stays hidden until a reply makes it visible.
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        promoLayout.setVisibility(View.GONE);
        // The icon click clears the saved last-activity name and opens the login screen with
        // CLEAR_TOP and SINGLE_TOP, which clears the activities above it. It then finishes the
        // host, and the casts require the host to be UberAuthResultActivity.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setLastActivityName(null);
                Intent intent = new Intent(getHostActivity(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                ((UberAuthResultActivity) getHostActivity()).finish();
                ((UberAuthResultActivity) getHostActivity()).overrideExitTransition();
            }
        });
    }

    protected void setButtonEnabled(GhostV2Button button, boolean enable) {
        // Runs through runOnUiThread, so callers on any thread can use it. Colour, background and
        // enabled state change together.
        requireActivity().runOnUiThread(() -> {
            if (enable) {
                button.setTitleColor(ContextCompat.getColor(getHostActivity(), 2131099684));
                button.setBackground(ContextCompat.getDrawable(getHostActivity(), 2131231111));
                button.setEnabled(true);
            } else {
                button.setTitleColor(ContextCompat.getColor(getHostActivity(), 2131099785));
                button.setBackground(ContextCompat.getDrawable(getHostActivity(), 2131231125));
                button.setEnabled(false);
            }
        });
    }

    protected void bindLanguageTexts() {
        // Each text is looked up by screen, state and key. A null item leaves that view's current
        // text in place.
        LanguageKeyValueItem titleItem = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "linked", "screen_title");
        LanguageKeyValueItem contentItem = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "linked", "screen_content");
        LanguageKeyValueItem buttonItem = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "linked", "screen_button_label");
        LanguageKeyValueItem promoItem = LanguageKeyValueDao.getInstance().getLanguageKeyValue("uber_popup_screen", "linked", "screen_promo_code");

        // The promo block shows only when there is a promo item and the login item has a non-empty
        // promo code. The [promo_code] placeholder is replaced, so "Use [promo_code]" with code
        // AB12 becomes "Use AB12", and tapping the block copies the code.
        if (promoItem != null && AppState.getInstance().getLoginItem() != null && !TextUtils.isEmpty(AppState.getInstance().getLoginItem().getPromo_code())) {
            promoLayout.setVisibility(View.VISIBLE);
            String text = promoItem.getLang_desc().replace("[promo_code]", AppState.getInstance().getLoginItem().getPromo_code());
            promoText.setText(text);
            promoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextFormatter.getInstance().copyToClipboard(getHostActivity(), getString(2131821482), AppState.getInstance().getLoginItem().getPromo_code());
                }
            });
        }

        if (titleItem != null) {
            titleView.setText(TextFormatter.getInstance().toSpannedWithSizes(titleItem.getLang_desc()));
        }

        if (contentItem != null) {
            contentView.setText(TextFormatter.getInstance().toSpannedWithSizes(contentItem.getLang_desc()));
        }

        if (buttonItem != null) {
            submitButton.setTitleSpanned(TextFormatter.getInstance().toSpannedWithSizes(buttonItem.getLang_desc()));
        }

        // Replaces any retry listener set by the link listener, so after success the button moves
        // on to the next page.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DriverPageNavigator.getInstance().goToNextPage(getHostActivity(), true);
            }
        });

    }

    protected abstract void requestToken(String authCode);

    /**
     * The title becomes a fixed string resource and the content becomes the given message,
     * overwriting any localized texts.
     */
    public void showError(String message) {
        titleView.setText(getString(2131820864));
        contentView.setText(message);
    }

}
