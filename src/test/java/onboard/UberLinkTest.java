package onboard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teldevik.R;
import com.teldevik.activity.uber.uberAuth.UberAuthRedirectActivity;
import com.teldevik.activity.uber.uberResult.UberAuthResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account link: the sign-in's redirect (code in the fragment) opens the result screen, which
 * sends the code to the server; the server then holds the account as linked.
 */
@RunWith(RobolectricTestRunner.class)
public class UberLinkTest extends OnboardTest {

    @Test
    public void redirectCodeLinksTheAccountOnTheServer() throws Exception {
        loginNewDriver("91230400");

        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("teldevik://uber#code=auth-code-1&state=s1"))
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), UberAuthRedirectActivity.class);
        UberAuthRedirectActivity redirectScreen = launch(UberAuthRedirectActivity.class, redirect);
        UberAuthResultActivity result = next(redirectScreen, UberAuthResultActivity.class);
        idleUntil(() -> result.findViewById(R.id.loading_layout).getVisibility() == View.GONE, 15000);

        assertEquals(View.VISIBLE, result.findViewById(R.id.icon_view).getVisibility());
        assertEquals(visibleTexts(result).toString(), "1", serverDriver("91230400").getJSONObject("uber").getString("status"));
    }
}
