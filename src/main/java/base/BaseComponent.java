package base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import com.teldevik.R;

/**
 * The root of the app's screen fragments. onCreateView runs the hooks in order: createView, then
 * bindViews, then initData, then setupViews, so a hook may rely on the views of the ones before.
 */
public abstract class BaseComponent extends Fragment {

    protected View rootView;
    protected Context context;
    protected ViewGroup contentLayout;
    protected ViewGroup backgroundLayout;
    protected ViewGroup formLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        bindViews();
        initData();
        setupViews();
        return rootView;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected void bindViews() {
    }

    protected void initData() {
    }

    protected void setupViews() {
    }

    public PermissionActivity getHostActivity() {
        return (PermissionActivity) getActivity();
    }

    public PermissionActivity getBaseActivity() {
        return getHostActivity();
    }

    public Context getFragmentContext() {
        return getActivity() != null ? getActivity() : context;
    }

    /**
     * Pads the flagged sides of the view by the system bars, as the host activity does.
     */
    public void applyInsetPadding(View view, boolean top, boolean bottom, boolean left, boolean right) {
        if (view != null && getHostActivity() != null) {
            getHostActivity().applyInsetPadding(view, top, bottom, left, right);
        }
    }

    /**
     * Sets the image as the view's background; a zero id leaves the background as it is.
     * The configuration may be null.
     */
    protected void setBackgroundImage(View view, Configuration configuration, int drawableId) {
        if (view != null && drawableId != 0) {
            view.setBackgroundResource(drawableId);
        }
    }

    /**
     * Drops the background images, which are the largest bitmaps a screen holds.
     */
    protected void releaseResources() {
        if (contentLayout != null) {
            contentLayout.setBackground(null);
        }
        if (backgroundLayout != null) {
            backgroundLayout.setBackground(null);
        }
    }

    /**
     * Shows the message in the host's dialog with an OK button; the dialog can be cancelled and
     * leaves the screen open (AlertDialogFragment.configure takes cancelable, then finishOnClick).
     */
    protected void showMessage(String message) {
        if (getHostActivity() != null) {
            getHostActivity().showMessageDialog(getString(R.string.app_name), null, message, true, false);
        }
    }
}
