/*
 * Holds one authentication entry as four nullable strings with plain accessors. The one-argument
 * constructor presets only auth_type and leaves id, auth_id and driver_misc null until they are
 * set.
 */
package com.teldevik.model;

public class DriverAuthItem {

    private String id;
    private String auth_type;
    private String auth_id;
    private String driver_misc;

    public DriverAuthItem() {
    }

    /**
     * Sets auth_type alone, so the other three fields stay null and toString prints them as the
     * text null.
     */
    public DriverAuthItem(String auth_type) {
        this.auth_type = auth_type;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public String getAuth_type() {
        return auth_type;
    }

    public String getDriver_misc() {
        return driver_misc;
    }

    public String getId() {
        return id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public void setDriver_misc(String driver_misc) {
        this.driver_misc = driver_misc;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field appears as 'null'.
        return "DriverAuthItem{" +
                "id='" + id + '\'' +
                ", auth_type='" + auth_type + '\'' +
                ", auth_id='" + auth_id + '\'' +
                ", driver_misc='" + driver_misc + '\'' +
                '}';
    }
}
