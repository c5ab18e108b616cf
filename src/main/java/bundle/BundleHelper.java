package bundle;

import android.os.Bundle;

import com.teldevik.model.CustomerServiceItem;
import com.teldevik.model.FleetCarModelItem;
import com.teldevik.model.OctopusRequestItem;
import com.teldevik.model.PushMessageItem;
import com.teldevik.model.TakePhotoItem;
import com.teldevik.model.WarningItem;

/**
 * Builds the intent extras that screens read, under the keys they read them by.
 */
public class BundleHelper {

    private static class InstanceHolder {
        static final BundleHelper INSTANCE = new BundleHelper();
    }

    public static BundleHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Bundle toBundle(WarningItem item) {
        return createWarningBundle(item);
    }

    public Bundle toBundle(PushMessageItem item) {
        return buildPushMessageExtras(item);
    }

    public Bundle toBundle(TakePhotoItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("TAKE_PHOTO_ITEM", item);
        return bundle;
    }

    public Bundle toBundle(OctopusRequestItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("OCTOPUS_ITEM", item);
        return bundle;
    }

    public Bundle toBundle(CustomerServiceItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("CUSTOMER_SERVICE_ITEM", item);
        return bundle;
    }

    public Bundle toBundle(FleetCarModelItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("FLEET_CAR_ITEM", item);
        return bundle;
    }

    public Bundle createWarningBundle(WarningItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("WARNING_ITEM", item);
        return bundle;
    }

    public Bundle buildPushMessageExtras(PushMessageItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("PUSH_MESSAGE_ITEM", item);
        return bundle;
    }

    /**
     * timeOut marks a login that was opened because the session ran out.
     */
    public Bundle createLoginBundle(boolean timeOut) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("TIME_OUT_ITEM", timeOut);
        return bundle;
    }

    public Bundle buildLoginExtras(boolean timeOut) {
        return createLoginBundle(timeOut);
    }

    /**
     * Names the screen that opened the next one, e.g. "setting".
     */
    /** The document page to open in DriverLicenseActivity (e.g. "p", the driver's name). */
    public Bundle createBundle(String licensePageItem) {
        Bundle bundle = new Bundle();
        bundle.putString("LICENSE_PAGE_ITEM", licensePageItem);
        return bundle;
    }

    public Bundle buildBundle(String activityItem) {
        Bundle bundle = new Bundle();
        bundle.putString("ACTIVITY_ITEM", activityItem);
        return bundle;
    }

    public Bundle buildOpenSignUpExtras(boolean goRegisterPage) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("GO_REGISTER_PAGE_ITEM", goRegisterPage);
        return bundle;
    }

    public Bundle createAuthBundle(String authorizationCode, String state) {
        Bundle bundle = new Bundle();
        bundle.putString("UBER_EXTRA_AUTH_CODE", authorizationCode);
        bundle.putString("UBER_EXTRA_STATE", state);
        return bundle;
    }

    public Bundle createDocBundle(String docName) {
        Bundle bundle = new Bundle();
        bundle.putString("DOC_NAME_ITEM", docName);
        return bundle;
    }

    public Bundle createMessageBundle(String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("FORCE_LOGOUT_TITLE", title);
        bundle.putString("FORCE_LOGOUT_DESCRIPTION", message);
        return bundle;
    }
}
