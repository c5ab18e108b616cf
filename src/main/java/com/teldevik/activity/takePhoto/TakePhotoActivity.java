/*
 * Hosts the photo-taking fragment and feeds it push messages while it is in front. The activity
 * registers its handler with the shared app state in onResume and clears it in onPause, so pushes
 * only reach it between those two calls; onResume also logs out if a logout is pending. Setup in
 * initViews goes ahead only when ensureMainScreen allows it, and then reads the document name from
 * the intent before the fragment is shown.
 */
package com.teldevik.activity.takePhoto;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.camera.TakePhotoFragment;
import app.core.AppState;

import com.teldevik.R;
import com.teldevik.model.PushMessageItem;

public class TakePhotoActivity extends PermissionActivity {
    public String getDocName() {
        return this.docName;
    }

    private String docName;
    /**
     * Only messages whose what equals 1 are acted on; their obj must be a PushMessageItem, which
     * is stored before handlePushMessage runs.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what != 1) {
                return;
            }
            TakePhotoActivity.this.pushMessage = (PushMessageItem) message.obj;
            TakePhotoActivity.this.handlePushMessage();
        }
    };

    /**
     * Leaves docName as it was, null at first, when there is no intent or the intent has no
     * extras.
     */
    protected void readDocName() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        this.docName = getIntent().getExtras().getString("DOC_NAME_ITEM");
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            // Pins fontScale to 1.0 so the system font size setting does not enlarge this screen's
            // text.
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppState.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.getInstance().setHandler(this.messageHandler);
        if (AppState.getInstance().isLogoutPending()) {
            logout();
        }
    }

    @Override
    protected void handleBack() {
        finish();
        overrideExitTransition();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.sinlge_fragment_activity);
        if (AppState.getInstance().ensureMainScreen(this)) {
            readDocName();
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new TakePhotoFragment();
    }
}
