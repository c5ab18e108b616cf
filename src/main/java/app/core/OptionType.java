/*
 * Eight option constants, METER_PRICE through FIXED_PRICE; no other members.
 */
package app.core;

public enum OptionType {
    METER_PRICE,
    ALL,
    DROP_ORDER,
    CONTACT,
    GROUP,
    OPTION,
    TIME,
    FIXED_PRICE
}
