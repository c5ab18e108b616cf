// Stand-in for the Uber SDK2 class of the same name (com.uber.sdk2:auth is not on Maven Central):
// where the sign-in runs. Only the in-app destination the app uses is here.
package com.uber.sdk2.auth.request;

public abstract class AuthDestination {

    public static final class InApp extends AuthDestination {
        public static final InApp INSTANCE = new InApp();

        private InApp() {
        }
    }
}
