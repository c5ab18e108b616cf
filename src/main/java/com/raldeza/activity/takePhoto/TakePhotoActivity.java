/*
 * Shows TakePhotoFragment after AppManager.checkAccess passes, first reading the document name
 * passed as DOC_NAME_ITEM and exposing it through getDocName. Every getResources call pins the
 * font scale to 1.0. Like the other push-aware screens, it registers a push handler with
 * AppManager only while resumed.
 */
package com.raldeza.activity.takePhoto;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import base.BaseActivity;
import manager.AppManager;
import photo.TakePhotoFragment;

import com.raldeza.R;
import com.raldeza.model.PushMessageItem;

/**
 * <h1>TakePhotoActivity</h1>
 * Activity for displaying takePhoto
 * <p>
 **/

public class TakePhotoActivity extends BaseActivity {

    /**
     * Null when the intent lacks extras or DOC_NAME_ITEM, or when checkAccess fails and
     * loadDocName is skipped.
     */
    private String docName;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_master);
        if(AppManager.getInstance().checkAccess(this)){
            loadDocName();
            addFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new TakePhotoFragment();
    }

    public String getDocName() {
        return docName;
    }

    protected void loadDocName() {
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            docName=getIntent().getExtras().getString("DOC_NAME_ITEM");
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            // Setting fontScale to 1.0 and applying it with updateConfiguration makes sp-sized
            // text render at its nominal size. For example, a user scale of 1.3 would otherwise
            // enlarge 14sp text to about 18.2sp.
            configuration.fontScale = (float) 1.0;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppManager.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getInstance().setHandler(handler);
        if (AppManager.getInstance().hasPendingMessage()) {
            showPendingMessage();
        }
    }

    @Override
    protected void onBack() {
        finish();
        applyExitTransition();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // obj must be a PushMessageItem when what is 1; it is kept in the inherited
                // pushMessageItem field before onPushMessageReceived runs.
                pushMessageItem= (PushMessageItem) msg.obj;
                onPushMessageReceived();
            }
        }
    };
}
