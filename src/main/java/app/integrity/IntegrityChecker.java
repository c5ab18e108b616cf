/*
 * Runs a device integrity login against the app server. Construction starts the base task, which
 * generates a key pair and asks the server for a challenge; the challenge's nonce goes to the Play
 * Integrity API, and the resulting token, or an error message if the token request failed, is
 * posted to the server in exchange for a server JWT. A returned JWT is stored in the app state and
 * a value from its payload goes into the login database before finish() ends the check. The
 * finished flag, the in-flight JWT guard and one retry counter are shared by both listeners and
 * stop each step once the check is over.
 */
package app.integrity;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.teldevik.R;
import com.android.volley.VolleyError;
import com.teldevik.model.AddressItem;
import com.teldevik.model.DeviceIntegrityItem;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.json.JSONObject;

import api.ServerApi;
import app.core.AppState;
import app.core.Formats;
import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.JwtUtil;
import database.LoginIntegrityDatabase;

/**
 * 무결성 검사를 수행하는 클래스
 */
public class IntegrityChecker extends IntegrityTask {


    /**
     * Set before each JWT request and cleared before a JWT retry. Any other requestJwt call
     * while it is set returns without sending.
     */
    private boolean isReqJwtAuth = false;
    /**
     * Shared by the challenge and JWT retries, so at most three delayed retries happen across both
     * listeners for the life of this checker, and only checks without a callback retry.
     */
    private int retryCount = 0;

    /**
     * The check begins immediately on the task's executor; the context is held weakly so a pending
     * check does not keep it from being collected.
     */
    public IntegrityChecker(Context context, Callback callback) {
        contextRef = new WeakReference<>(context);
        this.callback = callback;

        start();
    }

    @Override
    protected void performCheck() {
        if (finished) return;

        // A new key pair is made for each check; handleJwtResponse clears the keys again when the
        // server issues no JWT.
        JwtUtil.getInstance().generateKeyPair();

        requestChallenge();
    }


    /*
     * chanllenge 받기
     */
    protected void requestChallenge() {

        // Checked again here because retries reach this method from a timer, after the check may
        // already have ended.
        if (finished) return;

        ChallengeListener listener = new ChallengeListener();

        // The response arrives in ChallengeListener, which either continues to the Play Integrity
        // request or handles the error.
        ServerApi.getInstance().sendConfigRequest(listener, listener);
    }

    protected void requestJwt(final String challenge, final String loginIntegrityId,
                              DeviceIntegrityItem deviceIntegrityItem, final String message) {
        // The isReqJwtAuth guard matters because a failed token task fires both onComplete and
        // onFailure below, each calling this method; only the first call sends a request.
        if (finished || isReqJwtAuth) return;

        // At least one of the token or the error message must be present, so a successful task
        // with an empty token and no message sends nothing.
        if (TextUtils.isEmpty(challenge) && TextUtils.isEmpty(message)) return;


        isReqJwtAuth = true;

        JwtAuthListener listener = new JwtAuthListener(
                loginIntegrityId, challenge, deviceIntegrityItem, message);
        // Success and error both arrive in JwtAuthListener, which keeps these same arguments for a
        // retry.
        ServerApi.getInstance().sendLoginRequest(loginIntegrityId, challenge,
                deviceIntegrityItem.getNonce(), message,
                listener, listener);
    }

    protected void requestIntegrityToken2(DeviceIntegrityItem deviceIntegrityItem, String loginIntegrityId) {
        if (finished) return;
        Context context = contextRef.get();

        // If the context has been collected the flow stops here, without calling finish() or
        // fail().
        if (context == null) return;

        //request token
        Task<IntegrityTokenResponse> integrityTokenResponse;

        // The server's nonce is passed to Play Integrity so the token issued is bound to this
        // challenge.
        integrityTokenResponse = IntegrityManagerFactory.create(context)
                .requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(deviceIntegrityItem.getNonce())
                        .build());

