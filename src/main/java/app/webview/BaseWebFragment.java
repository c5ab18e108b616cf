/*
 * Shared base for fragments that show one web page. A subclass binds the view fields, then calls
 * setupWebView, readArguments and loadPage. readArguments takes the URL and title from the host
 * activity's intent and finishes the activity when no URL is given. setupWebView configures the
 * settings, the back button, the hardware back key and the file chooser. loadPage clears the cache
 * and loads the URL. The chooser callback is stored in a public field, and the subclass completes
 * it in its result handler for request code 402.
 */
package app.webview;

import app.util2.BaseFragment;
import app.util.ImageUtil;
import app.util.AppLogger;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

public abstract class BaseWebFragment extends BaseFragment {

    /**
     * These view fields start null; the subclass must assign them before setupWebView or
     * readArguments run, since both dereference them.
     */
    protected WebView webView;
    protected FrameLayout container;
    protected LinearLayout headerLayout;
    protected TextView titleView;
    protected ImageView backButton;
    protected String pageUrl;
    protected String pageTitle;
    /**
     * Holds the callback of the open file chooser, or null when none is open; it is public so the
     * subclass result handler can deliver and clear it.
     */
    public ValueCallback fileChooserCallback;


    /**
     * The fields are only assigned when the intent has extras, so without them earlier values
     * stay. finish does not stop the caller, so code after this call still runs with an empty URL.
     */
    protected void readArguments() {
        if (getHostActivity().getIntent() != null && getHostActivity().getIntent().getExtras() != null) {
            pageUrl = getHostActivity().getIntent().getExtras().getString("WEB_PAGE_ITEM");
            pageTitle = getHostActivity().getIntent().getExtras().getString("WEB_PAGE_TITLE");
        }
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }
        if (TextUtils.isEmpty(pageUrl)) {
            getHostActivity().finish();
        }
    }

    protected void setupWebView() {
        // The header button closes the activity outright instead of stepping back through page
        // history.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().finish();
            }
        });
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.setBackgroundColor(ContextCompat.getColor(getHostActivity(), R.color.AppThemeWhite));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Cancel any pending chooser before starting a new one
                if (fileChooserCallback != null) {
                    // WebView expects every chooser callback to be answered, so the older one gets
                    // null, which counts as cancelled.
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
                fileChooserCallback = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    // 402 is the code the subclass's onActivityResult matches to hand the picked
                    // Uris back to this callback.
                    startActivityForResult(intent, 402);
                } catch (ActivityNotFoundException ignored) {
                    // No app can handle the intent, so the callback is dropped and false reports
                    // that no chooser was opened.
                    fileChooserCallback = null;
                    return false;
                }
                return true;
            }
        });

        // All four hooks are empty, so start, resource and error events do nothing, and navigation
        // keeps the WebViewClient default of loading inside this view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down back presses are handled; with history the view goes back and
                // consumes the event, otherwise false lets the activity handle back.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });
    }


    protected void loadPage() {
        AppLogger.getInstance().log("loadWebPage " + pageUrl);
        // Passing true also deletes disk cache files, so every load fetches the page again.
        webView.clearCache(true);
        // Posting puts loadUrl on the view's message queue, so it runs after work already queued
        // on the UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(pageUrl);
            }
        });
    }

    protected void applyCityBackground(Configuration newConfig) {
        // For example, city id 7 gives the name image_bg_city_7, which is resolved to a drawable
        // id and set on the inherited backgroundLayout; newConfig may be null.
        String backName = "image_bg_city_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        int residemenuBgRes = ImageUtil.getInstance().getDrawableId(getHostActivity(), backName);
        setBackgroundImage(backgroundLayout, newConfig, residemenuBgRes);
    }


}
