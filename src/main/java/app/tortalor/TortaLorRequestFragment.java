/*
 * Starts the account link. The isRequesting guard drops repeat calls until a listener clears it,
 * and one listener object handles both success and error.
 */
package app.tortalor;

import app.uber.TortaLorService;

public abstract class TortaLorRequestFragment extends TortaLorBaseFragment {

    @Override
    protected void requestToken(String authCode) {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        setButtonEnabled(submitButton, false);
        LinkResponseListener linkResponseListener = new LinkResponseListener(authCode);
        TortaLorService.getInstance().linkAccount(authCode, linkResponseListener, linkResponseListener);
    }

}
