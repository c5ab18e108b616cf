/*
 * Wraps one AppDataItem given at construction. There is no setter, so the reference can't be
 * replaced, though the AppDataItem itself stays mutable.
 */
package com.raldeza.model;

public class BackupMainActivityModel {
    private AppDataItem appDataItem;

    public BackupMainActivityModel(AppDataItem appDataItem) {
        this.appDataItem = appDataItem;
    }

    public AppDataItem getAppDataItem() {
        return this.appDataItem;
    }

    public String toString() {
        return "BackupMainActivityModel{appDataItem=" + this.appDataItem + '}';
    }
}
