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
        return parcel("TAKE_PHOTO_ITEM", item);
    }

    public Bundle toBundle(OctopusRequestItem item) {
        return parcel("OCTOPUS_ITEM", item);
    }

    public Bundle toBundle(CustomerServiceItem item) {
        return parcel("CUSTOMER_SERVICE_ITEM", item);
    }

    public Bundle toBundle(FleetCarModelItem item) {
        return parcel("FLEET_CAR_ITEM", item);
    }

    public Bundle createWarningBundle(WarningItem item) {
        return parcel("WARNING_ITEM", item);
    }

    public Bundle buildPushMessageExtras(PushMessageItem item) {
        return parcel("PUSH_MESSAGE_ITEM", item);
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

    /** The document page to open in DriverLicenseActivity (e.g. "p", the driver's name). */
    public Bundle createBundle(String licensePageItem) {
        return string("LICENSE_PAGE_ITEM", licensePageItem);
    }

    /**
     * Names the screen that opened the next one, e.g. "setting".
     */
    public Bundle buildBundle(String activityItem) {
        return string("ACTIVITY_ITEM", activityItem);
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
        return string("DOC_NAME_ITEM", docName);
    }

    public Bundle createMessageBundle(String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("FORCE_LOGOUT_TITLE", title);
        bundle.putString("FORCE_LOGOUT_DESCRIPTION", message);
        return bundle;
    }

    private static Bundle parcel(String key, android.os.Parcelable item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, item);
        return bundle;
    }

    private static Bundle string(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
