// Stand-in for the Uber SDK2 class of the same name (com.uber.sdk2:auth is not on Maven Central):
// the app's client id and the address the sign-in returns to.
package com.uber.sdk2.auth.request;

public class SsoConfig {
    private final String clientId;
    private final String redirectUri;

    public SsoConfig(String clientId, String redirectUri) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
    }

    public String getClientId() {
        return clientId;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
