/*
 * Shows a full-height bottom sheet in two steps, first picking a car model from a list and then
 * typing a car number, and reports the outcome through CarSelectListener. The constructor runs
 * initView, which inflates the layout and then calls initButtons, initCarList and initInput in
 * that order. The sheet starts on the list step with the confirm button disabled. Picking a model
 * stores its id in carModelId and enables the button. The first press swaps to the input step, and
 * the second press writes the number and model id onto the passed-in car (edit) or onto a new item
 * (add) before dismissing.
 */
package driver.car;

import app.adapters.CarModelAdapter2;
import app.core.InputType;
import app.db.driver.CarModelDao;
import app.util.KeyboardUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.EditTextMaterialView;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.AddItem;
import com.teldevik.model.DriverCarModelItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class CarSelectionSheet extends BottomSheetDialog {

    /**
     * Stays null until onModelSelected runs; each later pick replaces it, and on submit it is
     * written as the car's model id.
     */
    private String carModelId;

    private View contentRoot;
    /**
     * Shared by both steps: the button's label and its enabled look change as the sheet moves from
     * the list to the input.
     */
    protected TextView subtitleView, titleView;
    protected GhostV2Button confirmButton;
    private Activity activity;
    private LinearLayout inputContainer, listContainer;
    private EditTextMaterialView carNumberInput;
    private RecyclerView carList;
    /**
     * Taken from the dialog in initView before the callback is attached, because the callback
     * reads it on every state change.
     */
    private BottomSheetBehavior behavior;
    private CarModelAdapter2 carAdapter;

    /**
     * Submit skips the callbacks when this is null, but onAddItemClicked calls onCancel on it
     * directly, so a listener is needed whenever the add row can be tapped.
     */
    private CarSelectListener listener;
    /**
     * Null means adding a car. Otherwise it picks the edit subtitle, the update label and
     * onCarUpdated, and submit changes this same object in place.
     */
    private DriverCarModelItem selectedCar;

    /**
     * Builds the whole view at once, so the three fields must be assigned before initView runs.
     */
    public CarSelectionSheet(Activity activity, DriverCarModelItem selectedCar, CarSelectListener listener) {
        super(activity);
        this.activity = activity;
        this.selectedCar = selectedCar;
        this.listener = listener;

        initView();
    }

    /**
     * Sets the sheet back to expanded on every state change, so a drag or collapse does not leave
     * it in another state.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Sizes the content from the display height in pixels, and sets the behaviour to expanded
     * before attaching the callback. The findViewById calls must follow setContentView because
     * they search the inflated layout.
     */
    private void initView() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // expand dialog
        behavior = getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setBottomSheetCallback(sheetCallback);
        // Inflated with a null parent, so the params below fix its size: full width and the
        // display's height. For example, a 1920-pixel-high display gives a 1920-pixel-high sheet.
        @SuppressLint("InflateParams") View content = getLayoutInflater().inflate(R.layout.sheet_driver_profile_car, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                metrics.heightPixels
        );
        content.setLayoutParams(params);

        setContentView(content);
        setCanceledOnTouchOutside(false);

        contentRoot = findViewById(R.id.contentRoot);
        subtitleView = findViewById(R.id.subtitleView);
        titleView = findViewById(R.id.titleView);
        confirmButton = findViewById(R.id.actionV2Button);
        inputContainer = findViewById(R.id.inputContainer);
        carNumberInput = findViewById(R.id.carNumberInput);
        listContainer = findViewById(R.id.listContainer);
        carList = findViewById(R.id.carList);

        ((View) contentRoot.getParent()).setBackgroundColor(ContextCompat.getColor(activity, R.color.blackTransparent40));

        // initButtons runs first, so the list step is visible and the button is disabled before
        // the list and input are filled.
        initButtons();
        initCarList();
        initInput();
    }

    private void initCarList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        carList.setLayoutManager(layoutManager);

        carAdapter = new CarModelAdapter2(
            activity,
            new CarModelAdapter2.CarModelListener() {

                // Only enables the button and records the id. Moving to the input step waits for
                // the button press.
                @Override
                public void onModelSelected(DriverCarModelItem carModelItem) {
                    updateConfirmButton(confirmButton, true);

                    carModelId = carModelItem.getId();
                }

                // The add row ends the sheet: the listener hears onCancel and the dialog closes.
                @Override
                public void onAddItemClicked() {
                    listener.onCancel();
                    dismiss();
                }
            }
        );
        carList.setAdapter(carAdapter);

        String cityId = DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        String ct = DriverPreferenceManager.getInstance().getDriverItem().getCt();
        // Queried with the driver's stored city and ct, then filtered again below.
        List<DriverCarModelItem> driverCarItemsTemp = CarModelDao.getInstance().findByCityAndCt(cityId, ct);

        // select only relevant driver car
        List driverCarItems = new ArrayList<>();
        // Keeps a model only if its city_id equals the driver's city and it has either seat "4"
        // with car_option_allow "0", or car_option_allow "54" with any seat count. For example,
        // seat "7" with option "0" is dropped. equals is called on the item's own fields, so those
        // fields must be non-null.
        for (DriverCarModelItem carModelItem : driverCarItemsTemp) {
            if (carModelItem.getCity_id().equals(cityId) &&
                    ((carModelItem.getSeat().equals("4") && carModelItem.getCar_option_allow().equals("0")) ||
                            carModelItem.getCar_option_allow().equals("54"))) {
                driverCarItems.add(carModelItem);
            }
        }

        // Appended after filtering, so the add row is always last, even when no model passes.
        AddItem addItem = new AddItem();
        driverCarItems.add(addItem);

        carAdapter.setItems(driverCarItems);
    }

    private void initInput() {
        carNumberInput.setHintText(activity.getString(R.string.settings_car_number_hint));
        carNumberInput.setUpperCaseLengthFilters(8);
        carNumberInput.setEditTextInputType(InputType.TEXT);
        carNumberInput.setListener(new EditTextMaterialView.TextChangeListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {

            }

            // The button follows the text: enabled for any non-empty number, disabled when it is
            // cleared.
            @Override
            public void onTextEdited() {
                if (!TextUtils.isEmpty(carNumberInput.getEditTextContent())) {
                    updateConfirmButton(confirmButton, true);
                } else {
                    updateConfirmButton(confirmButton, false);
                }
            }
        });

        // In edit mode the existing number is pre-filled, so the input step can open with the
        // button already enabled.
        if (selectedCar != null) {
            carNumberInput.setText(selectedCar.getCar_number());
            subtitleView.setText(activity.getString(R.string.settings_car_title_edit));
        } else {
            subtitleView.setText(activity.getString(R.string.settings_car_title_add));
        }
    }

    /**
     * Starts on the list step with the list shown, the input hidden and the button disabled until
     * a model is picked. Tapping the title closes the sheet without calling the listener.
     */
    private void initButtons() {
        updateConfirmButton(confirmButton, false);

        listContainer.setVisibility(View.VISIBLE);
        inputContainer.setVisibility(View.GONE);

        titleView.setText(activity.getResources().getString(R.string.settings_vehicle_title));
        confirmButton.setTitle(activity.getResources().getString(R.string.user_login_password_holder_next));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Which container is visible decides the step. With the input visible the press
                // submits; with the list visible the press moves to the input step.
                if (inputContainer.getVisibility() == View.VISIBLE) {
                    // submit form
                    carNumberInput.clearEditTextFocus();
                    updateConfirmButton(confirmButton, false);
                    KeyboardUtils.hideKeyboard(getCurrentFocus());

                    // The edit path sets fields on the caller's selectedCar and passes that same
                    // object back. The add path builds a new item that holds only the number and
                    // the model id.
                    if (listener != null && selectedCar != null) {
                        selectedCar.setCar_number(carNumberInput.getEditTextContent());
                        selectedCar.setCar_model_id(carModelId);
                        listener.onCarUpdated(selectedCar);
                    } else if (listener != null && selectedCar == null) {
                        DriverCarModelItem newCarModel = new DriverCarModelItem();
                        newCarModel.setCar_number(carNumberInput.getEditTextContent());
                        newCarModel.setCar_model_id(carModelId);

                        listener.onCarAdded(newCarModel);
                    }
                    // Closes whether or not a listener was set.
                    dismiss();
                } else if (listContainer.getVisibility() == View.VISIBLE) {
                    if (selectedCar != null) {
                        confirmButton.setTitle(activity.getResources().getString(R.string.settings_change_update));
                    } else {
                        confirmButton.setTitle(activity.getResources().getString(R.string.sidemenu_driver_add_car));
                    }

                    inputContainer.setVisibility(View.VISIBLE);
                    listContainer.setVisibility(View.GONE);
                    // Enabled only if a number is already present, as when it was pre-filled in
                    // edit mode. On add it stays disabled until text is typed.
                    updateConfirmButton(confirmButton, !TextUtils.isEmpty(carNumberInput.getEditTextContent()));
                }
            }
        });
    }

    // for car input UI
    protected void updateConfirmButton(GhostV2Button buttonView, boolean isBtnEnabled) {
        // Colour, background and enabled state always change together, so a disabled button also
        // looks pale.
        if (isBtnEnabled) {
            buttonView.setTitleColor(ContextCompat.getColor(activity, R.color.yellow));
            buttonView.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_button_orange_outline));
            buttonView.setEnabled(true);
        } else {
            buttonView.setTitleColor(ContextCompat.getColor(activity, R.color.textDarkPale));
            buttonView.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_button_uncolored_pale));
            buttonView.setEnabled(false);
        }
    }

    /**
     * Submit calls onCarUpdated or onCarAdded, and the add row calls onCancel. Closing through the
     * title calls none of them.
     */
    public interface CarSelectListener {
        void onCarUpdated(DriverCarModelItem driverCarModelItem);
        void onCarAdded(DriverCarModelItem driverCarModelItem);
        void onCancel();
    }
}
