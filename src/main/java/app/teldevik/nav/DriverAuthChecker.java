/*
 * Reports whether the driver record stored in preferences has an authorization entry of type "5",
 * through one shared instance; a null authorization list gives false.
 */
package app.teldevik.nav;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverAuthItem;

public class DriverAuthChecker {

    public static DriverAuthChecker getInstance() {
        return DriverAuthChecker.Holder.INSTANCE;
    }

    public boolean hasAuthType5() {

        if (DriverPreferenceManager.getInstance().getDriverItem().getDriver_auth() != null) {
            for (DriverAuthItem item : DriverPreferenceManager.getInstance().getDriverItem().getDriver_auth()) {
                // This is an exact string match, so "05" or "15" do not count.
                if (item.getAuth_type().equals("5")) {
                    return true;
                }
            }
        }
        return false;

    }

    private static abstract class Holder {
        public static final DriverAuthChecker INSTANCE = new DriverAuthChecker();
    }

}
