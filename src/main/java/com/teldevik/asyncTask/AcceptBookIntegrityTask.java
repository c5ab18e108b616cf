/*
 * Asks Play Integrity for a token bound to the accepted booking's nonce and posts the token, or an
 * error text, to the server. performWork starts the token request; the complete and failure
 * listeners both call sendVerificationRequest, whose submitted flag lets only the first call
 * through. IntegrityListener gets the server reply: a response is only logged to analytics, while
 * a network error schedules a resend after 20 seconds, up to 10 times, counted by the task-wide
 * retryCount.
 */
package com.teldevik.asyncTask;

import app.network2.ApiRequester;
import app.util.AnalyticsTracker;
import app.util.AppLogger;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.model.AcceptResultItem;
import com.teldevik.model.AcceptResultV2Item;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AcceptBookIntegrityTask extends BaseAsyncTask {

	/**
	 * Held weakly so a pending task does not keep the context alive; the token request is skipped
	 * if the context has been collected.
	 */
	protected WeakReference contextRef;
	private AcceptResultItem acceptResult;
	private String  nonce;
	/**
	 * Set by the first send and cleared only by a scheduled retry, so the complete and failure
	 * listeners, which can both fire for a failed task, send only once.
	 */
	private boolean submitted = false;
	private int retryCount = 0;
	private AcceptResultV2Item acceptResultV2;

	public AcceptBookIntegrityTask(Context context, AcceptResultItem acceptResult) {
		AppLogger.getInstance().log("AcceptBookIntegrityAsyncTask nonce:" + acceptResult.getNonce());
		this.contextRef = new WeakReference<>(context);
		this.acceptResult = acceptResult;
		this.nonce = acceptResult.getNonce();
	}

	public AcceptBookIntegrityTask(Context context, AcceptResultV2Item acceptResult) {
		AppLogger.getInstance().log("AcceptBookIntegrityAsyncTask nonce:" + acceptResult.getI());
		this.contextRef = new WeakReference<>(context);
		this.acceptResultV2 = acceptResult;
		// The V2 item supplies the nonce through getI().getN(); whichever constructor runs, the
		// other result field stays null.
		this.nonce = acceptResult.getI().getN();
	}

	protected void verifyIntegrity() {
		if (contextRef.get() == null) {
			return;
		}

		// Create an instance of a manager.
		IntegrityManager integrityManager = IntegrityManagerFactory.create((Context) contextRef.get());

		// Request the integrity token by providing a nonce.
		Task<IntegrityTokenResponse> integrityTokenResponse = integrityManager.requestIntegrityToken(
				IntegrityTokenRequest.builder()
						.setNonce(this.nonce)
						.build());

		integrityTokenResponse.addOnCompleteListener(new OnCompleteListener<IntegrityTokenResponse>() {

			@Override
			public void onComplete(Task<IntegrityTokenResponse> integrityTokenResponse) {
				if (integrityTokenResponse.isSuccessful()) {
					AppLogger.getInstance().log("PlayIntegrity onComplete");

					// On success the token goes up with no error text; on failure the token is
					// null and the error text carries the exception or task description.
					sendVerificationRequest(integrityTokenResponse.getResult().token(), nonce, null);
				} else {
					if (integrityTokenResponse.getException() != null) {
						sendVerificationRequest(null, nonce,
								"PlayIntegrity onComplete not Successful 1 " + integrityTokenResponse.getException().toString());
					} else {
						sendVerificationRequest(null, nonce,
								"PlayIntegrity onComplete not Successful 2 " + integrityTokenResponse.toString());
					}
				}
			}
		});
		integrityTokenResponse.addOnFailureListener(new OnFailureListener() {

			@Override
			public void onFailure(Exception e) {
				try {
					AppLogger.getInstance().log("PlayIntegrity onFailure " + e.toString());
					sendVerificationRequest(null, nonce, "PlayIntegrity onFailure 1 " + e.toString());
				} catch (Exception ex) {
					AnalyticsTracker.getInstance().recordException2(e);
					ex.printStackTrace();
					sendVerificationRequest(null, nonce, "PlayIntegrity exFailure 2 " + ex.toString());
				}
			}
		});
	}

	@Override
	protected void onWorkStarting() {

	}

	@Override
	protected void performWork() {
		verifyIntegrity();
	}

	@Override
	protected void onResultDelivered() {

	}

	private class IntegrityListener implements Response.Listener, Response.ErrorListener {

		private String token;
		private String nonce;
		private String errorMessage;

		public IntegrityListener(String token, String nonce, String errorMessage) {
			this.token = token;
			this.nonce = nonce;
			this.errorMessage = errorMessage;
		}

		@Override
		public void onResponse(Object response) {
			handleResponse((JSONObject) response);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// retryCount is checked before the timer is scheduled and increased right after, so
			// errors 1 through 10 each schedule a resend and an 11th error does nothing.
			if (retryCount < 10) {
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						// The one-shot timer cancels itself so its thread ends after this run.
						timer.cancel();
						// allow the resend past the single-submission guard
						submitted = false;
						AcceptBookIntegrityTask.this.sendVerificationRequest(token, nonce, errorMessage);
					}
				}, 20000);
				retryCount++;
			}
		}

		public void handleResponse(JSONObject response) {
			try {
				AnalyticsTracker.getInstance().logMessage("IntegrityTokenListener");
				AnalyticsTracker.getInstance().logMessage(response.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	private void sendVerificationRequest(String token, String nonce, String errorMessage) {
		// Do not retry if submission has already been tried.
		if (submitted || (TextUtils.isEmpty(token) && TextUtils.isEmpty(errorMessage))) {
			return;
		}

		submitted = true;

		//  設定參數及監聽
		IntegrityListener listener = new IntegrityListener(token, nonce, errorMessage);

		// One listener object serves as both success and error listener, keeping the original
		// token, nonce and error text for any retry.
		ApiRequester.getInstance().postRequest(token, nonce, errorMessage, listener, listener);
	}
}
