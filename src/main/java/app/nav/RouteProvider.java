/*
 * Config provider that also exposes a Router for navigation.
 */
package app.nav;

import app.router.Router;

public interface RouteProvider extends ConfigProvider {
    Router getRouter();
}
