/*
 * Sends the query text through LocationUploader in the background, with JsonResponseListener as
 * both success and error listener; an empty or null query sends nothing.
 */
package com.teldevik.asyncTask;

import uploads.LocationUploader;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ServerRequestTask extends BaseAsyncTask {

	private WeakReference activityRef;
	private String queryText;

	public ServerRequestTask(Activity activity, String queryText) {
		this.activityRef = new WeakReference(activity);
		this.queryText = queryText;
	}

	@Override
	protected void performWork() {
		if (!TextUtils.isEmpty(this.queryText)) {

			JsonResponseListener listener = new JsonResponseListener();
			// The activity may already have been collected, in which case null is passed on.
			LocationUploader.getInstance().sendRequest((Activity) activityRef.get(), queryText, listener, listener);
		}
	}

	@Override
	protected void onResultDelivered() {

	}


	public class JsonResponseListener implements Response.Listener, Response.ErrorListener {

		public void onJsonResponse(JSONObject response) {

		}

		@Override
		public void onResponse(Object response) {
			// Every response is cast to JSONObject; onJsonResponse and onErrorResponse have empty
			// bodies, so replies and errors are ignored.
			onJsonResponse((JSONObject) response);
		}

		@Override
		public void onErrorResponse(VolleyError error) {

		}
	}

	@Override
	protected void onWorkStarting() {

	}
}
