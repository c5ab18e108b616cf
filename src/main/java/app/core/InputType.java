/*
 * Thirteen input kind constants, from TEXT to TAXI_LICENSE_TEXT; the enum has no fields or
 * methods.
 */
package app.core;

public enum InputType {
    TEXT,
    NUMBER,
    TWO_NUMERIC,
    THREE_NUMERIC,
    MULTI_LINE,
    BIG_MULTI_LINE,
    EXTRA_BIG_MULTI_LINE,
    PHONE_NUMBER,
    LOGIN_PASSWORD,
    SIGNUP_PASSWORD,
    SIGNUP_CONFIRM_PASSWORD,
    DRIVER_LICENSE_TEXT,
    TAXI_LICENSE_TEXT
}
