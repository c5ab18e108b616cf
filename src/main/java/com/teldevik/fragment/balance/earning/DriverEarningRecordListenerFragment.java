/*
 * Turns a server list of wallet transactions into earnings totals grouped per day or per week,
 * chosen by the inherited periodType, and hands them to the inherited adapter. WalletListener
 * serves as both the Volley success and error listener. A success body goes through
 * handleResponse, which checks the status code, negates and groups the amounts, then switches
 * between the content and empty views. A failure hides the loading view and shows a dialog. Both
 * paths cast the host to DriverEarningRecordActivity, so the fragment must live in that activity.
 */
package com.teldevik.fragment.balance.earning;

import android.view.View;

import app.core.Formats;
import app.core.ActionType;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.activity.balance.DriverEarningRecordActivity;
import com.teldevik.model.EarningRecordsItem;
import com.teldevik.model.ResponseStatus;
import com.teldevik.model.WalletTranItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util.AppLogger;
import app.util.DateUtils;

public abstract class DriverEarningRecordListenerFragment extends BaseEarningFragment
{
    protected class WalletListener implements Response.Listener, Response.ErrorListener
    {
        @Override
        public void onResponse(Object obj) {
            // Volley delivers the body as Object and it is cast to JSONObject here. Any other type
            // throws before handleResponse and its catch are reached.
            handleResponse((JSONObject)obj);
        }

        @Override
        public void onErrorResponse(VolleyError volleyerror) {
            // Stays as the shown code when the error carries no networkResponse, as when no HTTP
            // reply arrived at all. Otherwise the real status is used, so a 500 reply shows "500".
            String response = "404";
            loadingView.setVisibility(View.GONE);
            if (volleyerror != null && volleyerror.networkResponse != null) {
                response = String.valueOf(volleyerror.networkResponse.statusCode);
            }
            ((DriverEarningRecordActivity)getHostActivity()).showMessageDialog(getResources().getString(R.string.service_title_filed), response, getResources().getString(R.string.service_tips_request_failed), true, false);
        }

