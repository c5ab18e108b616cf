/*
 * Volley handlers for the license-document requests, working on the docItems, currentDocIndex and
 * view fields shared with ValreTecFragment. RegDocTypeListener answers a single document upload.
 * On success it clears that document's error and then either moves to the next document or, at the
 * last one, finishes or sends the verify request. On failure it maps the status code to an error
 * box. RegDocVerifyListener answers the verify request by storing the returned document list and
 * navigating on. Each failure path restores the views hidden during loading and shows an error
 * dialog.
 */
package com.teldevik.fragment.login.license;

import app.core.AppState;
import app.core.Formats;
import app.teldevik.nav.DriverPageNavigator;
import app.util.AnalyticsTracker;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.teldevik.R;
import com.teldevik.activity.login.license.DriverLicenseActivity;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.ValreTecTypeItem;
import com.teldevik.model.ResponseStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class DriverLicenseListenerFragment extends LicenseDocFragment {

    /**
     * One object serves as both success and error listener, so submitDocs passes the same instance
     * twice.
     */
    protected class RegDocVerifyListener implements Response.Listener, Response.ErrorListener {
        @Override
        public void onResponse(Object response) {
            // The raw listener receives an Object, and it is cast to JSONObject; any other type
            // throws ClassCastException.
            handleVerifyResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A null host activity means the fragment is no longer attached, so nothing touches
            // views or resources.
            if(getHostActivity() == null)return;
            // "404" is the fallback code shown when the error carries no network response.
            String statusCode = "404";
            if(error != null && error.networkResponse != null){
                statusCode = String.valueOf(error.networkResponse.statusCode);
            }
            // Undoes the loading state: the overlay is hidden and the buttons, help icon and
            // document list are shown again.
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    retakeButton.setVisibility(View.VISIBLE);
                    docList.setVisibility(View.VISIBLE);
                    helpIcon.setVisibility(View.VISIBLE);
                }
            });

            String title = getResources().getString(R.string.driver_license_error_title);
            String message = getResources().getString(R.string.unknown_error);
            DriverLicenseActivity driverLicenseActivity = ((DriverLicenseActivity) getHostActivity());
            driverLicenseActivity.showMessageDialog(title, statusCode, message, true, false);
        }

        public void handleVerifyResponse(JSONObject response) {
            if (getHostActivity() == null) return;

            try {
                AnalyticsTracker.getInstance().logMessage("RegDocVerifyListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Gson gson = Formats.gson;
            // The whole response is parsed as a ResponseStatus, and its status code is compared as
            // the string "200", not as a number.
            ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);

            if (responseStatus.getStatus_code().equals("200")) {
                try {
                    // The "data" array is stored as the driver's document list. A parse failure is
                    // only printed, and navigation below still runs.
                    List<ValreTecTypeItem> docList = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<ValreTecTypeItem>>() {
                    }.getType());
                    DriverPreferenceManager.getInstance().setValreTec(docList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // In license-update mode the flag is cleared, MainActivity is started and this
                // activity finishes. Otherwise the page navigator advances.
                if (AppState.getInstance().getAppData() != null && AppState.getInstance().getAppData().isUpdateLicense()) {
                    AppState.getInstance().getAppData().setUpdateLicense(false);
                    Intent threadIntent = new Intent(getHostActivity(), MainActivity.class);
                    startActivity(threadIntent);
                    getHostActivity().finish();
                } else {
                    DriverPageNavigator.getInstance().goToNextPage(getHostActivity(), true);
                }
            } else {
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                        retakeButton.setVisibility(View.VISIBLE);
                        docList.setVisibility(View.VISIBLE);
                        helpIcon.setVisibility(View.VISIBLE);
                    }
                });
                String title = getResources().getString(R.string.driver_license_error_title);
                DriverLicenseActivity driverLicenseActivity = ((DriverLicenseActivity) getHostActivity());
                // Shows the server's own status code and message, not the generic unknown_error
                // text.
                driverLicenseActivity.showMessageDialog(title, responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
            }
        }
    }

    protected class RegDocTypeListener implements Response.Listener, Response.ErrorListener {

        /**
         * The document this upload answers for. It is matched against docItems by doc_name, not by
         * identity.
         */
        ValreTecTypeItem docItem;

        public RegDocTypeListener(ValreTecTypeItem docItem) {
            this.docItem = docItem;
        }

        @Override
        public void onResponse(Object response) {
            handleTypeResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if(getHostActivity() == null)return;
            // isRequesting is cleared on an error as well as on a response.
            isRequesting = false;
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    retakeButton.setVisibility(View.VISIBLE);
                    docList.setVisibility(View.VISIBLE);
                    helpIcon.setVisibility(View.VISIBLE);
                }
            });
            String statusCode = "404";
            if(error != null && error.networkResponse != null){
                statusCode = String.valueOf(error.networkResponse.statusCode);
            }
            String title = getResources().getString(R.string.driver_license_error_title);
            String message = getResources().getString(R.string.unknown_error);
            DriverLicenseActivity driverLicenseActivity = ((DriverLicenseActivity) getHostActivity());
            driverLicenseActivity.showMessageDialog(title, statusCode, message, true, false);
        }

        public void handleTypeResponse(JSONObject response) {
            if(getHostActivity() == null)return;
            isRequesting = false;
            try {
                AnalyticsTracker.getInstance().logMessage("RegDocTypeListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            ResponseStatus responseStatus = Formats.gson.fromJson(response.toString(), ResponseStatus.class);

            if (responseStatus.getStatus_code().equals("200")) {
                // Every item sharing this doc_name has its error cleared, not just the first.
                for (ValreTecTypeItem docTypeItem : docItems) {
                    if (docTypeItem.getDoc_name().equals(docItem.getDoc_name())) {
                        docTypeItem.setErrorMessage(null);
                    }
                }
                // Last document: on license page item "p", the uploaded doc number is stored as
                // the driver name and the navigator advances. Otherwise the retake button is
                // rewired to resend the verify request, and that request is sent now.
                if (currentDocIndex == docItems.size() - 1) {
                    DriverLicenseActivity driverLicenseActivity = (DriverLicenseActivity) getHostActivity();
                    if (!TextUtils.isEmpty(driverLicenseActivity.getLicensePageItem()) && driverLicenseActivity.getLicensePageItem().equals("p")) {
                        DriverPreferenceManager.getInstance().setDriverName(docItem.getDoc_number());
                        DriverPageNavigator.getInstance().goToNextPage(getHostActivity(), true);
                    } else {
                        // From here on, a retake tap shows the loading overlay, hides the list and
                        // calls submitDocs again instead of leaving preview.
                        retakeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getHostActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingLayout.setVisibility(View.VISIBLE);
                                        nextButton.setVisibility(View.INVISIBLE);
                                        retakeButton.setVisibility(View.VISIBLE);
                                        helpIcon.setVisibility(View.VISIBLE);
                                        docList.setVisibility(View.GONE);
                                    }
                                });
                                submitDocs();
                            }
                        });
                        submitDocs();
                    }
                } else {
                    // Not the last document: the index moves forward, for example from 0 to 1 of
                    // 3. The title and adapter then show the new document, and retake is disabled
                    // until a new photo is previewed.
                    if (currentDocIndex < docItems.size() - 1) {
                        currentDocIndex++;
                        updateTitle(docItems.get(currentDocIndex));
                        docAdapter.setDocument(docItems.get(currentDocIndex));
                        if (currentDocIndex <= docItems.size() - 1) {
                            setButtonStyle(retakeButton, false);
                            getHostActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingLayout.setVisibility(View.GONE);
                                    nextButton.setVisibility(View.VISIBLE);
                                    retakeButton.setVisibility(View.VISIBLE);
                                    helpIcon.setVisibility(View.VISIBLE);
                                    docList.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } else {
                        // Reached only when currentDocIndex is already past the last index of
                        // docItems.
                        submitDocs();
                    }
                }
            } else {
                String title = getResources().getString(R.string.driver_license_error_title);
                int errRes = -1;
                // Status codes map to categories as follows: 816, 819, 820 and 821 give 0, 2, 3
                // and 4 (number box), 818 gives 1 (image box) and 863 gives 5 (date box). Any
                // other code stays -1 and falls to default.
                switch (responseStatus.getStatus_code()) {
                    case "816":
                        errRes = 0;
                        break;
                    case "818":
                        errRes = 1;
                        break;
                    case "819":
                        errRes = 2;
                        break;
                    case "820":
                        errRes = 3;
                        break;
                    case "821":
                        errRes = 4;
                        break;
                    case "863":
                        errRes = 5;
                        break;
                }

                switch (errRes) {
                    // default only sets the server message on the matching items, with no error
                    // box. For example, "818" becomes 1, so the items get the image error box plus
                    // the message.
                    default:
                        for (ValreTecTypeItem docTypeItem : docItems) {
                            if (docTypeItem.getDoc_name().equals(docItem.getDoc_name())) {
                                docTypeItem.setErrorMessage(responseStatus.getMessage());
                            }
                        }
                        break;
                    case 1:
                        for (ValreTecTypeItem docTypeItem : docItems) {
                            if (docTypeItem.getDoc_name().equals(docItem.getDoc_name())) {
                                docTypeItem.setDocImageErrorBox(true);
                                docTypeItem.setErrorMessage(responseStatus.getMessage());
                            }
                        }
                        break;
                    case 5:
                        for (ValreTecTypeItem docTypeItem : docItems) {
                            if (docTypeItem.getDoc_name().equals(docItem.getDoc_name())) {
                                docTypeItem.setDocDateErrorBox(true);
                                docTypeItem.setErrorMessage(responseStatus.getMessage());
                            }
                        }
                        break;
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                        for (ValreTecTypeItem docTypeItem : docItems) {
                            if (docTypeItem.getDoc_name().equals(docItem.getDoc_name())) {
                                docTypeItem.setDocNumberErrorBox(true);
                                docTypeItem.setErrorMessage(responseStatus.getMessage());
                            }
                        }
                        break;
                }
                // After the dialog, the views are restored and the adapter is given the current
                // document again, so it receives the updated error flags.
                DriverLicenseActivity driverLicenseActivity = ((DriverLicenseActivity) getHostActivity());
                driverLicenseActivity.showMessageDialog(title, responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                        retakeButton.setVisibility(View.VISIBLE);
                        helpIcon.setVisibility(View.VISIBLE);
                        docList.setVisibility(View.VISIBLE);
                    }
                });
                docAdapter.setDocument(docItems.get(currentDocIndex));
            }
        }
    }

}
