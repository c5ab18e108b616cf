/*
 * Drives the Payme paylink page in the WebView and turns its outcome into a submit. When a page
 * from paymeApiHost finishes loading, the client installed by setupWebView reads the page HTML
 * through evaluateJavascript and passes it to showSource. showSource treats an empty meta
 * description as a failed paylink; otherwise it calls submit in ADD mode or submitUpdate in UPDATE
 * mode. Navigations are loaded by the client itself so that a Referer can be attached, and
 * app-scheme redirects are dropped. Loaded URLs, inspected HTML and main-frame errors are appended
 * to logText and mirrored into sourceText.
 */
package app.payme.fragment;

import app.api.ApiEndpoints;
import app.core.ActionType;
import app.util.AppLogger;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldevik.R;
import com.teldevik.activity.payment.payme.PaymeActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverAuthItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class PaymeWebFragment extends PaymeFormFragment {
    /**
     * Receives the page HTML from onPageFinished; it does nothing when the fragment has no
     * activity or html is null.
     */
    @JavascriptInterface
    public void showSource(String html) {
        if (getBaseActivity() != null) {
            if (html != null) {
                AppLogger.getInstance().log("showSource " + html);

                // Each entry is followed by two line separators, leaving a blank line between log
                // entries.
                logText += html + System.getProperty("line.separator") + System.getProperty("line.separator");
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sourceText != null) {
                            sourceText.setText(logText);
                        }
                    }
                });

                // An empty description meta tag is treated as a paylink error: the form is
                // restored, the agreement is cleared and an error is shown, with no request sent.
                if (html.contains("<meta name=\"description\" content=\"\">")) {
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resultLayout.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);
                            closeButton.setVisibility(View.VISIBLE);
                            submitButton.setVisibility(View.VISIBLE);

                            agreeCheckBox.setChecked(false);

                            ((PaymeActivity) getBaseActivity()).showMessageDialog(getResources().getString(R.string.general_alert_title),
                                    null, getString(R.string.driver_payme_error_paylink), true, false);
                        }
                    });
                } else {
                    // JavaScript interface calls arrive off the UI thread
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mode == ActionType.ADD) {
                                submit();
                            } else if (mode == ActionType.UPDATE) {
                                // Calls submitUpdate once per auth entry of type "5", so several
                                // such entries send several updates.
                                for (DriverAuthItem item : DriverPreferenceManager.getInstance().getDriverItem().getDriver_auth()) {
                                    if (item.getAuth_type().equals("5")) {
                                        submitUpdate(item.getId());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    protected void setupWebView() {
        // JavaScript must be enabled for evaluateJavascript in onPageFinished to read the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                AppLogger.getInstance().log("onPageFinished url:" + url);

                // Only pages whose URL contains paymeApiHost are inspected; other pages finish
                // without triggering any submit.
                if (url.contains(ApiEndpoints.paymeApiHost)) {
                    //Get the html, and update status
                    view.evaluateJavascript("'<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>'", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value == null) return;
                            try {
                                // evaluateJavascript delivers its result as JSON text, so wrapping
                                // it in brackets and parsing an array decodes the quoted string
                                // literal into plain HTML. A non-string result such as null fails
                                // the instanceof check and is ignored.
                                Object html = new JSONArray("[" + value + "]").opt(0);
                                if (html instanceof String) {
                                    showSource((String) html);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without an activity, returning false lets the WebView load the URL itself.
                if (getBaseActivity() == null) return false;

                AppLogger.getInstance().log("shouldOverrideUrlLoading url:" + url);

                // Returning true without loading swallows the redirect, and such URLs are not
                // logged.
                if (url.contains(ApiEndpoints.paymeAppScheme)) {
                    //Skip the redirection back to the app
                    return true;
                } else {
                    Map<String, String> extraHeaders = new HashMap<>();

                    if (url.contains(ApiEndpoints.paymeHost)) {
                        //Set the Referer to the payme api host
                        extraHeaders.put("Referer", ApiEndpoints.paymeApiHost);
                    }

                    // Loading here and returning true below replaces the WebView's own navigation,
                    // so the extra headers are sent.
                    view.loadUrl(url, extraHeaders);
                }

                logText += url + System.getProperty("line.separator") + System.getProperty("line.separator");
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sourceText != null) {
                            sourceText.setText(logText);
                        }
                    }
                });

                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Runs for any failed resource of the page, not only the main document. Only a
                // failed main document restores the form and shows a server error.
                super.onReceivedError(view, request, error);

                if (!request.isForMainFrame()) return;

                // Views and dialogs need the activity, so nothing is restored once it is gone.
                if (getBaseActivity() == null) return;

                resultLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);

                logText += error.toString() + System.getProperty("line.separator") + System.getProperty("line.separator");
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sourceText != null) {
                            sourceText.setText(logText);
                        }
                    }
                });

                ((PaymeActivity) getBaseActivity()).showMessageDialog(getString(R.string.general_alert_title), null, getString(R.string.general_server_error), true, false);
            }
        });
    }
}
