/*
 * Handles server replies for the driver-license document screens through two nested Volley
 * listeners that share state inherited from the base fragment: the document list docItems, the
 * position currentIndex, the processing flag and the progress, content, hint, footer and
 * next-button views. DocSubmitListener receives the reply for one submitted document. On failure
 * it flags the matching entries. On success it either advances currentIndex to the next document
 * or, on the last one, stores the document number and updates the app state, or calls
 * submitDocuments. RegDocVerifyListener receives a reply carrying the driver's document list,
 * stores it and moves the app state forward. Both listeners restore the content views on failure
 * and report through DriverLicenseActivity.showError, so the hosting activity must be a
 * DriverLicenseActivity.
 */
package com.raldeza.fragment.login.license;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldeza.R;
import com.raldeza.activity.login.license.DriverLicenseActivity;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.raldeza.model.ValreTecTypeItem;
import com.raldeza.model.ResponseStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import O2.AppStateManager;
import v1.GsonHolder;

public abstract class DriverLicenseListenerFragment extends BaseFragment {

    /**
     * Reply handler for one document submission; the document it was created for is the key used
     * to find the entries in docItems to flag or clear.
     */
    protected class DocSubmitListener implements Response.Listener, Response.ErrorListener {

        /**
         * Matched against docItems by doc name, so every entry with that name is updated. Its doc
         * number is also what gets saved when the last document passes on license page "p".
         */
        ValreTecTypeItem docItem;

        public DocSubmitListener(ValreTecTypeItem docItem) {
            this.docItem = docItem;
        }

        public void handleResponse(final JSONObject response) {
            // Returns before touching the fragment if it is no longer attached, since every later
            // step needs the activity; processing then stays unchanged.
            if(getActivity() == null) return;
            // Clears the in-flight flag before branching, so it is reset on both the success and
            // the failure path.
            processing = false;

            Gson gson = GsonHolder.gson;
            final ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);

