/*
 * Fills one customer-service row for a complaint order by implementing the three bind hooks that
 * CustomerServiceAdapter.onBindViewHolder calls in the order trip, complaint, parties. Each hook
 * reads fields of the CustomerServiceItem and puts them into the @@...@@ placeholders of string
 * resources. It then writes the resulting text into the reused CustomerServiceViewHolder, clearing
 * or hiding many views when a field is missing so that values from an earlier row do not remain.
 * The currency for prices comes from a chain of lookups: car type, then city, then currency. Taps
 * on the call, message, accept, reject and complaint controls are passed to the
 * CustomerServiceListener given to the constructor.
 */
package app.orders.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.ChargeDetailAdapter;
import app.core.Formats;
import app.db.driver.CarTypeDao;
import app.db.driver.CityDao;
import app.db.driver.ComplainTypeDao2;
import app.db.driver.CurrencyDao;
import app.db.driver.LanguageKeyValueDao;
import app.util.AppLogger;
import app.util.DateUtils;

import com.teldevik.R;
import com.teldevik.model.BillDetailItem;
import com.teldevik.model.CarTypeItem;
import com.teldevik.model.CityItem;
import com.teldevik.model.ComplainTypeItem;
import com.teldevik.model.CurrencyItem;
import com.teldevik.model.CustomerServiceItem;
import com.teldevik.model.LanguageKeyValueItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ComplaintOrderAdapter extends CustomerServiceAdapter {

    /**
     * Assigns the protected fields declared in CustomerServiceAdapter, which has no constructor
     * that takes them; a null items list is treated by getItemCount as empty.
     */
    public ComplaintOrderAdapter(Context context, List items, CustomerServiceListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Runs last of the three hooks and fills the suspend texts, the driver contact block, the
     * customer info and the accept/reject buttons.
     */
    @Override
    protected void bindParties(final CustomerServiceItem item, CustomerServiceAdapter.CustomerServiceViewHolder holder) {

        String suspend_reason_type_format = context.getResources().getString(R.string.suspend_type_format);

        // Written only when non-empty; an empty value clears the view's text.
        if (!TextUtils.isEmpty(item.getSuspend_reason_type())) {

            String suspend_reason_type_text = suspend_reason_type_format.replace("@@message@@", item.getSuspend_reason_type());
            holder.suspendTypeText.setText(suspend_reason_type_text);
        } else {
            holder.suspendTypeText.setText(null);
        }

        // Uses the same pattern as the suspend type: for example, a format "Reason: @@message@@"
        // with the reason "no show" becomes "Reason: no show", and an empty reason clears the
        // view.
        String suspend_reason_format = context.getResources().getString(R.string.suspend_reason_format);

        if (!TextUtils.isEmpty(item.getSuspend_reason())) {

            String suspend_reason_text = suspend_reason_format.replace("@@message@@", item.getSuspend_reason());
            holder.suspendReasonText.setText(suspend_reason_text);
        } else {
            holder.suspendReasonText.setText(null);
        }

        // The driver block needs both a bid and a driver id; if either one is empty, the whole
        // contact layout is hidden and no driver listeners are set on this pass.
        if (TextUtils.isEmpty(item.getBid()) || TextUtils.isEmpty(item.getDid())) {


            holder.driverContactLayout.setVisibility(View.GONE);

        } else {

            String driver_info_format = context.getResources().getString(R.string.driver_info_format);
            // Each value is swapped for "" when empty because String.replace throws
            // NullPointerException on a null replacement; every occurrence of each placeholder is
            // replaced.
            String driver_info_text = driver_info_format
                    .replace("@@driver_id@@", TextUtils.isEmpty(item.getDid()) ? "" : item.getDid())
                    .replace("@@driver_name@@", TextUtils.isEmpty(item.getDriver_name()) ? "" : item.getDriver_name())
                    .replace("@@driver_number@@", TextUtils.isEmpty(item.getDriver_tel()) ? "" : item.getDriver_tel())
            ;

            holder.driverInfoText.setText(driver_info_text);

            // The listener captures the final item and reads the driver phone only when clicked,
            // so a tap reports the item bound at that moment; binding the holder again replaces
            // this listener.
            holder.driverCallButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onCall(item, item.getDriver_tel());
                }
            });

            holder.driverMessageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onMessage(item, item.getDriver_tel());
                }
            });

            // The layout is set visible explicitly because a reused holder may have had it hidden
            // by an earlier row.
            holder.driverContactLayout.setVisibility(View.VISIBLE);
        }

        // Customer info is bound on every call, and an empty id or number is shown as blank text.
        String customer_info_format = context.getResources().getString(R.string.customer_info_format);
        String customer_info_text = customer_info_format
                .replace("@@customer_id@@", TextUtils.isEmpty(item.getCid()) ? "" : item.getCid())
                .replace("@@customer_number@@", TextUtils.isEmpty(item.getCustomer_tel()) ? "" : item.getCustomer_tel())
        ;

        holder.customerInfoText.setText(customer_info_text);

        holder.customerCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onCall(item, item.getCustomer_tel());
            }
        });

        holder.customerMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onMessage(item, item.getCustomer_tel());
            }
        });

        // accept/reject
        if (item.getStatus().equals("32"))
        {
            // Both buttons appear only when the status string equals "32"; any other status hides
            // them.
            holder.acceptButton.setVisibility(View.VISIBLE);
            holder.rejectButton.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.acceptButton.setVisibility(View.GONE);
            holder.rejectButton.setVisibility(View.GONE);
        }

        // Click listeners are attached whatever the status; while the buttons are GONE they cannot
        // be tapped.
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onAccept(item);
            }
        });
        holder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onReject(item);
            }
        });
    }

    /**
     * Runs first of the three hooks and always writes the order id; the rest of the trip block
     * depends on having both a bid and a car type id.
     */
    @Override
    protected void bindTrip(final CustomerServiceItem item, CustomerServiceAdapter.CustomerServiceViewHolder holder) {

        String order_id_format = context.getResources().getString(R.string.order_id_format);
        // The item id replaces @@order_id@@: for example, id "1024" in "Order #@@order_id@@" gives
        // "Order #1024".
        String order_id_text = order_id_format.replace("@@order_id@@", item.getId());
        holder.orderIdText.setText(order_id_text);

        // Without a bid or a car type id, the bid layout is hidden and the method returns before
        // it sets the pickup time, the addresses, the car type, the complaint button listener and
        // the charges; bindCharges needs the car type for its currency lookup.
        if (TextUtils.isEmpty(item.getBid()) || TextUtils.isEmpty(item.getCt()) ) {

            holder.bidLayout.setVisibility(View.GONE);
            return;
        }

        holder.bidLayout.setVisibility(View.VISIBLE);

        String bid_id_format = context.getResources().getString(R.string.bid_id_format);
        // The bid format reuses the @@order_id@@ placeholder name for the bid id.
        String bid_id_text = bid_id_format.replace("@@order_id@@", item.getBid());
        holder.bidIdText.setText(bid_id_text);

        Date dt = item.getDate_pickup();
        // A null pickup date clears the text on the reused view.
        if (dt != null) {

            // The pickup date passes through DateUtils.toUtc and is then printed with
            // Formats.dateTimeSecondFormat.
            Date utc = DateUtils.getInstance().toUtc(dt);
            holder.pickupTimeText.setText(Formats.dateTimeSecondFormat.format(utc));
        } else {
            holder.pickupTimeText.setText(null);
        }


        holder.pickupAddressText.setText(item.getPickup_address());
        holder.dropoffAddressText.setText(item.getDropoff1_address());

        // The car type label is the lang_desc of the language table entry in group "car_type"
        // whose id equals the item's car type id.
        LanguageKeyValueItem model = LanguageKeyValueDao.getInstance().getLanguageKeyValue("car_type", "id", item.getCt());
        holder.carTypeText.setText(model.getLang_desc());

        // The complaint button forwards the bound item so the listener can open its complaint
        // details.
        holder.complainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onComplainDetails(item);
            }
        });

        // Charges are bound only on this path, after the car type id has been checked as
        // non-empty.
        bindCharges(item, holder);
    }

    /**
     * Runs between trip and parties. It looks up the complaint type by id, and when none is found
     * it does nothing, so the complaint views keep their current contents. The type's screen_code
     * picks which templates fill the three value views.
     */
    @Override
    protected void bindComplaint(final CustomerServiceItem item, CustomerServiceAdapter.CustomerServiceViewHolder holder) {

        String complain_type_format = context.getResources().getString(R.string.complain_type_format);
        ComplainTypeItem complain_type_item = ComplainTypeDao2.getInstance().getComplainType(item.getComplain_type_id());

        if (complain_type_item != null) {

            // Logs the complaint type id together with the looked-up item.
            AppLogger.getInstance().log("complainTypeItem " + item.getComplain_type_id() + " " + complain_type_item);


            // Any exception from a lookup or replace is printed. The texts are cleared first, so
            // views after the failing step show nothing left over from a previous row.
            try {
                holder.complainTypeText.setText(null);
                holder.complainDescText.setText(null);
                holder.complainValue1Text.setText(null);
                holder.complainValue2Text.setText(null);
                holder.complainValue3Text.setText(null);
                // The heading is the language table text for the complaint type id, inserted into
                // the complaint type format.
                LanguageKeyValueItem model = LanguageKeyValueDao.getInstance().getLanguageKeyValue("complain_type", "id", complain_type_item.getId());

                String complain_type_text = complain_type_format.replace("@@message@@", model.getLang_desc());
                holder.complainTypeText.setText(complain_type_text);

                String complain_desc_format = context.getResources().getString(R.string.complain_description_format);
                String complain_desc_text = complain_desc_format.replace("@@message@@", item.getComplain_desc());

                holder.complainDescText.setText(complain_desc_text);

                // screen_code picks one of five known layouts for value1 to value3, each with its
                // own string templates and placeholders (@@time@@, @@message@@, @@route@@, or
                // @@currency@@ with @@price@@).
                if (complain_type_item.getScreen_code().equals("driver_late")) {

                    // For driver_late, value1 and value2 fill @@time@@ placeholders and value3
                    // fills a reason message, and all three views are shown.
                    String complain_value1_text = context.getResources().getString(R.string.complain_value_pickup_time)
                            .replace("@@time@@", item.getComplain_value1());

                    holder.complainValue1Text.setText(complain_value1_text);
                    holder.complainValue1Text.setVisibility(View.VISIBLE);

                    String complain_value2_text = context.getResources().getString(R.string.complain_value_drive_off_time)
                            .replace("@@time@@", item.getComplain_value2());
                    holder.complainValue2Text.setText(complain_value2_text);
                    holder.complainValue2Text.setVisibility(View.VISIBLE);

                    String complain_value3_text = context.getResources().getString(R.string.complain_value_reason)
                            .replace("@@message@@", item.getComplain_value3()
                            );
                    holder.complainValue3Text.setText(complain_value3_text);
                    holder.complainValue3Text.setVisibility(View.VISIBLE);
                } else if (complain_type_item.getScreen_code().equals("driver_bad_attitude")) {

                    // Only two values apply to driver_bad_attitude, so value3 is hidden.
                    String complain_value1_text = context.getResources().getString(R.string.complain_value_driver_attitude_detail)
                            .replace("@@message@@", item.getComplain_value1());

                    holder.complainValue1Text.setText(complain_value1_text);
                    holder.complainValue1Text.setVisibility(View.VISIBLE);

                    String complain_value2_text = context.getResources().getString(R.string.complain_value_driver_behavior)
                            .replace("@@message@@", item.getComplain_value2());

                    holder.complainValue2Text.setText(complain_value2_text);
                    holder.complainValue2Text.setVisibility(View.VISIBLE);

                    holder.complainValue3Text.setVisibility(View.GONE);
                } else if (complain_type_item.getScreen_code().equals("driver_overcharge")) {

                    // Prices need the currency code, found through car type, city and currency
                    // lookups; with an empty car type id this branch sets nothing further, so the
                    // three value views keep the null text set above and their earlier visibility.
                    if (!TextUtils.isEmpty(item.getCt())) {

                        CarTypeItem carTypeItem = CarTypeDao.getInstance().findById(item.getCt());
                        CityItem cityItem = CityDao.getInstance().findCity(carTypeItem.getCity_id());
                        CurrencyItem currencyItem = CurrencyDao.getInstance().findCurrency(cityItem.getCurrency_id());

                        // Both @@currency@@ and @@price@@ are replaced; for example, code "EUR"
                        // and value1 "20" turn a template "@@currency@@ @@price@@" into "EUR 20".
                        String complain_value1_text = context.getResources().getString(R.string.complain_value_booked_total)
                                .replace("@@currency@@", currencyItem.getCode())
                                .replace("@@price@@", item.getComplain_value1());

                        holder.complainValue1Text.setText(complain_value1_text);
                        holder.complainValue1Text.setVisibility(View.VISIBLE);

                        String complain_value2_text = context.getResources().getString(R.string.complain_value_real_total)
                                .replace("@@currency@@", currencyItem.getCode())
                                .replace("@@price@@", item.getComplain_value2());

                        holder.complainValue2Text.setText(complain_value2_text);
                        holder.complainValue2Text.setVisibility(View.VISIBLE);

                        String complain_value3_text = context.getResources().getString(R.string.complain_value_extra_fee_total)
                                .replace("@@currency@@", currencyItem.getCode())
                                .replace("@@price@@", item.getComplain_value3());

                        holder.complainValue3Text.setText(complain_value3_text);
                        holder.complainValue3Text.setVisibility(View.VISIBLE);

                    }
                } else if (complain_type_item.getScreen_code().equals("driver_longer_route")) {

                    // For driver_longer_route, value1 and value2 are routes and value3 fills a
                    // distance message.
                    String complain_value1_text = context.getResources().getString(R.string.complain_value_booked_drive_route)
                            .replace("@@route@@", item.getComplain_value1());

                    holder.complainValue1Text.setText(complain_value1_text);
                    holder.complainValue1Text.setVisibility(View.VISIBLE);

                    String complain_value2_text = context.getResources().getString(R.string.complain_value_real_drive_route)
                            .replace("@@route@@", item.getComplain_value2());

                    holder.complainValue2Text.setText(complain_value2_text);
                    holder.complainValue2Text.setVisibility(View.VISIBLE);

                    String complain_value3_text = context.getResources().getString(R.string.complain_value_drive_distance)
                            .replace("@@message@@", item.getComplain_value3());

                    holder.complainValue3Text.setText(complain_value3_text);
                    holder.complainValue3Text.setVisibility(View.VISIBLE);

                } else if (complain_type_item.getScreen_code().equals("driver_no_come")) {

                    // For driver_no_come, value1 and value2 fill @@time@@ placeholders and value3
                    // fills a location message.
                    String complain_value1_text = context.getResources().getString(R.string.complain_value_no_come_pickup_time)
                            .replace("@@time@@", item.getComplain_value1());

                    holder.complainValue1Text.setText(complain_value1_text);
                    holder.complainValue1Text.setVisibility(View.VISIBLE);

                    String complain_value2_text = context.getResources().getString(R.string.complain_value_call_drivent_time)
                            .replace("@@time@@", item.getComplain_value2());

                    holder.complainValue2Text.setText(complain_value2_text);
                    holder.complainValue2Text.setVisibility(View.VISIBLE);

                    String complain_value3_text = context.getResources().getString(R.string.complain_value_locate)
                            .replace("@@message@@", item.getComplain_value3());

                    holder.complainValue3Text.setText(complain_value3_text);
                    holder.complainValue3Text.setVisibility(View.VISIBLE);
                } else {

                    // An unrecognised screen_code hides all three value views.
                    holder.complainValue1Text.setVisibility(View.GONE);
                    holder.complainValue2Text.setVisibility(View.GONE);
                    holder.complainValue3Text.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // Any failure is only printed, so binding goes on with bindParties and the views
                // keep whatever was written before the exception.
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves the currency through car type, city and currency lookups, shows the symbol plus the
     * total in both the total and price views, and installs a new charge list adapter; it is
     * called only from bindTrip once the car type id is non-empty.
     */
    protected void bindCharges(final CustomerServiceItem item, CustomerServiceAdapter.CustomerServiceViewHolder holder) {

        CarTypeItem carTypeItem = CarTypeDao.getInstance().findById(item.getCt());
        CityItem cityItem = CityDao.getInstance().findCity(carTypeItem.getCity_id());
        CurrencyItem currencyItem = CurrencyDao.getInstance().findCurrency(cityItem.getCurrency_id());

        // The symbol and total are joined with no separator: symbol "$" and total "12.50" give
        // "$12.50".
        String priceText = currencyItem.getSymbol() + item.getTotal();
        holder.totalAmountText.setText(priceText);
        holder.priceText.setText(priceText);

        // A fresh list copies the booking's charge details; when the details are null, the list
        // stays empty.
        final List charges = new ArrayList();

        if (item.getBook_charge_details() != null) {


            for (BillDetailItem billDetailItem : item.getBook_charge_details()) {

                charges.add(billDetailItem);
            }
        }

        // A new layout manager and ChargeDetailAdapter are created on every bind and stored on the
        // holder, replacing those from the holder's previous row.
        holder.chargeDetailsList.setLayoutManager(new LinearLayoutManager(context));
        holder.chargeAdapter = new ChargeDetailAdapter(context, null, currencyItem, charges);
        holder.chargeDetailsList.setAdapter(holder.chargeAdapter);

        // The same list is passed both to the constructor and to setItems.
        holder.chargeAdapter.setItems(charges);
    }
}
