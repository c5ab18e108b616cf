package app.splash;

import app.base.PermissionActivity;

/**
 * The splash screen's base: the content is built by onCreateContent, and back goes to onBackAction.
 */
public abstract class SplashBaseActivity extends PermissionActivity {

    @Override
    protected void initViews() {
        onCreateContent();
    }

    @Override
    protected void handleBack() {
        onBackAction();
    }

    protected abstract void onCreateContent();

    protected abstract void onBackAction();

    /**
     * Called before the splash finishes for another screen; that screen slides in.
     */
    public void prepareFinish() {
        overrideEnterTransition();
    }
}
