/*
 * Receives the auth redirect and turns it into either a start of UberAuthResultActivity or a
 * cancelled result. Each of onCreate (first launch only), onNewIntent and onResume passes the
 * current intent's data URI to handleRedirectUri. That method looks for code, state and error
 * first in the query string and then in the fragment. A non-empty code leads on to the result
 * screen; otherwise the activity finishes with an error string.
 */
package com.teldevik.activity.uber.uberAuth;

import app.util.AppLogger;
import bundle.BundleHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teldevik.activity.uber.uberResult.UberAuthResultActivity;

/**
 * Catches the auth redirect carrying code and state (in the query or the fragment).
 * Routes to UberAuthResultActivity, or finishes with an error result.
 */
public class UberAuthRedirectActivity extends AppCompatActivity {

    private void handleRedirectUri(Uri redirectUri) {
        AppLogger.getInstance().log("Uber Redirect Raw URI scheme: " + redirectUri.getScheme());

        // ✅ 你的 URI 很可能是 #code=... (fragment)，要補 parse
        String code  = redirectUri.getQueryParameter("code");
        if (code == null && redirectUri.getFragment() != null) {
            // The fragment is re-parsed as a query by prefixing a question mark, so a fragment of
            // code=abc&state=xyz yields code abc; state and error are read the same way.
            code = Uri.parse("?" + redirectUri.getFragment()).getQueryParameter("code");
        }
        String state = redirectUri.getQueryParameter("state");
        if (state == null && redirectUri.getFragment() != null) {
            state = Uri.parse("?" + redirectUri.getFragment()).getQueryParameter("state");
        }

        if (code != null && !code.isEmpty()) {
            // A missing state is passed on as an empty string rather than null.
            openResultActivity(code, state != null ? state : "");
        } else {
            String error = redirectUri.getQueryParameter("error");
            if (error == null && redirectUri.getFragment() != null) {
                Uri fragmentQuery = Uri.parse("?" + redirectUri.getFragment());
                error = fragmentQuery.getQueryParameter("error");
            }
            // Falls back to "canceled" when neither the query nor the fragment has an error value.
            finishWithError(error != null ? error : "canceled");
        }
    }

    private void finishWithError(String error) {
        // The incoming intent itself is reused as the result, carrying EXTRA_ERROR next to its
        // existing data; a new intent is made only when there is none.
        Intent result = getIntent();
        if (result == null) {
            result = new Intent();
        }
        result.putExtra("EXTRA_ERROR", error);
        setResult(Activity.RESULT_CANCELED, result);
        finish();
    }

    protected void openResultActivity(String authorizationCode, String state) {
        AppLogger.getInstance().log("UberAuthRedirectActivity goToTargetActivity state:" + state);
        Intent intent = new Intent(this, UberAuthResultActivity.class);
        Bundle bundle = BundleHelper.getInstance().createAuthBundle(authorizationCode, state);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getIntent() != null && getIntent().getData() != null) {
            handleRedirectUri(getIntent().getData());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the one that onResume reads next.
        setIntent(intent);
        if (intent != null && intent.getData() != null) {
            handleRedirectUri(intent.getData());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            handleRedirectUri(intent.getData());
        } else {
            // Resuming with no data URI finishes at once with "canceled".
            finishWithError("canceled");
        }
    }
}
