package base;

import com.teldevik.model.PushMessageItem;

import app.base.PermissionActivity;

/**
 * A screen that shows one fragment: the subclass sets its content view and may then show the
 * fragment it creates; back is left to the subclass.
 */
public abstract class SingleFragmentActivity extends PermissionActivity {

    protected PushMessageItem pushMessageItem;

    protected abstract void setupContentView();

    protected abstract void onBackNavigation();

    @Override
    protected void initViews() {
        setupContentView();
    }

    @Override
    protected void handleBack() {
        onBackNavigation();
    }

    protected void showContent() {
        showFragment();
    }

    /**
     * Shows the push message the screen last received.
     */
    protected void showPushMessage() {
        pushMessage = pushMessageItem;
        handlePushMessage();
    }

    /**
     * Shows a push message that is still waiting, if the screen holds one.
     */
    protected void showPendingPushMessage() {
        if (pushMessageItem != null) {
            showPushMessage();
        }
    }

    protected void overridePendingExitAnimation() {
        overrideExitTransition();
    }
}
