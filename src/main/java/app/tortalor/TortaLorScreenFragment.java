/*
 * Provides a concrete screen that inflates its layout and binds the shared view fields. In
 * initData it pads the header and footer, reads the intent extras, resets the views and starts the
 * link request.
 */
package app.tortalor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.R;

public class TortaLorScreenFragment extends TortaLorRequestFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(2131493161, viewGroup, false);
    }

    @Override
    protected void initData() {
        applyInsetPadding(headerLayout, true, false, false, false);
        applyInsetPadding(footerLayout, false, false, true, true);
        // Order matters here. Extras must be read before processAuthCode checks authCode, and
        // setupLoginButton resets the views that the request's listeners later change.
        readIntentExtras();
        setupLoginButton();
        processAuthCode();
    }

    @Override
    protected void bindViews() {
        headerLayout = rootView.findViewById(R.id.header_layout);
        footerLayout = rootView.findViewById(R.id.footer_layout);
        progressBar = rootView.findViewById(R.id.progress_bar);
        iconView = rootView.findViewById(R.id.icon_view);
        titleView = rootView.findViewById(R.id.title_view);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        contentLayout = rootView.findViewById(R.id.content_layout);
        promoLayout = rootView.findViewById(R.id.promo_layout);
        promoText = rootView.findViewById(R.id.promo_text);
        logoView = rootView.findViewById(R.id.logo_view);
        contentView = rootView.findViewById(R.id.content_view);
        submitButton = rootView.findViewById(R.id.submit_button);
    }

}
