/*
 * Holds the result of a phone verification check: the number, whether it is verified, and counts
 * of bookings and trials. Every field is kept as a String, counts included, so callers must parse
 * the numbers themselves and handle null for values never set.
 */
package com.teldevik.model;

public class VerifyPhoneItem {
    private String tel;
    private String count_bookings;
    private String tel_verified;
    private String count_trials;

    public String getCount_bookings() {
        return count_bookings;
    }

    public String getCount_trials() {
        return count_trials;
    }

    public String getTel() {
        return tel;
    }

    public String getTel_verified() {
        return tel_verified;
    }

    public void setCount_bookings(String count_bookings) {
        this.count_bookings = count_bookings;
    }

    public void setCount_trials(String count_trials) {
        this.count_trials = count_trials;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTel_verified(String tel_verified) {
        this.tel_verified = tel_verified;
    }
}
