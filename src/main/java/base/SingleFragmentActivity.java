package base;

import app.base.PermissionActivity;

import com.teldevik.model.PushMessageItem;

/**
 * An activity holding one fragment (from createFragment) in R.id.container. Subclasses set their
 * layout in setupContentView and call showContent to add the fragment; back goes to
 * onBackNavigation.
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

    /** Shows the push message received by the subclass's handler. */
    protected void showPushMessage() {
        pushMessage = pushMessageItem;
        handlePushMessage();
    }

    /** The message held by the push manager is a forced logout. */
    protected void showPendingPushMessage() {
        logout();
    }

    protected void overridePendingExitAnimation() {
        overrideExitTransition();
    }
}
