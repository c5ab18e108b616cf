/*
 * Base fragment that shows the host MainActivity's pending complaint list in a RecyclerView and
 * switches between loading, list and empty views. Subclasses must assign recyclerView, emptyView
 * and loadingView before setupRecyclerView runs. setupRecyclerView builds a ComplaintOrderAdapter
 * whose callbacks either contact the driver at once (status "32") or pass the item to the abstract
 * performAction, and open CustomerServiceDetailActivity for accept or reject. Taps on empty space
 * and every scroll reset the host's counter. refreshList reads the pending list from the host
 * again on each call.
 */
package complaint;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bundle.BundleHelper;

import app.core.ActionType;
import app.db.driver.ComplainTypeDao2;
import app.db.driver.LanguageKeyValueDao;
import app.teldevik.nav.WhatsAppSharer;
import app.orders.adapter.ComplaintOrderAdapter;
import app.orders.adapter.CustomerServiceAdapter;
import app.util.AppLogger;
import app.util.DeviceUtil;

import com.teldevik.R;
import com.teldevik.activity.customerService.CustomerServiceDetailActivity;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.CityItem;
import com.teldevik.model.ComplainTypeItem;
import com.teldevik.model.CustomerServiceItem;

import app.util2.BaseFragment;

public abstract class ComplainListFragment extends BaseFragment {
    /**
     * Stays null until setupRecyclerView runs; refreshIfVisible checks for that before refreshing.
     */
    protected ComplaintOrderAdapter adapter;
    protected RecyclerView recyclerView;
    protected LinearLayout emptyView;
    protected LinearLayout loadingView;



    /**
     * Called only for items whose status is not "32": onMessage passes ActionType.PHONE and onCall
     * passes ActionType.WHATSAPP. The subclass decides how the contact then goes ahead.
     */
    protected abstract void performAction(CustomerServiceItem item, ActionType ActionType, String phone);
    protected void onListReady() {
        // Hook for subclasses; does nothing by default.
    }

    protected void setupRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the host's pending list as it is at setup time, and refreshList
        // later hands it the current list. The host must be a MainActivity, or this cast throws
        // ClassCastException.
        adapter = new ComplaintOrderAdapter(getHostActivity(), ((MainActivity) getHostActivity()).getPendingList(), new CustomerServiceAdapter.CustomerServiceListener() {
            @Override
            public void onMessage(CustomerServiceItem item, String phone) {

                // Status "32" contacts directly; other statuses lock the complaint first.
                if (!item.getStatus().equals("32")) {


                    // PHONE is passed here, so once performAction finishes the contact made is a
                    // phone call.
                    performAction(item, ActionType.PHONE, phone);
                    return;
                }
                // Without telephony the user gets a dialog instead. Nothing is shown if the
                // fragment is no longer attached to a host.
                if (getHostActivity() != null && DeviceUtil.getInstance().hasTelephony(getHostActivity())) {
                    DeviceUtil.getInstance().callNumber(getHostActivity(), phone);
                } else {

                    if (getHostActivity() != null)
                        ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.title_contact_support), null, getString(R.string.alert_phone_not_support), true, false);
                }

            }

            @Override
            public void onCall(CustomerServiceItem item, String phone) {

                // Status "32" contacts directly; other statuses lock the complaint first.
                if (!item.getStatus().equals("32")) {
                    // WHATSAPP is passed here, so once performAction finishes the contact made is
                    // a WhatsApp message.
                    performAction(item, ActionType.WHATSAPP, phone);
                    return;
                }
                // The city is used only for its country code, which goes to WhatsAppSharer along
                // with the phone number.
                CityItem city = DriverPreferenceManager.getInstance().getCityItem();

                // The complaint type is looked up by its id, and its feedback type is overwritten
                // with the localized description stored under "complain_type"/"id", which becomes
                // the message's title.
                ComplainTypeItem item2 = ComplainTypeDao2.getInstance().getComplainType(item.getComplain_type_id());
                item2.setFeedbackType(LanguageKeyValueDao.getInstance().getLanguageKeyValue("complain_type", "id", item2.getId()).getLang_desc());

                // String.replace swaps every occurrence of each @@…@@ placeholder in the template.
                // For example, "@@order_id@@" becomes item.getBid() and "@@complain_title@@"
                // becomes the localized type set just above.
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
            @Override
            public void onAccept(CustomerServiceItem item) {
                // The action is set on the item before BundleHelper converts it, so the bundle
                // passed to the detail activity carries SUSPEND.
                item.setComplainAction(ActionType.SUSPEND);
                Intent intent = new Intent(getHostActivity(), CustomerServiceDetailActivity.class);
                intent.putExtras(BundleHelper.getInstance().toBundle(item));
                startActivity(intent);
            }



            @Override
            public void onReject(CustomerServiceItem item) {


                // Same as onAccept, except that the item carries RELEASE.
                item.setComplainAction(ActionType.RELEASE);
                Intent intent = new Intent(getHostActivity(), CustomerServiceDetailActivity.class);
                intent.putExtras(BundleHelper.getInstance().toBundle(item));
                startActivity(intent);
            }

            // Intentionally empty, so tapping for complaint details has no effect here.
            @Override
            public void onComplainDetails(CustomerServiceItem item) {
            }

        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                // Only the finger-up event is looked at; every other action falls through to
                // return false.
                if (e.getAction() == MotionEvent.ACTION_UP) {


                    // A null child means the tap landed on empty space in the list.
                    View viewClicked = rv.findChildViewUnder(e.getX(), e.getY());
                    if (viewClicked == null) {
                        ((MainActivity) getHostActivity()).resetCounter();
                        // Returning true intercepts the gesture, so the RecyclerView does not
                        // handle a tap on empty space after the counter is reset.
                        return true;
                    } else {
                        // Taps on a row return false and are left for the row's own views to
                        // handle.
                        return false;
                    }

                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }


        });


        // Each scroll callback resets the host's counter, whichever way the list moves.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                ((MainActivity) getHostActivity()).resetCounter();

            }

        });


    }




    /**
     * Refreshes only when the fragment is becoming visible, is attached, and setupRecyclerView has
     * already created the adapter.
     */
    protected void refreshIfVisible(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // we check that the fragment is becoming visible
            if (getHostActivity() != null && adapter != null) {
                refreshList();
            }
        }
    }

    public void refreshList() {
        // A null list and an empty list are treated alike and show the empty view. The loading
        // view is hidden in both branches.
        if (((MainActivity) getHostActivity()).getPendingList() == null || ((MainActivity) getHostActivity()).getPendingList().size() <= 0) {

            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {

            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // setItems is called even when the list is null or empty, so the adapter always matches
        // what the host holds.
        adapter.setItems(((MainActivity) getHostActivity()).getPendingList());
    }



}