            // Status codes arrive as strings. Anything but "200" takes the rejection path, which
            // flags entries, shows the error and passes the current document back to the adapter
            // without advancing currentIndex.
            if (!responseStatus.getStatus_code().equals("200")) {

                // mark the rejected part of the document that was submitted
                switch (responseStatus.getStatus_code()) {
                    // Each listed case sets one kind of error box on the matching entries and
                    // copies the server message onto them. For example, code "820" sets the number
                    // error box, while an unlisted code such as "500" only stores the message.
                    case "818":
                        for (ValreTecTypeItem item : docItems) {
                            if (item.getDoc_name().equals(docItem.getDoc_name())) {
                                item.setDocImageErrorBox(true);
                                item.setErrorMessage(responseStatus.getMessage());
                            }
                        }
                        break;
                    case "816":
                    case "819":
                    case "820":
                    case "821":
                        for (ValreTecTypeItem item : docItems) {
                            if (item.getDoc_name().equals(docItem.getDoc_name())) {
                                item.setDocNumberErrorBox(true);
                                item.setErrorMessage(responseStatus.getMessage());
                            }
                        }
                        break;
                    case "863":
                        for (ValreTecTypeItem item : docItems) {
                            if (item.getDoc_name().equals(docItem.getDoc_name())) {
                                item.setDocDateErrorBox(true);
                                item.setErrorMessage(responseStatus.getMessage());
                            }
                        }
                        break;

                    default:
                        for (ValreTecTypeItem item : docItems) {
                            if (item.getDoc_name().equals(docItem.getDoc_name())) {
                                item.setErrorMessage(responseStatus.getMessage());
                            }
                        }
                        break;
                }
                ((DriverLicenseActivity) getActivity()).showError(responseStatus.getStatus_code(), responseStatus.getMessage());

                // Posts the view restore through runOnUiThread, hiding the spinner and showing the
                // content, next button, footer and hint again.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progressView.setVisibility(View.GONE);
                        contentView.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                        footerView.setVisibility(View.VISIBLE);
                        hintView.setVisibility(View.VISIBLE);
                    }
                });

                // currentIndex is unchanged here, so the adapter receives the same document whose
                // error fields were just set.
                docAdapter.showDocItem(docItems.get(currentIndex));
            } else {
                // On success the error message is cleared on every entry with the same doc name
                // before deciding where to go next.
                for (ValreTecTypeItem item : docItems) {
                    if (item.getDoc_name().equals(docItem.getDoc_name())) {
                        item.setErrorMessage(null);
                    }
                }

                // Last document check: with three documents, currentIndex 2 takes this branch,
                // while 0 and 1 fall to the advance branch below.
                if (currentIndex == docItems.size() - 1) {

                    // The activity's license page value decides how the flow ends. With "p", the
                    // doc number is stored and the app state moves on; any other value, including
                    // an empty one, submits all documents.
                    if (!TextUtils.isEmpty(((DriverLicenseActivity) getActivity()).getLicensePage()) &&
                            ((DriverLicenseActivity) getActivity()).getLicensePage().equals("p")) {

                        SharedPreferenceManager.getInstance().saveValue(docItem.getDoc_number());
                        AppStateManager.getInstance().updateState(getActivity(), true);

                    } else {
                        // Rebinds the next button so a later tap shows the spinner, hides the
                        // footer and submits again; submitDocuments is also called immediately
                        // below.
                        nextButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        progressView.setVisibility(View.VISIBLE);
                                        contentView.setVisibility(View.INVISIBLE);
                                        nextButton.setVisibility(View.VISIBLE);
                                        hintView.setVisibility(View.VISIBLE);
                                        footerView.setVisibility(View.GONE);
                                    }
                                });
                                submitDocuments();
                            }
                        });

                        submitDocuments();
                    }
                } else if (currentIndex >= docItems.size() - 1) {

                    submitDocuments();
                } else {
                    // Pre-increments currentIndex and makes that document current; for example,
                    // index 0 becomes 1 and docItems.get(1) is shown.
                    setCurrentDoc(docItems.get(++currentIndex));
                    docAdapter.showDocItem(docItems.get(currentIndex));

                    if (currentIndex <= docItems.size() - 1) {
                        // The next button is disabled for the newly shown document while the other
                        // views are restored.
                        setViewEnabled(nextButton, false);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                progressView.setVisibility(View.GONE);
                                contentView.setVisibility(View.VISIBLE);
                                nextButton.setVisibility(View.VISIBLE);
                                hintView.setVisibility(View.VISIBLE);
                                footerView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
            return;
        }

        @Override
        public void onResponse(Object response) {
            // The raw Listener interface hands over an Object. The cast assumes the request
            // delivers a JSONObject and throws ClassCastException otherwise.
            this.handleResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if(getActivity() == null) return;
            processing = false;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    progressView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    footerView.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.VISIBLE);
                }
            });

            // Falls back to "404" when Volley supplies no network response; otherwise the HTTP
            // status, for example 500, is turned into its string form.
            String statusCode = "404";
            if (error != null && error.networkResponse != null) {
                statusCode = String.valueOf(error.networkResponse.statusCode);
            }

            ((DriverLicenseActivity) getActivity()).showError(getResources().getString(R.string.error_network_server), statusCode);
        }
    }

    /**
     * Reply handler for the document verification request; unlike DocSubmitListener it leaves
     * processing and docItems untouched.
     */
    protected class RegDocVerifyListener implements Response.Listener, Response.ErrorListener {

        public void handleResponse(final JSONObject response){
            if(getActivity() == null) return;

            Gson gson = GsonHolder.gson;
            ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);

            // A rejection restores the views, shows the server code and message and stops, leaving
            // the stored documents unchanged.
            if(!responseStatus.getStatus_code().equals("200")){

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progressView.setVisibility(View.GONE);
                        contentView.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                        footerView.setVisibility(View.VISIBLE);
                        hintView.setVisibility(View.VISIBLE);
                    }
                });

                ((DriverLicenseActivity) getActivity()).showError(responseStatus.getStatus_code(), responseStatus.getMessage());
                return;
            }

            try {
                // Expects a "data" array of document items. If it is missing or malformed, the
                // exception is only printed, nothing is saved, and the state update below still
                // runs.
                List<ValreTecTypeItem> items = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<ValreTecTypeItem>>(){}.getType());
                SharedPreferenceManager.getInstance().saveDriverDocs(items);

            }catch (Exception e){
                e.printStackTrace();
            }

            AppStateManager.getInstance().updateState(getActivity(), true);
        }

        @Override
        public void onResponse(Object response) {
            this.handleResponse((JSONObject)response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if(getActivity() == null) return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    progressView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    footerView.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.VISIBLE);
                }
            });

            // No network response is consulted here, so every transport failure is reported with
            // "404".
            String statusCode = "404";
            ((DriverLicenseActivity) getActivity()).showError(getResources().getString(R.string.error_network_server), statusCode);
        }
    }
}
