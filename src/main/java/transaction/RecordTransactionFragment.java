package transaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.WalletApi;
import app.core.Formats;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util2.BaseFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.teldevik.R;
import com.teldevik.activity.balance.RecordTransactionActivity;
import com.teldevik.model.ResponseStatus;
import com.teldevik.model.WalletTranItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet's transaction records, newest as the server sends them: date, kind and amount.
 */
public class RecordTransactionFragment extends BaseFragment {
    protected RecyclerView listView;
    protected View emptyView;
    protected View loadingView;
    protected TransactionAdapter adapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_record_transaction, container, false);
    }

    @Override
    protected void bindViews() {
        listView = rootView.findViewById(R.id.transaction_list);
        emptyView = rootView.findViewById(R.id.transaction_empty_text);
        loadingView = rootView.findViewById(R.id.transaction_progress);
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(rootView, true, true, true, true);
        adapter = new TransactionAdapter();
        listView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        listView.setAdapter(adapter);
        rootView.findViewById(R.id.transaction_back_button).setOnClickListener(v -> getHostActivity().finish());
        loadingView.setVisibility(View.VISIBLE);
        TransactionListener listener = new TransactionListener();
        WalletApi.getInstance().getDriverWalletTran(listener, listener);
    }

    protected class TransactionListener implements Response.Listener, Response.ErrorListener {
        @Override
        public void onResponse(Object o) {
            handleResponse((JSONObject) o);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            String statusCode = "404";
            if (error != null && error.networkResponse != null) {
                statusCode = String.valueOf(error.networkResponse.statusCode);
            }
            loadingView.setVisibility(View.GONE);
            ((RecordTransactionActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.service_title_filed), statusCode, getResources().getString(R.string.service_tips_request_failed), true, false);
        }

        public void handleResponse(JSONObject response) {
            AppLogger.getInstance().log("TransactionListener");
            try {
                loadingView.setVisibility(View.GONE);
                ResponseStatus status = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                if (status.getStatus_code().equals("200")) {
                    List<WalletTranItem> items = Formats.gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<WalletTranItem>>() {
                    }.getType());
                    adapter.setItems(items);
                    boolean empty = items == null || items.isEmpty();
                    listView.setVisibility(empty ? View.GONE : View.VISIBLE);
                    emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                } else {
                    ((RecordTransactionActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.service_title_filed), status.getStatus_code(), status.getMessage(), true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected static class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.RowHolder> {
        private List<WalletTranItem> items;

        void setItems(List<WalletTranItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance_row, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            WalletTranItem item = items.get(position);
            holder.title.setText(item.getDate_cr() != null ? Formats.dateTimeFormat.format(DateUtils.getInstance().parseDate(item.getDate_cr())) : "");
            holder.subtitle.setText(item.getNature() != null ? item.getNature() : item.getAction());
            holder.value.setText(item.getAmount());
        }

        static class RowHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView subtitle;
            final TextView value;

            RowHolder(View v) {
                super(v);
                title = v.findViewById(R.id.row_title_text);
                subtitle = v.findViewById(R.id.row_subtitle_text);
                value = v.findViewById(R.id.row_value_text);
            }
        }
    }
}
