/*
 * Concrete Payme input screen: it inflates its layout, binds every view field the Payme base
 * classes use, and in setupViews wires the listeners, loads any existing auth entry and configures
 * the WebView, in that order. It also refreshes the background on resume and on configuration
 * changes.
 */
package app.payme.fragment;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.R;

public class PaymeFragment extends PaymeAuthFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.driver_payme_02_input, container, false);
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(container, false, false, false, false);
        applyInsetPadding(contentLayout, true, false, false, false);

        applyInsetPadding(scrollView, false, false, true, true);

        // Relies on bindViews having filled every field, since each of these calls dereferences
        // them.
        setupListeners();
        loadDriverAuth();
        setupWebView();
    }

    @Override
    protected void bindViews() {
        contentLayout = rootView.findViewById(R.id.content_layout);
        container = rootView.findViewById(R.id.container);
        backgroundView = rootView.findViewById(R.id.bg_image_view);
        scrollView = rootView.findViewById(R.id.scroll_view);
        resultLayout = rootView.findViewById(R.id.result_layout);
        closeButton = rootView.findViewById(R.id.close_button);
        toggleText = rootView.findViewById(R.id.toggle_text);
        titleView = rootView.findViewById(R.id.title);
        helpLink = rootView.findViewById(R.id.help_link);
        inputField = rootView.findViewById(R.id.input_field);
        agreeCheckBox = rootView.findViewById(R.id.agree_checkbox);
        submitButton = rootView.findViewById(R.id.submit_button);
        detailsLayout = rootView.findViewById(R.id.details_layout);

        webView = rootView.findViewById(R.id.webview);
        // sourceText receives the accumulated debug log from the web handlers.
        sourceText = rootView.findViewById(R.id.text1);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The new configuration is applied to the background before the superclass handles the
        // change.
        applyBackground(configuration);
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passes a null configuration, which applyBackground forwards unchanged to
        // setBackgroundImage.
        applyBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();

        releaseResources();
    }
}
