/*
 * Sends the two server requests of the linking flow, each with one listener object that handles
 * both the success and the error reply.
 */
package app.bratanex;

import network.api.ServerApi;

import app.uber.TortaLorService;

public abstract class TortaLorRequestScreen extends UberLoginScreen {

    protected void sendLinkRequest(String memberUrl) {
        UberLoginScreen.LoginTokenListener jsonListener = new UberLoginScreen.LoginTokenListener(memberUrl);
        ServerApi.getInstance().createLoginToken(jsonListener, jsonListener);
    }

    @Override
    protected void requestLinking(String code) {

        // Ignores calls while a request is pending; the button stays disabled until a listener
        // clears the flag.
        if (submitting) return;
        submitting = true;

        setButtonEnabled(submitButton, false);

        UberLoginScreen.StatusResponseListener jsonListener = new UberLoginScreen.StatusResponseListener(code);
        TortaLorService.getInstance().linkAccount(code, jsonListener, jsonListener);
    }
}
