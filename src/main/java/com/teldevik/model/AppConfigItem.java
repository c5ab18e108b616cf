/*
 * Wraps a single ConfigKeyValueItem so it can be set, read and printed as one object; config is
 * null until setConfig runs.
 */
package com.teldevik.model;

public class AppConfigItem {
    private ConfigKeyValueItem config;
    public ConfigKeyValueItem getConfig() {
        return config;
    }

    public void setConfig(ConfigKeyValueItem config) {
        this.config = config;
    }

    @Override
    public String toString() {
        return "AppConfigItem{" +
                "config=" + config +
                '}';
    }
}
