/*
 * Stores a domain, an expiration string and a list of Base64 pin strings as public fields with
 * matching accessors, and a toString that prints all three.
 */
package com.teldevik.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 网路安全中的 Pin 數據
 */
public class PinInfoItem {

    public String domain;

    public String expiration;

    /**
     * Starts as an empty ArrayList, so a new instance returns an empty list rather than null;
     * setPinsBase64 stores whatever reference it is given, null included.
     */
    public List<String> pinsBase64 = new ArrayList<>();

    public String getDomain() {
        return domain;
    }

    public String getExpiration() {
        return expiration;
    }

    /**
     * Returns the live list rather than a copy, so adding a pin through the result changes this
     * object.
     */
    public List<String> getPinsBase64() {
        return pinsBase64;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setPinsBase64(List<String> pinsBase64) {
        this.pinsBase64 = pinsBase64;
    }

    @Override
    public String toString() {
        return "PinInfoItem{" +
                "domain='" + domain + '\'' +
                ", expiration='" + expiration + '\'' +
                ", pinsBase64=" + pinsBase64 +
                '}';
    }
}
