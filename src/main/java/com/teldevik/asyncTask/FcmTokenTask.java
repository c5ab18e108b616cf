/*
 * Fetches the current Firebase Cloud Messaging token in the background and saves it through
 * DriverPreferenceManager; a failed fetch is dropped without a retry.
 */
package com.teldevik.asyncTask;

import app.util.AppLogger;

import android.app.Activity;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;

public class FcmTokenTask extends BaseAsyncTask {

	protected WeakReference activityRef;

	public FcmTokenTask(Activity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	protected void onWorkStarting() {

	}

	@Override
	protected void performWork() {
		// The activity is only checked for being alive; it is not used for the token request.
		if (activityRef.get() == null) {
			return;
		}
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
			@Override
			public void onComplete(Task<String> task) {
				if (!task.isSuccessful()) {
					return;
				}
				// Get new FCM registration token
				String token = task.getResult();
				AppLogger.getInstance().log("FCM token " + token);

				// Stored only on success, so a failed task leaves the saved token untouched.
				DriverPreferenceManager.getInstance().setFcmToken(token);

			}

		});

	}

	@Override
	protected void onResultDelivered() {

	}
}
