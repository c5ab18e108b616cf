/*
 * Base screen for the app's activities. It applies the chosen locale to the context and turns off
 * system-window fitting so content draws edge-to-edge. It then runs the subclass hooks in a fixed
 * order: initViews, back handling, initData. applyInsetPadding lets subclasses pad views away from
 * the system bars and cutout. showFragment keeps the fragment from createFragment in
 * currentFragment, which getFragment exposes to subclasses.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowCompat;
import androidx.core.graphics.Insets;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.AppState;
import app.util.FragmentUtil;
import app.util.LocaleUtil;
import com.teldevik.R;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.asyncTask.ServerRequestTask;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

public abstract class BaseActivity extends FragmentActivity {

    protected Fragment currentFragment;
    /**
     * Written in onResume and onStop and volatile so other threads reading isActivityResumed see
     * the latest value; it stays true between onPause and onStop.
     */
    protected volatile boolean resumed;
    protected String fragmentTag;

    @Override
    protected void attachBaseContext(Context newBase) {

        // Wrapping the base context before the activity loads any resources makes its strings and
        // layouts resolve in the locale LocaleUtil applies.
        Context contextWithLocale = LocaleUtil.getInstance().applyLocale(newBase);
        super.attachBaseContext(contextWithLocale);
    }

    public void applyInsetPadding(final View view,
                                  final boolean top, final boolean bottom,
                                  final boolean left, final boolean right) {

        // Sides whose flag is false keep the view's current padding; chosen sides are set to
        // absolute inset values, so repeated inset dispatches do not add up.
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets status = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.displayCutout());

                int orientation = v.getResources().getConfiguration().orientation;
                boolean portrait = orientation == Configuration.ORIENTATION_PORTRAIT;

                int pTop = v.getPaddingTop();
                int pBottom = v.getPaddingBottom();
                int pLeft = v.getPaddingLeft();
                int pRight = v.getPaddingRight();

                if (top) {
                    // Top takes the larger of status bar and cutout, e.g. status 24 and cutout 32
                    // gives 32.
                    pTop = Math.max(status.top, bars.top);
                }
                if (bottom) {
                    pBottom = nav.bottom;
                }
                // In portrait only the cutout pads the sides; in landscape the navigation bar can
                // sit at a side, so the larger of the two is used.
                if (left) {
                    if (portrait) {
                        pLeft = bars.left;
                    } else {
                        pLeft = Math.max(nav.left, bars.left);
                    }
                }
                if (right) {
                    if (portrait) {
                        pRight = bars.right;
                    } else {
                        pRight = Math.max(nav.right, bars.right);
                    }
                }

                v.setPadding(pLeft, pTop, pRight, pBottom);
                // Insets are returned unconsumed so child views still receive them.
                return insets;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // Set before super.onCreate so the window is edge-to-edge before content is attached;
        // views then need applyInsetPadding to stay clear of the bars.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        super.onCreate(savedInstanceState);
        initViews();
        setupBackHandling();
        initData();
    }

    protected abstract void initViews();

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    protected abstract Fragment createFragment();

    protected abstract void initData();

    protected abstract void handleBack();

    public Fragment getFragment() {
        return currentFragment;
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    public void logout() {
        // The request is started with the stored driver id before local state is reset, so the
        // driver item must still be present at this point.
        new ServerRequestTask(this, DriverPreferenceManager.getInstance().getDriverItem().getId()).start();
        AppState.getInstance().setReady(true);
        DriverPreferenceManager.getInstance().setLastActivityName(null);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
        finish();
        // Called after finish so the slide-out animation applies to this closing activity.
        overrideExitTransition();
    }

    public void overrideEnterTransition() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void overrideExitTransition() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public void setupBackHandling() {

        // overrideActivityTransition exists only above API 33; on older versions only explicit
        // overrideEnterTransition or overrideExitTransition calls change the animation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_OPEN,
                    R.anim.slide_from_right,
                    R.anim.slide_to_left
            );

            overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_CLOSE,
                    R.anim.slide_from_left,
                    R.anim.slide_to_right
            );
        }
        // The callback is always enabled and tied to this activity's lifecycle, so the default
        // back behaviour never runs and closing on back is up to handleBack.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();

            }
        });
    }

    protected void showFragment() {
        currentFragment = createFragment();
        // createFragment must not return null, since its class name becomes the tag used to add it
        // to R.id.container.
        fragmentTag = currentFragment.getClass().getSimpleName();
        FragmentUtil.getInstance().addFragment(
                this, R.id.container, currentFragment, fragmentTag);
    }
}