        public void handleResponse(JSONObject jsonobject){
            // Logging has its own try, so a failure while logging cannot stop the response from
            // being processed.
            try{
                AppLogger.getInstance().log("WalletListener");
                AppLogger.getInstance().log(jsonobject.toString());
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                // The loading view is hidden first, so it goes away even if the parsing below
                // throws.
                loadingView.setVisibility(View.GONE);
                ResponseStatus status = Formats.gson.fromJson(jsonobject.toString(), ResponseStatus.class);
                // Only the string "200" counts as success. Any other code shows a dialog with that
                // code and the server message, and a null status_code throws into the catch below.
                if (status.getStatus_code().equals("200")){
                    // The anonymous TypeToken keeps the ArrayList<WalletTranItem> element type for
                    // Gson. A missing "data" array makes getJSONArray throw.
                    List<WalletTranItem> walletTranItems = Formats.gson.fromJson(jsonobject.getJSONArray("data").toString(), new TypeToken<ArrayList<WalletTranItem>>(){}.getType());
                    // Replaced with a fresh list on each response, so groups from an earlier
                    // response never mix with new ones.
                    earningRecords = new ArrayList<>();

                    if (walletTranItems != null && walletTranItems.size() > 0){
                        for (WalletTranItem walletTranItem : walletTranItems){
                            boolean added = false;
                            // The first transaction skips the search because no group exists yet.
                            if(earningRecords.size() != 0){
                                // date_cr is parsed and formatted three times to give integer
                                // keys: year, day of year and week of year.
                                int year = Integer.parseInt(Formats.yearFormat.format(DateUtils.getInstance().parseDate(walletTranItem.getDate_cr())));
                                int dayInYear = Integer.parseInt(Formats.dayOfYearFormat.format(DateUtils.getInstance().parseDate(walletTranItem.getDate_cr())));
                                int weekInYear = Integer.parseInt(Formats.weekFormat.format(DateUtils.getInstance().parseDate(walletTranItem.getDate_cr())));
                                // Daily matching needs both year and day of year to be equal. The
                                // first matching group takes the transaction and the search stops.
                                if (periodType == ActionType.DAILY){
                                    for (EarningRecordsItem earningRecordsItem : earningRecords) {
                                        if (earningRecordsItem.getYear() == year && earningRecordsItem.getDayInYear() == dayInYear){
                                            // Server amounts are negated. A group at 15.0 that
                                            // receives "-4" becomes 19.0, its count rises by one,
                                            // and the transaction's own amount string is rewritten
                                            // as "4.0" before it is added to the group's list.
                                            // Each transaction is negated exactly once, either
                                            // here or when it opens a new group.
                                            earningRecordsItem.setAmount(earningRecordsItem.getAmount() + (Double.parseDouble(walletTranItem.getAmount()) * -1));
                                            earningRecordsItem.setTimes(earningRecordsItem.getTimes() + 1);
                                            List<WalletTranItem> walletTranList = earningRecordsItem.getWalletTranList();
                                            walletTranItem.setAmount(String.valueOf(Double.parseDouble(walletTranItem.getAmount()) * -1));
                                            walletTranList.add(walletTranItem);
                                            earningRecordsItem.setWalletTranList(walletTranList);
                                            added = true;
                                            break;
                                        }
                                    }
                                }
                                // Weekly matching works the same way but compares year and week of
                                // year.
                                if (periodType == ActionType.WEEKLY){
                                    for (EarningRecordsItem earningRecordsItem : earningRecords) {
                                        if (earningRecordsItem.getYear() == year && earningRecordsItem.getWeekInYear() == weekInYear){
                                            earningRecordsItem.setAmount(earningRecordsItem.getAmount() + (Double.parseDouble(walletTranItem.getAmount()) * -1));
                                            earningRecordsItem.setTimes(earningRecordsItem.getTimes() + 1);
                                            List<WalletTranItem> walletTranList = earningRecordsItem.getWalletTranList();
                                            walletTranItem.setAmount(String.valueOf(Double.parseDouble(walletTranItem.getAmount()) * -1));
                                            walletTranList.add(walletTranItem);
                                            earningRecordsItem.setWalletTranList(walletTranList);
                                            added = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // A transaction that joined a group is finished here. Otherwise it
                            // opens a new group below, so groups keep the order in which their
                            // first transaction appeared.
                            if (added)
                                continue;
                            List<WalletTranItem> newWalletTranList = new ArrayList<>();
                            // A new daily group takes its amount, year, day of year and shown date
                            // from this first transaction and starts with a count of 1.
                            if (periodType == ActionType.DAILY){
                                double amount = (Double.parseDouble(walletTranItem.getAmount()) * -1);
                                walletTranItem.setAmount(String.valueOf(amount));
                                EarningRecordsItem earningRecordsItem = new EarningRecordsItem();
                                earningRecordsItem.setAmount(amount);
                                earningRecordsItem.setYear(Integer.parseInt(Formats.yearFormat.format(DateUtils.getInstance().parseDate(walletTranItem.getDate_cr()))));
                                earningRecordsItem.setDayInYear(Integer.parseInt(Formats.dayOfYearFormat.format(DateUtils.getInstance().parseDate(walletTranItem.getDate_cr()))));
                                earningRecordsItem.setAmountDate(walletTranItem.getDate_cr());
                                earningRecordsItem.setTimes(1);
                                newWalletTranList.add(walletTranItem);
                                earningRecordsItem.setWalletTranList(newWalletTranList);
                                earningRecords.add(earningRecordsItem);
                            }
                            // A new weekly group stores the start and end of this transaction's
                            // week, taken from DateUtils, as its date range. If periodType is
                            // neither DAILY nor WEEKLY, no group is created, and an empty list
                            // still reaches the adapter with contentView shown.
                            if (periodType == ActionType.WEEKLY){
                                double amount = (Double.parseDouble(walletTranItem.getAmount()) * -1);
                                walletTranItem.setAmount(String.valueOf(amount));
                                EarningRecordsItem earningRecordsItem = new EarningRecordsItem();
                                earningRecordsItem.setAmount(amount);
                                earningRecordsItem.setYear(Integer.parseInt(Formats.yearFormat.format(DateUtils.getInstance().parseDate(walletTranItem.getDate_cr()))));
                                earningRecordsItem.setWeekInYear(Integer.parseInt(Formats.weekFormat.format(DateUtils.getInstance().parseDate(walletTranItem.getDate_cr()))));
                                earningRecordsItem.setFromDate(DateUtils.getInstance().getStartOfWeek(DateUtils.getInstance().parseDate(walletTranItem.getDate_cr())));
                                earningRecordsItem.setToDate(DateUtils.getInstance().getEndOfWeek(DateUtils.getInstance().parseDate(walletTranItem.getDate_cr())));
                                earningRecordsItem.setTimes(1);
                                newWalletTranList.add(walletTranItem);
                                earningRecordsItem.setWalletTranList(newWalletTranList);
                                earningRecords.add(earningRecordsItem);
                            }
                        }
                        for (EarningRecordsItem earningRecordsItem : earningRecords) {
                            AppLogger.getInstance().log("@@ " + earningRecordsItem.toString());
                        }
                        // Daily example: "-10" and "-5" on one day and "-3" on the next give two
                        // groups, 15.0 with 2 transactions and then 3.0 with 1.
                        adapter.setData(earningRecords, periodType);
                        contentView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        // A null or empty data list hides the content and shows the empty view.
                        contentView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((DriverEarningRecordActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.service_title_filed), status.getStatus_code(), status.getMessage(), true, false);
                }
            }catch (Exception ex){
                // A parse failure anywhere, such as a non-numeric amount, an unparsable date or a
                // missing field, is only printed. The adapter is then not updated, and the content
                // and empty views stay as they were.
                ex.printStackTrace();
            }
        }
    }
}
