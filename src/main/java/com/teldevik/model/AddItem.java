/*
 * Holds one selection flag; it is protected so subclasses can set it directly.
 */
package com.teldevik.model;

public class AddItem {
    protected boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
