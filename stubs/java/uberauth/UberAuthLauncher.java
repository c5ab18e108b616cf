// Stand-in for the Uber SDK2 sign-in client (com.uber.sdk2:auth is not on Maven Central). The real
// one runs Uber's sign-in; this one only opens the sign-in address with the request and the
// prefill, and the sign-in service itself is not rebuilt. Its answer comes back to the app as an
// activity result, or through the teldevik://uber redirect.
package uberauth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import com.uber.sdk2.auth.request.AuthContext;
import com.uber.sdk2.auth.request.SsoConfig;
import com.uber.sdk2.auth.request.SsoConfigProvider;

public class UberAuthLauncher {

    public void launch(Context context, ActivityResultLauncher<Intent> launcher, AuthContext authContext) {
        SsoConfig config = SsoConfigProvider.INSTANCE.getSsoConfig(context);
        Uri uri = Uri.parse("https://auth.uber.com/oauth/v2/authorize").buildUpon()
                .appendQueryParameter("client_id", config.getClientId())
                .appendQueryParameter("redirect_uri", config.getRedirectUri())
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("email", authContext.getPrefillInfo().getEmail())
                .appendQueryParameter("first_name", authContext.getPrefillInfo().getFirstName())
                .appendQueryParameter("last_name", authContext.getPrefillInfo().getLastName())
                .appendQueryParameter("phone", authContext.getPrefillInfo().getPhoneNumber())
                .build();
        launcher.launch(new Intent(Intent.ACTION_VIEW, uri));
    }
}
