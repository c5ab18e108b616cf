package application;

import android.app.Application;

/**
 * The application root; AndroidApplication adds the app's start-up work.
 */
public abstract class BaseApplication extends Application {
}
