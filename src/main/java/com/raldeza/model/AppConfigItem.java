/*
 * Wraps a single ConfigKeyValueItem, and its toString delegates to that item inside the
 * AppConfigItem{config=...} form.
 */
package com.raldeza.model;

public class AppConfigItem {
    private ConfigKeyValueItem config;

    public ConfigKeyValueItem getConfig() {
        return config;
    }

    public void setConfig(ConfigKeyValueItem config) {
        this.config = config;
    }

    public String toString() {
        return "AppConfigItem{config=" + this.config + '}';
    }
}
