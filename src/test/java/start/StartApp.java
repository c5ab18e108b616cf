package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import testsupport.AppTest;

/**
 * The host's part of a try of the app (README: the start command): starts the replacement server,
 * launches the manifest's launcher activity through the application, runs the main looper, and after
 * each step prints the shown screen's class and visible texts (and a dialog's on top of it, whose views
 * then take the steps) and saves a PNG of it.
 * Steps come from -Dsteps, separated by ';': click:ID-or-text, type:ID=text, swipe:ID-or-text, scroll:ID-or-text
 * (a finger dragged up, as on a number wheel), back, wait:ms, and allow (the user grants the permissions the screen
 * asked for in the system's dialog). The device is a phone, and a screen's result goes back to the screen that asked for it.
 * Host steps act on the server and device instead of the screen: driver:TEL=PASSWORD registers a
 * driver who finished onboarding (device placed in Central, its permissions allowed); newdriver:TEL=PASSWORD
 * registers a driver who has not begun onboarding (device placed in Central); order:FROM>TO
 * places an open order near the device; time:ms lets the device clock run on (the screens' timers);
 * say:WORDS has the device's speech recognizer hear these words; mockgps has the device's fixes come from a mock
 * location app; appversion:N has the server announce app version N at login; expire:TEL lets the driver's documents
 * run out; partner:TEL=STATUS gives the driver a partner-account status with an offer open for a month.
 * A type: step taps the field first, and the photo screen's shutter is taken by the camera stand-in.
 * Surefire's default includes leave this class out of the test runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends AppTest {

    private final Deque<Activity> stack = new ArrayDeque<>();
    private int shot;
    private boolean gpsBound;
    private int orders;
    private final java.util.Map<String, String> driverIds = new java.util.HashMap<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device has a speech recognizer, which hears what say: steps give it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH), new android.content.pm.ResolveInfo());
        // The device is a phone: it can place the phone check's call.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        show();
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println(">> " + step);
            run(step);
            settle();
            show();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (com.teldevik.activity.main.MainGpsBindingActivity.class.isAssignableFrom(type) && !gpsBound) {
            // The system runs the GPS service that the main screen starts and binds to.
            Application app = RuntimeEnvironment.getApplication();
            Intent gps = new Intent(app, com.teldevik.service.mainGps.MainGpsService.class);
            com.teldevik.service.mainGps.MainGpsService service =
                    Robolectric.buildService(com.teldevik.service.mainGps.MainGpsService.class, gps).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(gps,
                    new android.content.ComponentName(app, com.teldevik.service.mainGps.MainGpsService.class), service.onBind(gps));
            gpsBound = true;
        }
        stack.push(Robolectric.buildActivity(type, intent).setup().get());
        settle();
    }

    /** Runs the looper a while, opens what the shown screen started, and drops finished screens. */
    private void settle() throws ClassNotFoundException {
        idleFor(1500);
        frames();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("   (outside intent: " + next + ")");
                continue;
            }
            open(next);
        }
        while (stack.size() > 1 && stack.peek().isFinishing()) {
            // A finished screen's result goes back to the screen that asked for it, as the system hands it on.
            Activity done = stack.pop();
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(stack.peek()).peekNextStartedActivityForResult();
            if (asked != null && asked.intent.getComponent() != null
                    && asked.intent.getComponent().getClassName().equals(done.getClass().getName())) {
                shadowOf(stack.peek()).getNextStartedActivityForResult();
                shadowOf(stack.peek()).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
        }
    }

    /** Draws the shown screen for a second of frames, as a display would: animations (pages, the drawer) run on. */
    private void frames() {
        View decor = stack.peek().getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            decor.draw(canvas);
        }
    }

    private void run(String step) throws Exception {
        Activity activity = stack.peek();
        View root = dialog() != null ? dialog() : activity.getWindow().getDecorView();
        if (step.equals("back")) {
            // The back key, pressed and released, as the device sends it to the shown window.
            activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else if (step.equals("allow")) {
            org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null) {
                throw new AssertionError("no permission was asked for");
            }
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        } else if (step.startsWith("driver:")) {
            String[] parts = step.substring(7).split("=", 2);
            stubs.server.Driver driver = server.registerDriver(parts[0], parts[1], "1", "1");
            driverIds.put(parts[0], driver.getId());
            server.completeOnboarding(driver.getId(), "TX" + parts[0].substring(4));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.POST_NOTIFICATIONS);
            testsupport.ShadowLocationServices.placeDevice(RuntimeEnvironment.getApplication(), 22.2819, 114.1582);
        } else if (step.startsWith("newdriver:")) {
            String[] parts = step.substring(10).split("=", 2);
            driverIds.put(parts[0], server.registerDriver(parts[0], parts[1], "1", "1").getId());
            testsupport.ShadowLocationServices.placeDevice(RuntimeEnvironment.getApplication(), 22.2819, 114.1582);
        } else if (step.startsWith("expire:")) {
            server.expireDocuments(driverIds.get(step.substring(7)));
        } else if (step.startsWith("partner:")) {
            String[] parts = step.substring(8).split("=", 2);
            server.setUberStatus(driverIds.get(parts[0]), parts[1], new java.util.Date(System.currentTimeMillis() + 30 * 86_400_000L));
        } else if (step.startsWith("order:")) {
            String[] parts = step.substring(6).split(">", 2);
            server.addOrder("1", "1", "61234567", 22.2819 + 0.001 * ++orders, 114.1582, parts[0], 22.30, 114.17, parts[1]);
        } else if (step.equals("mockgps")) {
            testsupport.ShadowLocationServices.mockFixes(RuntimeEnvironment.getApplication());
        } else if (step.startsWith("appversion:")) {
            server.setAppVersion(step.substring(11));
        } else if (step.startsWith("say:")) {
            android.os.Bundle results = new android.os.Bundle();
            results.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION,
                    new java.util.ArrayList<>(java.util.List.of(step.substring(4))));
            shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        } else if (step.startsWith("time:")) {
            for (long ms = Long.parseLong(step.substring(5)); ms > 0; ms -= 500) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(ms, 500)));
                idleFor(50);
            }
        } else if (step.startsWith("wait:")) {
            idleFor(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("click:")) {
            View view = find(root, step.substring(6));
            if (view == null) {
                throw new AssertionError("nothing to click: " + step);
            }
            if (activity instanceof com.teldevik.activity.takePhoto.TakePhotoActivity && view.getId() == com.teldevik.R.id.captureContainer) {
                app.camera.CameraStandIn.capture((com.teldevik.activity.takePhoto.TakePhotoActivity) activity);
                return;
            }
            if (view.isEnabled()) {
                view.performClick();
            } else {
                // A tap on a disabled view does nothing.
                System.out.println("   (not enabled: " + step + ")");
            }
        } else if (step.startsWith("swipe:")) {
            // A finger drags across the view from its left edge to its right.
            View view = find(root, step.substring(6));
            if (view == null) {
                throw new AssertionError("nothing to swipe: " + step);
            }
            long t = android.os.SystemClock.uptimeMillis();
            float y = view.getHeight() / 2f;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, y, 0));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, view.getWidth(), y, 0));
        } else if (step.startsWith("scroll:")) {
            // A finger drags up across the view from its bottom edge to its top and rests before it lifts (a wheel stops there).
            View view = find(root, step.substring(7));
            if (view == null) {
                throw new AssertionError("nothing to scroll: " + step);
            }
            long t = android.os.SystemClock.uptimeMillis();
            float x = view.getWidth() / 2f;
            int y = view.getHeight() - 2;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; y > 2; i++) {
                y = Math.max(2, y - 10);
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16 * i, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            }
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2100, android.view.MotionEvent.ACTION_UP, x, y, 0));
        } else if (step.startsWith("type:")) {
            String[] parts = step.substring(5).split("=", 2);
            View view = find(root, parts[0]);
            EditText edit = view instanceof EditText ? (EditText) view : firstEdit(view);
            if (edit == null) {
                throw new AssertionError("no text field: " + step);
            }
            edit.requestFocus();
            edit.setText(parts.length > 1 ? parts[1] : "");
        }
    }

    private View find(View root, String key) {
        Activity activity = stack.peek();
        int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
        if (id != 0) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return byText(root, key);
    }

    private View byText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable != null && clickable.isClickable() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show() throws Exception {
        Activity activity = stack.peek();
        Object fragment = activity instanceof FragmentActivity ? shownFragment((FragmentActivity) activity) : null;
        System.out.println("== screen: " + activity.getClass().getName()
                + (fragment != null ? " / " + fragment.getClass().getName() : ""));
        for (String text : visibleTexts(activity)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        View dialog = dialog();
        if (dialog != null) {
            System.out.println("   [dialog]");
            dialogTexts(dialog);
        }
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            canvas.drawColor(0x99000000);
            canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        File dir = new File(System.getProperty("shots", "target/start"));
        dir.mkdirs();
        File file = new File(dir, String.format("screen-%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + file.getPath() + ")");
    }

    /** The window of the dialog the app shows on top, if any (its texts and buttons take the steps). */
    private View dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    private void dialogTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dialogTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
