/*
 * Sends the filled RegisterItem through RegisterService with the host activity, passing one
 * RegisterListener object as both the success and the error callback.
 */
package app.signup;

import com.teldevik.model.RegisterItem;

import app.registration.RegisterService;

public abstract class SignUpRegisterBase extends SignUpResponseBase {

    @Override
    protected void register(RegisterItem registerItem) {
        RegisterListener registerListener = new RegisterListener();
        RegisterService.getInstance().register(
                this.getHostActivity(),
                registerItem,
                registerListener,
                registerListener
        );
    }
}
