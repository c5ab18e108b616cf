/*
 * Adds the listener that handles the server's answer to a complaint lock request and then makes
 * the contact the user chose. ComplainLockListener holds the item, the requested ActionType and
 * the phone number. A response whose status_code is "200" leads to a phone call or a WhatsApp
 * message built from the complaint. Any other code leads to an error dialog, and a network error
 * leads to a refreshed list and an alert.
 */
package complaint;

import app.core.ActionType;
import app.core.Formats;
import app.db.driver.ComplainTypeDao2;
import app.db.driver.LanguageKeyValueDao;
import app.teldevik.nav.WhatsAppSharer;
import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.DeviceUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.CityItem;
import com.teldevik.model.ComplainTypeItem;
import com.teldevik.model.CustomerServiceItem;
import com.teldevik.model.ResponseStatus;

import org.json.JSONObject;

public abstract class ComplainLockFragment extends ComplainListFragment{
    /**
     * One instance acts as both the success and the error listener for a single request. Because
     * the listener types are raw, onResponse receives an Object and casts it to JSONObject.
     */
    protected class ComplainLockListener implements Response.Listener, Response.ErrorListener {
        CustomerServiceItem item;
        ActionType contactAction;
        String phone;

        public ComplainLockListener(CustomerServiceItem item, ActionType contactAction, String phone) {

            this.item = item;
            this.contactAction = contactAction;
            this.phone = phone;
        }

        @Override
        public void onResponse(Object response) {
            handleResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network error the list and its views are refreshed and the error is shown in
            // an alert.
            if (getHostActivity() != null) {
                refreshList();
                ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.alert_error), null, getResources().getString(R.string.error_network_body), true, false);
            }
        }


        /**
         * Analytics logging sits in its own try block, so a failure there does not stop the
         * response from being handled.
         */
        public void handleResponse(JSONObject response) {


            try {
                AnalyticsTracker.getInstance().logMessage("ComplainLockListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {


                // refreshList runs before the status is checked, so the loading view shown by
                // performAction is hidden whatever the outcome.
                refreshList();
                // The response is converted back to its string form and parsed with Gson into a
                // ResponseStatus.
                ResponseStatus status2 = Formats.gson.fromJson(response.toString(), ResponseStatus.class);

                // The code is compared as the string "200". A missing status code makes equals
                // throw, and the catch below only prints the exception.
                if (!status2.getStatus_code().equals("200")) {
                    ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.alert_error), status2.getStatus_code(), status2.getMessage(), true, false);
                } else {
                    // Only PHONE and WHATSAPP lead to a contact; any other action type does
                    // nothing after a successful lock.
                    if (contactAction == ActionType.PHONE) {

                        // Without telephony the user gets the "phone not supported" dialog, and
                        // only if the host is still attached.
                        if (getHostActivity() != null && DeviceUtil.getInstance().hasTelephony(getHostActivity())) {
                            DeviceUtil.getInstance().callNumber(getHostActivity(), phone);
                        } else {

                            if (getHostActivity() != null)
                                ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.title_contact_support), null, getString(R.string.alert_phone_not_support), true, false);
                        }

                    } else if (contactAction == ActionType.WHATSAPP) {

                        CityItem city = DriverPreferenceManager.getInstance().getCityItem();

                        // Same type lookup and template filling as in ComplainListFragment's
                        // onCall, applied to the item held by this listener.
                        ComplainTypeItem item2 = ComplainTypeDao2.getInstance().getComplainType(item.getComplain_type_id());
                        item2.setFeedbackType(LanguageKeyValueDao.getInstance().getLanguageKeyValue("complain_type", "id", item2.getId()).getLang_desc());


                        String whatsAppMessage = getResources().getString(R.string.whatsapp_massage)
                                .replace("@@driver_id@@", item.getDid())
                                .replace("@@driver_name@@", item.getDriver_name())
                                .replace("@@driver_number@@", item.getDriver_tel())
                                .replace("@@order_id@@", item.getBid())
                                .replace("@@pickup_address@@", item.getPickup_address())
                                .replace("@@dropoff_address@@", item.getDropoff1_address())
                                .replace("@@complain_title@@", item2.getFeedbackType())
                                .replace("@@complain_desc@@", item.getComplain_desc());

                        AppLogger.getInstance().log("whatsAppMessage " + whatsAppMessage);

                        WhatsAppSharer.getInstance().sendWhatsAppMessage(getHostActivity(), city.getCountry_code(), phone, whatsAppMessage);
                    }
                }

            } catch (Exception e) {
                // Any exception from parsing, lookup or contacting is printed and not rethrown.
                e.printStackTrace();
            }
        }
    }
}
