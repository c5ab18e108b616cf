/*
 * Fifteen action constants, declared ADD through WEEKLY; no other members.
 */
package app.core;

public enum ActionType {
    ADD,
    SELECT,
    UPDATE,
    DELETE,
    START,
    PHONE,
    WHATSAPP,
    SUSPEND,
    RELEASE,
    WAITING,
    ACCEPT,
    LOGIN,
    REGISTER,
    DAILY,
    WEEKLY
}
