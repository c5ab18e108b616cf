/*
 * Builds POST requests for a driver's registration documents and adds them to the shared request
 * queue from AppState: one asks the server to verify the documents, the other sends one document's
 * details with optional files. Both methods take the base URL from ApiConfig and the driver id,
 * ct, language and access token from the stored driver item, and add the same fixed v, app and
 * app_id fields. Results go only to the caller's listener and error listener, since neither method
 * returns anything.
 */
package app.api4;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.core.Formats;
import app.util.FileUtil;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.ValreTecTypeItem;

import app.request.MapPostRequest;
import app.request.MultipartPostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverDocumentApi {

    /**
     * Holds the single instance, created when getInstance first touches this class; being
     * abstract, it can never be instantiated itself.
     */
    private abstract static class InstanceHolder {
        public static DriverDocumentApi instance = new DriverDocumentApi();
    }

    public static DriverDocumentApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Sends only the driver's identity, language, token and version fields, with no document data,
     * to the verify path.
     */
    public void verifyRegDocuments(Response.Listener listener, Response.ErrorListener errorListener) {
        String urlString = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.regDocVerifyPath;
        Map<String, String> map = new HashMap<>();
        map.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        map.put("ct", DriverPreferenceManager.getInstance().getDriverItem().getCt());
        // These fixed v, app and app_id values are repeated in uploadDriverDocument, so a change
        // here must be made there too.
        map.put("v", String.valueOf(346));
        map.put("app", "32");
        map.put("app_id", "32");
        map.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        map.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        MapPostRequest request = new MapPostRequest(Request.Method.POST, urlString,
                map, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends multipart only when both files and fileNames are non-null, even if either list is
     * empty; otherwise the same field map goes as a plain form POST.
     */
    public void uploadDriverDocument(ValreTecTypeItem docTypeItem, List files, List fileNames, Response.Listener listener, Response.ErrorListener errorListener) {
        String urlString = ApiConfig.getInstance().getApiUrl() + ApiEndpoints.regDocDetailPath;
        String number = docTypeItem.getDoc_number();
        // Null or empty numbers pass through unchanged; any other number is upper-cased, so
        // "ab12cd" is sent as "AB12CD".
        if (!TextUtils.isEmpty(number)) {
            number = number.toUpperCase();
        }
        // Stays null when the document has no validity date; otherwise it is formatted with
        // Formats.dateTimeSecondFormat.
        String date = null;
        if (docTypeItem.getDate_doc_valid_to() != null) {
            date = Formats.dateTimeSecondFormat.format(docTypeItem.getDate_doc_valid_to());
        }
        Map<String, String> map = new HashMap<>();
        map.put("city_id", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        map.put("ct", DriverPreferenceManager.getInstance().getDriverItem().getCt());
        map.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        map.put("doc_type_id", docTypeItem.getId());
        map.put("doc_name", docTypeItem.getDoc_name());
        // The image type code is looked up only when an image file is set; otherwise pic_type is
        // put as null.
        map.put("pic_type", docTypeItem.getImageFile() != null ? FileUtil.getInstance().getImageTypeCode(docTypeItem.getImageFile()) : null);
        map.put("doc_number", number);
        map.put("date_doc_valid_to", date);
        map.put("v", String.valueOf(346));
        map.put("app", "32");
        map.put("app_id", "32");
        map.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        map.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        // fileSelected
        if (files != null && fileNames != null) {
            MultipartPostRequest multipartPostRequest = new MultipartPostRequest(Request.Method.POST, urlString, map, files, fileNames, listener, errorListener);
            AppState.getInstance().getRequestQueue().add(multipartPostRequest);

        } else {
            MapPostRequest request = new MapPostRequest(Request.Method.POST, urlString,
                    map, listener, errorListener);
            AppState.getInstance().getRequestQueue().add(request);
        }
    }
}
