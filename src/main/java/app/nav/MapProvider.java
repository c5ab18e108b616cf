/*
 * Config provider that also supplies a map configuration.
 */
package app.nav;

import app.map.MapConfig;

public interface MapProvider extends ConfigProvider {
    MapConfig getMapConfig();
}
