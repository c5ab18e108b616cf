/*
 * Nine menu page constants, MAIN first and LOGOUT last.
 */
package app.core;

public enum MenuPage {
    MAIN,
    MEMBERSHIP,
    PAYMENT,
    SETTING,
    ADMIN_SUPPORT,
    CALCULATOR,
    TECH_SUPPORT,
    TUTORIAL,
    LOGOUT
}
