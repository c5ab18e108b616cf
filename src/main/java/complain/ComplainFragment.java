package complain;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ComplainTypeAdapter;
import app.api.ComplainApi;
import app.core.Formats;
import app.core.OrderListType;
import app.db.driver.ComplainTypeDao;
import app.db.driver.LanguageKeyValueDao;
import app.util.AppLogger;
import app.util2.BaseFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.activity.complain.ComplainActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.ComplainTypeItem;
import com.teldevik.model.LanguageKeyValueItem;
import com.teldevik.model.OrderItem;
import com.teldevik.model.ResponseStatus;

import org.json.JSONObject;

/**
 * A driver's complaint about an order (ORDER_JSON extra), in two pages: TYPE lists the complaint
 * types of the driver's car type, CONTENT takes the text and sends it.
 */
public class ComplainFragment extends BaseFragment {
    protected OrderListType currentPage = OrderListType.TYPE;
    protected OrderItem order;
    protected ComplainTypeItem selectedType;

    protected View typePage;
    protected View contentPage;
    protected RecyclerView typeList;
    protected TextView typeText;
    protected EditText contentInput;
    protected Button submitButton;
    protected View progressView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_complain, container, false);
    }

    @Override
    protected void bindViews() {
        typePage = rootView.findViewById(R.id.complain_type_page);
        contentPage = rootView.findViewById(R.id.complain_content_page);
        typeList = rootView.findViewById(R.id.complain_type_list);
        typeText = rootView.findViewById(R.id.complain_type_text);
        contentInput = rootView.findViewById(R.id.complain_content_input);
        submitButton = rootView.findViewById(R.id.complain_submit_button);
        progressView = rootView.findViewById(R.id.complain_progress);
    }

    @Override
    protected void initData() {
        String orderJson = getHostActivity().getIntent().getStringExtra("ORDER_JSON");
        order = Formats.gson.fromJson(orderJson, OrderItem.class);
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(rootView, true, true, true, true);
        rootView.findViewById(R.id.complain_back_button).setOnClickListener(v -> {
            if (currentPage == OrderListType.CONTENT) {
                setCurrentPage(OrderListType.TYPE);
            } else {
                ((ComplainActivity) getHostActivity()).handleBack();
            }
        });
        typeList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        typeList.setAdapter(new ComplainTypeAdapter(getHostActivity(), new ComplainTypeAdapter.ComplainTypeListener() {
            @Override
            public void onComplainTypeSelected(ComplainTypeItem item) {
                selectedType = item;
                LanguageKeyValueItem label = LanguageKeyValueDao.getInstance().getLanguageKeyValue("complain_type", "id", item.getId());
                typeText.setText(label != null ? label.getLang_desc() : "");
                setCurrentPage(OrderListType.CONTENT);
            }
        }, ComplainTypeDao.getInstance().findComplainTypes(DriverPreferenceManager.getInstance().getDriverItem().getCt())));
        submitButton.setOnClickListener(v -> submit());
        setCurrentPage(OrderListType.TYPE);
    }

    public OrderListType getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(OrderListType page) {
        currentPage = page;
        typePage.setVisibility(page == OrderListType.TYPE ? View.VISIBLE : View.GONE);
        contentPage.setVisibility(page == OrderListType.CONTENT ? View.VISIBLE : View.GONE);
    }

    protected void submit() {
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ((ComplainActivity) getHostActivity()).showMessageDialog(getString(R.string.complain_title), null, getString(R.string.complain_content_empty), true, false);
            return;
        }
        submitButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        ComplainListener listener = new ComplainListener();
        ComplainApi.getInstance().addComplain(order.getId(), selectedType.getId(), content, listener, listener);
    }

    /**
     * Success closes the screen once the driver dismisses the dialog; a refusal or a network error
     * keeps the text so it can be sent again.
     */
    protected class ComplainListener implements Response.Listener, Response.ErrorListener {
        @Override
        public void onResponse(Object response) {
            handleResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            String statusCode = "404";
            if (error != null && error.networkResponse != null) {
                statusCode = String.valueOf(error.networkResponse.statusCode);
            }
            progressView.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            ((ComplainActivity) getHostActivity()).showMessageDialog(getString(R.string.service_title_filed), statusCode, getString(R.string.service_tips_request_failed), true, false);
        }

        public void handleResponse(JSONObject response) {
            AppLogger.getInstance().log("ComplainListener " + response);
            progressView.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            ResponseStatus status = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
            if ("200".equals(status.getStatus_code())) {
                ((ComplainActivity) getHostActivity()).showMessageDialog(getString(R.string.complain_title), null, getString(R.string.complain_sent), false, true);
            } else {
                ((ComplainActivity) getHostActivity()).showMessageDialog(getString(R.string.service_title_filed), status.getStatus_code(), status.getMessage(), true, false);
            }
        }
    }
}
