/*
 * Holds the pieces of a messaging contact link: a country code, a phone number kept separate from
 * it, and the text to send. The values are stored as given, with no joining, trimming or encoding
 * done here.
 */
package com.teldevik.model;

public class WhatsappItem {
    private String country_code;
    private String phone;
    private String text;

    public String getCountry_code() {
        return country_code;
    }

    public String getPhone() {
        return phone;
    }

    public String getText() {
        return text;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "WhatsappItem{" +
                "country_code='" + country_code + '\'' +
                ", phone='" + phone + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
