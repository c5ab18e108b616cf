/*
 * Describes one wallet entry: its id, currency, amount, last update date, the payee's bank name
 * and bank id, and two address lines. All values are plain fields behind getters and setters. The
 * amount is a String, so no arithmetic or rounding happens here.
 */
package com.teldevik.model;

import java.util.Date;

public class WalletItem {
    private String id;
    private String currency_id;
    private String payee_bank_name;
    private String payee_bank_id;
    private String payee_address_1;
    private String payee_address_2;
    /**
     * date_up is stored by reference, so a caller who changes the Date object after setting it
     * also changes this item.
     */
    private Date date_up;

    /**
     * amount is kept as text as received, leaving formatting and precision to whoever parses it.
     */
    private String amount;

    public String getAmount() {
        return amount;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public Date getDate_up() {
        return date_up;
    }

    public String getId() {
        return id;
    }

    public String getPayee_address_1() {
        return payee_address_1;
    }

    public String getPayee_address_2() {
        return payee_address_2;
    }

    public String getPayee_bank_id() {
        return payee_bank_id;
    }

    public String getPayee_bank_name() {
        return payee_bank_name;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public void setDate_up(Date date_up) {
        this.date_up = date_up;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayee_address_1(String payee_address_1) {
        this.payee_address_1 = payee_address_1;
    }

    public void setPayee_address_2(String payee_address_2) {
        this.payee_address_2 = payee_address_2;
    }

    public void setPayee_bank_id(String payee_bank_id) {
        this.payee_bank_id = payee_bank_id;
    }

    public void setPayee_bank_name(String payee_bank_name) {
        this.payee_bank_name = payee_bank_name;
    }

    /**
     * toString starts with currency_id and amount rather than id, and prints every field, with
     * null ones shown as "null".
     */
    @Override
    public String toString() {
        return "WalletItem{" +
                "currency_id='" + currency_id + '\'' +
                ", amount='" + amount + '\'' +
                ", date_up=" + date_up +
                ", id='" + id + '\'' +
                ", payee_bank_name='" + payee_bank_name + '\'' +
                ", payee_bank_id='" + payee_bank_id + '\'' +
                ", payee_address_1='" + payee_address_1 + '\'' +
                ", payee_address_2='" + payee_address_2 + '\'' +
                '}';
    }
}
