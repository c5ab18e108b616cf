/*
 * Supplies the two network hooks: each polling tick asks for phone status and a confirmed number
 * sends a phone update, each with one listener handling success and error.
 */
package app.phoneverify;

import app.api.DriverApi;

public abstract class PhoneVerifyTracked extends PhoneStatusBase {

    @Override
    protected void reportCountdownTick() {
        PhoneStatusListener listener = new PhoneStatusListener();
        DriverApi.getInstance().getPhoneStatus(listener, listener);
    }

    @Override
    protected void reportPhoneConfirmed() {
        UpdatePhoneListener listener = new UpdatePhoneListener();
        DriverApi.getInstance().updatePhone(listener, listener);
    }
}
