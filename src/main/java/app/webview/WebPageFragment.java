/*
 * Concrete web page screen built on BaseWebFragment. bindViews fills the view fields from the
 * webview_fragment layout. setupViews applies inset padding, configures the WebView, reads the
 * intent and loads the page. onActivityResult hands the chooser result to the pending callback.
 * Resume and configuration changes redraw the city background, and onStop releases resources.
 */
package app.webview;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.teldevik.R;

public class WebPageFragment extends BaseWebFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.webview_fragment, container, false);
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(container, false, false, false, false);
        applyInsetPadding(headerLayout, true, true, true, true);
        // Order matters: the WebView is configured before loading, and readArguments sets pageUrl
        // before loadPage reads it.
        setupWebView();
        readArguments();
        loadPage();
    }

    @Override
    protected void bindViews() {
        container = rootView.findViewById(R.id.container);
        // backgroundLayout is the inherited field that applyCityBackground draws on, so it must be
        // bound here.
        backgroundLayout = rootView.findViewById(R.id.mainLayout);
        headerLayout = rootView.findViewById(R.id.headerLayout);
        titleView = rootView.findViewById(R.id.titleView);
        backButton = rootView.findViewById(R.id.backButton);
        webView = rootView.findViewById(R.id.webView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the chooser's request code is handled; a result that arrives after the callback was
        // cleared is ignored.
        if (requestCode == 402) {
            if (null == fileChooserCallback) return;
            // parseResult yields null when the picker was cancelled, which WebView treats as no
            // file chosen; clearing the field afterwards lets the next chooser start fresh.
            fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileChooserCallback = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The background is rebuilt for the new configuration before the superclass handles the
        // change.
        applyCityBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume there is no new configuration, so null is passed through to
        // setBackgroundImage.
        applyCityBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // releaseResources is inherited and runs each time the fragment stops.
        releaseResources();
    }

}
