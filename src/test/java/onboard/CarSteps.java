package onboard;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;

import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTest;

/**
 * The car model screen as a driver uses it: add an own car through the car sheet, pick it and
 * confirm.
 */
final class CarSteps extends AppTest {

    private CarSteps() {
    }

    /** Lays the list out and gives the first shown row holding a view with the id. */
    static View rowWith(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(id);
            if (found != null && found.getVisibility() == View.VISIBLE) {
                return found;
            }
        }
        return null;
    }

    static void addCar(Activity cars, String number) {
        RecyclerView list = cars.findViewById(R.id.carModelList);
        idleUntil(() -> cars.findViewById(R.id.loadingLayout).getVisibility() != View.VISIBLE, 15000);
        View add = rowWith(list, R.id.add_layout);
        assertNotNull("the add-a-car row", add);
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView models = sheet.findViewById(R.id.carList);
        View model = rowWith(models, R.id.containerLayout);
        assertNotNull("a car model in the sheet", model);
        model.performClick();
        sheet.findViewById(R.id.actionV2Button).performClick();
        OnboardTest.type(sheet.findViewById(R.id.carNumberInput), number);
        sheet.findViewById(R.id.actionV2Button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            idleUntil(() -> rowWith(list, R.id.item_root) != null
                    && cars.findViewById(R.id.loadingLayout).getVisibility() != View.VISIBLE, 15000);
        } catch (AssertionError e) {
            throw new AssertionError("the car is not listed; the screen shows " + visibleTexts(cars)
                    + (OnboardTest.dialog(cars) != null ? " with the message " + OnboardTest.dialogText(cars) : ""), e);
        }
    }

    static void selectFirstOwnCar(Activity cars) {
        RecyclerView list = cars.findViewById(R.id.carModelList);
        rowWith(list, R.id.item_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cars.findViewById(R.id.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        idleFor(300);
        if (OnboardTest.dialog(cars) != null) {
            OnboardTest.clickDialogButton(cars);
        }
    }
}
