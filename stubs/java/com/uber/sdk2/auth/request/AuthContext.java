// Stand-in for the Uber SDK2 class of the same name (com.uber.sdk2:auth is not on Maven Central):
// one sign-in request.
package com.uber.sdk2.auth.request;

public class AuthContext {
    private final AuthDestination authDestination;
    private final AuthType authType;
    private final PrefillInfo prefillInfo;

    public AuthContext(AuthDestination authDestination, AuthType authType, PrefillInfo prefillInfo) {
        this.authDestination = authDestination;
        this.authType = authType;
        this.prefillInfo = prefillInfo;
    }

    public AuthDestination getAuthDestination() {
        return authDestination;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public PrefillInfo getPrefillInfo() {
        return prefillInfo;
    }
}
