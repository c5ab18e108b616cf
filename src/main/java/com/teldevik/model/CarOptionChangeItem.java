/*
 * Carries one option charge rule: names, a currency, a factor with its type, a payment method, two
 * condition key/value pairs, a display string, an apply-to code and a charge type. Unlike the
 * neighbouring models, its fields use camelCase, and several codes are ints rather than Strings.
 * With no declared constructor it relies on Java's implicit one, so every int starts at 0, factor
 * at 0.0 and every String at null.
 */
package com.teldevik.model;

public class CarOptionChangeItem {
    /**
     * ct is a plain int with no range check; any value the setter receives is kept.
     */
    private int ct;
    private String carOptionName;
    private String optionChargeName;
    /**
     * currencyId, factorType, applyTo and chargeType are ints, so an unset one reads as 0 and
     * cannot be told apart from a real 0.
     */
    private int currencyId;
    private int factorType;
    /**
     * factor is a double stored as given; how it combines with factorType is not decided in this
     * class.
     */
    private double factor;
    private String paymentMethod;
    /**
     * The two condition pairs are independent fields; nothing keeps a key and its value set
     * together, so one can be null while the other holds text.
     */
    private String condition1Key;
    private String condition1Value;
    private String condition2Key;
    private String condition2Value;
    private String breakdownDisplay1;
    private int applyTo;
    private int chargeType;

    public int getApplyTo() {
        return applyTo;
    }

    public String getBreakdownDisplay1() {
        return breakdownDisplay1;
    }

    public String getCarOptionName() {
        return carOptionName;
    }

    public int getChargeType() {
        return chargeType;
    }

    public String getCondition1Key() {
        return condition1Key;
    }

    public String getCondition1Value() {
        return condition1Value;
    }

    public String getCondition2Key() {
        return condition2Key;
    }

    public String getCondition2Value() {
        return condition2Value;
    }

    public int getCt() {
        return ct;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public double getFactor() {
        return factor;
    }

    public int getFactorType() {
        return factorType;
    }

    public String getOptionChargeName() {
        return optionChargeName;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setApplyTo(int applyTo) {
        this.applyTo = applyTo;
    }

    public void setBreakdownDisplay1(String breakdownDisplay1) {
        this.breakdownDisplay1 = breakdownDisplay1;
    }

    public void setCarOptionName(String carOptionName) {
        this.carOptionName = carOptionName;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public void setCondition1Key(String condition1Key) {
        this.condition1Key = condition1Key;
    }

    public void setCondition1Value(String condition1Value) {
        this.condition1Value = condition1Value;
    }

    public void setCondition2Key(String condition2Key) {
        this.condition2Key = condition2Key;
    }

    public void setCondition2Value(String condition2Value) {
        this.condition2Value = condition2Value;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }

    public void setFactorType(int factorType) {
        this.factorType = factorType;
    }

    public void setOptionChargeName(String optionChargeName) {
        this.optionChargeName = optionChargeName;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public String toString() {
        // Quotes the String fields and prints the ints and the double bare, so an unset text field
        // shows as 'null' and an unset number as 0 or 0.0.
        return "CarOptionChangeItem{" +
                "ct=" + ct +
                ", carOptionName='" + carOptionName + '\'' +
                ", optionChargeName='" + optionChargeName + '\'' +
                ", currencyId=" + currencyId +
                ", factorType=" + factorType +
                ", factor=" + factor +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", condition1Key='" + condition1Key + '\'' +
                ", condition1Value='" + condition1Value + '\'' +
                ", condition2Key='" + condition2Key + '\'' +
                ", condition2Value='" + condition2Value + '\'' +
                ", breakdownDisplay1='" + breakdownDisplay1 + '\'' +
                ", applyTo=" + applyTo +
                ", chargeType=" + chargeType +
                '}';
    }
}
