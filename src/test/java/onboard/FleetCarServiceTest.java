package onboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.activity.login.carModel.DriverCarModelActivity;
import com.teldevik.activity.login.fleetCarService.FleetCarServiceActivity;
import com.teldevik.activity.login.phoneVerify.PhoneVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppState;

/**
 * A driver of a fleet picks the fleet's car on the car screen, chooses its service and confirms;
 * the server takes the choice and the next onboarding step opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FleetCarServiceTest extends OnboardTest {

    @Test
    public void fleetCarServiceIsChosenAndTheNextStepOpens() {
        String driverId = server.registerDriver("91230300", PASSWORD, "1", "1").getId();
        server.addFleetCar(driverId, "Star Taxi Co", "FL1234");
        login("91230300");

        DriverCarModelActivity cars = launch(DriverCarModelActivity.class, intent(DriverCarModelActivity.class));
        RecyclerView list = cars.findViewById(R.id.carModelList);
        idleUntil(() -> cars.findViewById(R.id.loadingLayout).getVisibility() != View.VISIBLE, 15000);
        View fleetCar = CarSteps.rowWith(list, R.id.item_root);
        assertNotNull("the fleet's car is listed", fleetCar);
        fleetCar.performClick();
        click(cars, R.id.confirmButton);

        FleetCarServiceActivity services = next(cars, FleetCarServiceActivity.class);
        RecyclerView serviceList = services.findViewById(R.id.fleet_service_list);
        ((View) CarSteps.rowWith(serviceList, R.id.labelText).getParent().getParent()).performClick();
        click(services, R.id.fleet_service_confirm_button);

        next(services, PhoneVerifyActivity.class);
        assertEquals("FL1234", AppState.getInstance().getAppData().getSelectFleetCarModel().getFleet_car().getPlate_number());
    }
}
