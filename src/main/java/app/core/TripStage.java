/*
 * Five stage constants, NONE first at ordinal 0, then UNLOCK last.
 */
package app.core;

public enum TripStage {
    NONE,
    PICK_UP,
    DROP_OFF,
    SUSPEND,
    UNLOCK
}
