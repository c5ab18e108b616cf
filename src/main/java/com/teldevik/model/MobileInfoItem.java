/*
 * Carries four text messages for location, address, GPS update time and device, each a field that
 * defaults to null, with a getter and a setter and no formatting of its own.
 */
package com.teldevik.model;

public class MobileInfoItem {

    /**
     * Only finished text is stored, so any formatting of coordinates or times must be done before
     * the setters are called.
     */
    private String locationMessage;
    private String addressMessage;
    private String gpsUpdateTimeMessage;
    private String deviceMessage;

    public String getAddressMessage() {
        return addressMessage;
    }

    public String getDeviceMessage() {
        return deviceMessage;
    }

    public String getGpsUpdateTimeMessage() {
        return gpsUpdateTimeMessage;
    }

    public String getLocationMessage() {
        return locationMessage;
    }

    public void setAddressMessage(String addressMessage) {
        this.addressMessage = addressMessage;
    }

    public void setDeviceMessage(String deviceMessage) {
        this.deviceMessage = deviceMessage;
    }

    public void setGpsUpdateTimeMessage(String gpsUpdateTimeMessage) {
        this.gpsUpdateTimeMessage = gpsUpdateTimeMessage;
    }

    public void setLocationMessage(String locationMessage) {
        this.locationMessage = locationMessage;
    }
}
