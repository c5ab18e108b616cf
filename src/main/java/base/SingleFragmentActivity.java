package base;

<<<<<<< HEAD
import com.teldevik.model.PushMessageItem;

import app.base.PermissionActivity;

/**
 * A screen that shows one fragment: the subclass sets its content view and may then show the
 * fragment it creates; back is left to the subclass.
=======
import app.base.PermissionActivity;

import com.teldevik.model.PushMessageItem;

/**
 * An activity holding one fragment (from createFragment) in R.id.container. Subclasses set their
 * layout in setupContentView and call showContent to add the fragment; back goes to
 * onBackNavigation.
>>>>>>> main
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

<<<<<<< HEAD
    /**
     * Shows the push message the screen last received.
     */
=======
    /** Shows the push message received by the subclass's handler. */
>>>>>>> main
    protected void showPushMessage() {
        pushMessage = pushMessageItem;
        handlePushMessage();
    }

<<<<<<< HEAD
    /**
     * Shows a push message that is still waiting, if the screen holds one.
     */
    protected void showPendingPushMessage() {
        if (pushMessageItem != null) {
            showPushMessage();
        }
=======
    /** The message held by the push manager is a forced logout. */
    protected void showPendingPushMessage() {
        logout();
>>>>>>> main
    }

    protected void overridePendingExitAnimation() {
        overrideExitTransition();
    }
}
