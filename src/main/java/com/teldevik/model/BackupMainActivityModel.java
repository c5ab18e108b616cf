/*
 * Wraps the AppDataItem given at construction. There is no setter, so the reference is fixed, but
 * the AppDataItem itself is still mutable and shared with whoever passed it in.
 */
package com.teldevik.model;

public class BackupMainActivityModel {
    private AppDataItem appDataItem;
    public BackupMainActivityModel(AppDataItem appDataItem){
        this.appDataItem = appDataItem;
    }

    public AppDataItem getAppDataItem() {
        return appDataItem;
    }

    @Override
    public String toString() {
        return "BackupMainActivityModel{" +
                "appDataItem=" + appDataItem +
                '}';
    }
}
