// Stand-in for the Uber SDK2 class of the same name (com.uber.sdk2:auth is not on Maven Central):
// what the sign-in returns. Only the authorization-code type the app uses is here.
package com.uber.sdk2.auth.request;

public abstract class AuthType {

    public static final class AuthCode extends AuthType {
        public static final AuthCode INSTANCE = new AuthCode();

        private AuthCode() {
        }
    }
}
