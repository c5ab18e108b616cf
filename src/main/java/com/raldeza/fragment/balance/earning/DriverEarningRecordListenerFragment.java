/*
 * Turns a wallet transaction response into daily or weekly earning records for the earning record
 * screen. WalletListener receives the network reply. Failures and non-200 status codes go to
 * DriverEarningRecordActivity.showError. A successful data array is folded into EarningRecordsItem
 * groups, keyed by year plus day or year plus week depending on editMode, and handed to the
 * adapter with that mode. It reads and replaces the base fragment's earningRecords and toggles its
 * loading, list and empty views.
 */
package com.raldeza.fragment.balance.earning;

import utils.AppLogger;
import utils.DateUtil;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldeza.R;
import com.raldeza.activity.balance.DriverEarningRecordActivity;
import com.raldeza.model.EarningRecordsItem;
import com.raldeza.model.ResponseStatus;
import com.raldeza.model.WalletTranItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import common.EditMode;
import common.GsonHolder;

public abstract class DriverEarningRecordListenerFragment extends BaseFragment {
    /**
     * One object serves as both the success and the error listener for a request.
     */
    protected class WalletListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        /**
         * A transport failure shows the generic retry message with no status code.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            ((DriverEarningRecordActivity) getHostActivity()).showError(null, getResources().getString(R.string.error_retry));
        }

        @Override
        public void onResponse(JSONObject response) {
            handleResponse(response);
        }

        /**
         * The loading view is hidden first, so it is gone on every path, including non-200 replies
         * and exceptions.
         */
        public void handleResponse(JSONObject response) {
            // Kept so that a failure during parsing can restore the earlier records, since
            // earningRecords is replaced before grouping starts.
            List previousRecords = earningRecords;
            try {
                loadingView.setVisibility(View.GONE);

                ResponseStatus status = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);

                // Status codes are compared as strings; anything but "200" shows the server's code
                // and message and leaves earningRecords untouched.
                if (!status.getStatus_code().equals("200")) {
                    ((DriverEarningRecordActivity) getHostActivity()).showError(status.getStatus_code(), status.getMessage());
                } else {
                    List returnList = GsonHolder.gson.fromJson(response.getJSONArray("data").toString(),
                            new TypeToken<ArrayList<WalletTranItem>>() {
                            }.getType());

                    // Records are rebuilt from scratch for each response and keep the order in
                    // which each day or week first appears in the data.
                    earningRecords = new ArrayList();

                    if (returnList != null && returnList.size() > 0) {
                        // transactions are grouped per day or per week; amounts are stored with the opposite sign
                        for (Object item : returnList) {
                            WalletTranItem wtItem = (WalletTranItem) item;

                            boolean isExistItem = false;

                            // With no records yet there is nothing to merge into, so the first
                            // transaction always starts a new record.
                            if (earningRecords.size() == 0) {
                            } else {
                                // Year, day of year and week of year all come from date_cr; a
                                // record matches only when its year and the field for the current
                                // mode are both equal.
                                int year = Integer.parseInt(GsonHolder.yearFormat.format(DateUtil.getInstance().parseDate(wtItem.getDate_cr())));
                                int dayInyear = Integer.parseInt(GsonHolder.dayInYearFormat.format(DateUtil.getInstance().parseDate(wtItem.getDate_cr())));
                                int weekInyear = Integer.parseInt(GsonHolder.weekInYearFormat.format(DateUtil.getInstance().parseDate(wtItem.getDate_cr())));

                                // Worked example for DAILY: amounts "-50" then "-20" on one day
                                // first create a record of 50.0 with times 1, then this branch
                                // raises it to 70.0 with times 2, and the stored items become
                                // "50.0" and "20.0".
                                if (editMode == EditMode.DAILY) {
                                    for (EarningRecordsItem record : (List<EarningRecordsItem>) earningRecords) {
                                        if (record.getYear() == year && record.getDayInYear() == dayInyear) {
                                            isExistItem = true;

                                            record.setAmount(record.getAmount() +
                                                    Double.parseDouble(wtItem.getAmount()) * -1);
                                            record.setTimes(record.getTimes() + 1);
                                            List recordItems = record.getWalletTranList();
                                            // The item's own amount is flipped in place too, so
                                            // the transactions kept in a record have the same sign
                                            // as its total.
                                            wtItem.setAmount(String.valueOf(Double.parseDouble(wtItem.getAmount()) * -1));
                                            recordItems.add(wtItem);
                                            record.setWalletTranList(recordItems);
                                            break;
                                        }
                                    }
                                }

                                if (editMode == EditMode.WEEKLY) {
                                    for (EarningRecordsItem record : (List<EarningRecordsItem>) earningRecords) {
                                        if (record.getYear() == year && record.getWeekInYear() == weekInyear) {
                                            isExistItem = true;

                                            record.setAmount(record.getAmount() +
                                                    Double.parseDouble(wtItem.getAmount()) * -1);
                                            record.setTimes(record.getTimes() + 1);
                                            List<WalletTranItem> recordItems = record.getWalletTranList();
                                            wtItem.setAmount(String.valueOf(Double.parseDouble(wtItem.getAmount()) * -1));
                                            recordItems.add(wtItem);
                                            record.setWalletTranList(recordItems);

                                            break;
                                        }
                                    }
                                }

                                // A merged item needs no new record; in a mode other than DAILY or
                                // WEEKLY nothing matches and neither branch below creates a
                                // record.
                                if (isExistItem) {
                                    continue;
                                }
                            }

                            List<WalletTranItem> records = new ArrayList<>();

                            if (editMode == EditMode.DAILY) {
                                // A new daily record stores date_cr as its amount date and leaves
                                // the week fields unset.
                                double amount = Double.parseDouble(wtItem.getAmount()) * -1;
                                wtItem.setAmount(String.valueOf(amount));
                                EarningRecordsItem record = new EarningRecordsItem();
                                record.setAmount(amount);
                                record.setYear(Integer.parseInt(GsonHolder.yearFormat.format(DateUtil.getInstance().parseDate(wtItem.getDate_cr()))));
                                record.setDayInYear(Integer.parseInt(GsonHolder.dayInYearFormat.format(DateUtil.getInstance().parseDate(wtItem.getDate_cr()))));
                                record.setAmountDate(wtItem.getDate_cr());
                                record.setTimes(1);
                                records.add(wtItem);
                                record.setWalletTranList(records);
                                earningRecords.add(record);
                            }

                            if (editMode == EditMode.WEEKLY) {
                                double amount = Double.parseDouble(wtItem.getAmount()) * -1;
                                wtItem.setAmount(String.valueOf(amount));
                                EarningRecordsItem record = new EarningRecordsItem();
                                record.setAmount(amount);
                                record.setYear(Integer.parseInt(GsonHolder.yearFormat.format(DateUtil.getInstance().parseDate(wtItem.getDate_cr()))));
                                record.setWeekInYear(Integer.parseInt(GsonHolder.weekInYearFormat.format(DateUtil.getInstance().parseDate(wtItem.getDate_cr()))));
                                // A weekly record also stores the start and end of the week that
                                // contains the transaction, as computed by DateUtil.
                                record.setFromDate(DateUtil.getInstance().getWeekStart(DateUtil.getInstance().parseDate(wtItem.getDate_cr())));
                                record.setToDate(DateUtil.getInstance().getWeekEnd(DateUtil.getInstance().parseDate(wtItem.getDate_cr())));
                                record.setTimes(1);
                                records.add(wtItem);
                                record.setWalletTranList(records);
                                earningRecords.add(record);
                            }
                        }

                        // Logs each grouped record at debug level.
                        for (EarningRecordsItem item : (List<EarningRecordsItem>) earningRecords) {
                            AppLogger.getInstance().debug("@@ " + item.toString());
                        }

                        // The adapter is updated only after grouping finishes without error, and
                        // the list becomes visible only then.
                        adapter.setRecords(earningRecords, editMode);
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        // An empty or missing data array shows the empty view and leaves the
                        // adapter with what it held before.
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // An unparsable date or amount lands here; the earlier records are put back and
                // the retry message is shown, and since a failure inside the loop happens before
                // the adapter update, partial groups are never displayed.
                e.printStackTrace();
                earningRecords = previousRecords;
                loadingView.setVisibility(View.GONE);
                ((DriverEarningRecordActivity) getHostActivity()).showError(null, getResources().getString(R.string.error_retry));
            }
        }
    }
}
