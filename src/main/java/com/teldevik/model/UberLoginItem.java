/*
 * Carries a login status record: a status text, a promo code, a sunset date and two countdowns in
 * seconds, one for driver linking and one for document submission. Fields are filled through
 * setters and read back unchanged, and nothing here converts or validates them.
 */
package com.teldevik.model;

import java.util.Date;

public class UberLoginItem {
    private String status;
    private String promo_code;
    private Date date_sunset;
    /**
     * Both int countdowns default to 0 when never set, so a 0 cannot be told apart from a value
     * that was never supplied.
     */
    private int driver_linking_countdown_sec;
    private int driver_submit_doc_countdown_sec;

    public Date getDate_sunset() {
        return date_sunset;
    }

    public int getDriver_linking_countdown_sec() {
        return driver_linking_countdown_sec;
    }

    public int getDriver_submit_doc_countdown_sec() {
        return driver_submit_doc_countdown_sec;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public String getStatus() {
        return status;
    }

    public void setDate_sunset(Date date_sunset) {
        this.date_sunset = date_sunset;
    }

    public void setDriver_linking_countdown_sec(int driver_linking_countdown_sec) {
        this.driver_linking_countdown_sec = driver_linking_countdown_sec;
    }

    public void setDriver_submit_doc_countdown_sec(int driver_submit_doc_countdown_sec) {
        this.driver_submit_doc_countdown_sec = driver_submit_doc_countdown_sec;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * toString leaves out both countdowns, so logs show only status, promo_code and date_sunset.
     */
    @Override
    public String toString() {
        return "UberLoginItem{" +
                "status='" + status + '\'' +
                ", promo_code='" + promo_code + '\'' +
                ", date_sunset=" + date_sunset +
                '}';
    }
}
