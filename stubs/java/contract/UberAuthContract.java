// Stand-in for the Uber SDK2 sign-in contract (com.uber.sdk2:auth is not on Maven Central): the
// launcher's intent is started as it is, and its result (code and intent) comes back unchanged.
package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

public class UberAuthContract extends ActivityResultContract<Intent, ActivityResult> {

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
