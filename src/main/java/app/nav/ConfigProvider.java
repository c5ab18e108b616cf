/*
 * Contract for an object that can supply the app's AppConfig.
 */
package app.nav;

import app.core.AppConfig;

public interface ConfigProvider {
    AppConfig getConfig();
}