        integrityTokenResponse.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<IntegrityTokenResponse>() {

            @Override
            public void onComplete(Task<IntegrityTokenResponse> task) {
                // On success the Play Integrity token goes to the server as the challenge
                // argument; otherwise a null token plus a description of the error is sent, so the
                // server still receives the attempt.
                if (task.isSuccessful()) {
                    AppLogger.getInstance().log("PlayIntegrity onComplete");
                    requestJwt(task.getResult().token(), loginIntegrityId, deviceIntegrityItem, null);
                } else {
                    if (task.getException() != null) {
                        requestJwt(null, loginIntegrityId, deviceIntegrityItem, "PlayIntegrity onComplete not Successful 1 " + task.getException().toString());
                    } else {
                        requestJwt(null, loginIntegrityId, deviceIntegrityItem, "PlayIntegrity onComplete not Successful 2 " + task.toString());
                    }

                }
            }
        });

        integrityTokenResponse.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                try {
                    // A failure also records a login row with id -1 and two timestamps, one from
                    // DateUtils and one from the device clock, before the error is reported.
                    LoginIntegrityDatabase.getInstance().insertLogin("-1",
                            Formats.dateTimeSecondFormat.format(DateUtils.getInstance().getNow()),
                            Formats.dateTimeSecondFormat.format(new Date()));

                    AppLogger.getInstance().log("PlayIntegrity onFailure " + e.toString());
                    requestJwt(null, loginIntegrityId, deviceIntegrityItem, "PlayIntegrity onFailure 1 " + e.toString());
                } catch (Exception ex) {
                    // If recording the failure throws, the original task exception is logged and
                    // the JWT request still goes out with the secondary exception's text.
                    AnalyticsTracker.getInstance().recordException2(e);
                    ex.printStackTrace();


                    requestJwt(null, loginIntegrityId, deviceIntegrityItem, "PlayIntegrity exFailure 2 " + ex.toString());
                }
            }
        });
    }


    // chanllenge 받은 후 callback
    private class ChallengeListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object obj) {
            handleChallenge((JSONObject) obj);
        }


        @Override
        public void onErrorResponse(VolleyError error) {
            // With a callback the check fails at once with a readable message, falling back to the
            // error text when the context is gone; only callback-less checks go on to retry.
            if (callback != null) {
                AnalyticsTracker.getInstance().recordException2(error);
                Context context = contextRef.get();
                fail(context != null ? context.getString(R.string.app_server_error) : error.toString());
                return;
            }

            try {
                // A 404 ends the check: finished becomes true, so the retry scheduled below
                // returns immediately from requestChallenge.
                if (error.toString().contains("404 Page Not Found")) finished = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (retryCount < 3) {
                // Each retry uses its own Timer; cancelling it inside the task ends that timer's
                // thread after this single run.
                final java.util.Timer timer = new java.util.Timer();
                timer.schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        requestChallenge();
                    }
                }, 5000);

                retryCount++;
            }

        }


        /**
         * 네트워크 요청으로 받은 challenge 처리
         */
        public void handleChallenge(JSONObject jObject) {
            if (finished) {
                return;
            }

            try {
                AnalyticsTracker.getInstance().logMessage("IntegrityChallengeListener");
                AnalyticsTracker.getInstance().logMessage(jObject.toString());

                // The challenge payload is a JSON string under "data", parsed with Gson; a missing
                // key throws and lands in the catch below.
                DeviceIntegrityItem deviceIntegrityItem = Formats.gson.fromJson(jObject.getString("data"), DeviceIntegrityItem.class);
                AppLogger.getInstance().log("IntegrityChallengeListener deviceIntegrityItem " + deviceIntegrityItem.toString());

                // An empty nonce ends the check. With a callback, the check fails; otherwise it
                // finishes.
                if (TextUtils.isEmpty(deviceIntegrityItem.getNonce())) {
                    finished = true;
                    if (callback != null) fail(jObject.toString());
                    else finish();
                } else {
                    // The numeric login integrity id is passed on as a string and travels
                    // unchanged into the JWT request and any retry of it.
                    requestIntegrityToken2(deviceIntegrityItem, String.valueOf(deviceIntegrityItem.getLogin_integrity_id()));
                }
            } catch (Exception e) {
                // Without a callback a parse failure only records the exception, and finished
                // stays as it was.
                if (callback != null) {
                    fail(jObject.toString() + " " + e.toString());
                }
                e.printStackTrace();
                AnalyticsTracker.getInstance().recordException2(e);
                return;
            }
        }
    }

    /**
     * Holds the arguments of one JWT request so a retry can resend exactly the same token, id,
     * device item and message.
     */
    private class JwtAuthListener implements Response.Listener, Response.ErrorListener {
        private String authId;
        private String challengeToken;
        private DeviceIntegrityItem deviceItem;
        private String fallbackError;

        public JwtAuthListener(String authId, String challengeToken,
                               DeviceIntegrityItem deviceItem, String fallbackError) {
            this.authId = authId;
            this.challengeToken = challengeToken;
            this.deviceItem = deviceItem;
            this.fallbackError = fallbackError;
        }

        @Override
        public void onResponse(Object obj) {
            handleJwtResponse((JSONObject) obj);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Mirrors ChallengeListener's error handling, including the 404 check and the shared
            // retry budget.
            if (callback != null) {
                AnalyticsTracker.getInstance().recordException2(error);
                Context context = contextRef.get();
                fail(context != null ? context.getString(R.string.app_server_error) : error.toString());
                return;
            }

            try {
                if (error.toString().contains("404 Page Not Found")) finished = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (retryCount < 3) {
                final java.util.Timer timer = new java.util.Timer();
                timer.schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        // The guard must be cleared before retrying, otherwise requestJwt would
                        // return at once because the failed request set it.
                        isReqJwtAuth = false;
                        getChecker().requestJwt(challengeToken, authId, deviceItem, fallbackError);
                    }
                }, 5000);

                retryCount++;
            }
        }

        /**
         * 네트워크 요청한 JWT
         */
        public void handleJwtResponse(JSONObject jObject) {
            if (finished) return;

            DeviceIntegrityItem deviceIntegrityItem = null;

            try {
                AnalyticsTracker.getInstance().logMessage("JwtAuthorizationListener");

                AppLogger.getInstance().log("JwtAuthorizationListener inputDeviceIntegrityItem " + deviceItem.toString());

                deviceIntegrityItem = Formats.gson.fromJson(jObject.getString("data"), DeviceIntegrityItem.class);

                // A missing data object or an empty server JWT marks the check finished and
                // discards the generated keys.
                if (deviceIntegrityItem == null ||
                        TextUtils.isEmpty(deviceIntegrityItem.getServer_jwt_token())) {
                    // 서버 JWT 발급 안됬을 경우
                    finished = true;

                    JwtUtil.getInstance().clearKeys();
                } else {
                    // 검증 후 Application 상태 변경
                    String authToken = deviceIntegrityItem.getServer_jwt_token();
                    AppState.getInstance().setAuthToken(authToken);

                    // The payload's integer "i" field is what gets stored; a null payload skips
                    // the database insert but the token stays set in the app state.
                    JSONObject payload = JwtUtil.getInstance().parseJwtPayload(authToken);

                    if (payload != null) {
                        LoginIntegrityDatabase
                                .getInstance().insertLogin(String.valueOf(payload.getInt("i")),
                                        Formats.dateTimeSecondFormat.format(DateUtils.getInstance().getNow()),
                                        Formats.dateTimeSecondFormat.format(new Date()));
                    }
                }


                // Only a check with a callback reports a missing JWT as an error, with the earlier
                // token error message appended; without one, execution continues and finish() is
                // still reached.
                if (callback != null &&
                        (deviceIntegrityItem == null || TextUtils.isEmpty(deviceIntegrityItem.getServer_jwt_token()))) {
                    fail(contextRef.get().getString(R.string.app_register_failure) + " " + fallbackError);
                    return;
                }


                if (deviceItem != null && deviceItem.getAddr() != null) {
                    for (AddressItem item : deviceItem.getAddr()) {
                        AppLogger.getInstance().log("@@ item:" + item.toString());
                    }
                }


                finish();

            } catch (Exception e) {
                // Exceptions here, including a missing "i" field, fail a callback check, while a
                // callback-less check is left unfinished, possibly with the token already stored.
                if (callback != null) {
                    fail(jObject.toString() + " " + e.toString());
                }
                e.printStackTrace();
                AnalyticsTracker.getInstance().recordException2(e);
                return;
            }
        }

        /**
         * Returns the enclosing checker for the retry scheduled in onErrorResponse.
         */
        private IntegrityChecker getChecker() {
            return IntegrityChecker.this;
        }
    }
}
