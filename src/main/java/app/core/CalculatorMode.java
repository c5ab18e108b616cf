/*
 * Two mode constants, CALCULATOR and OPTION, with no other members.
 */
package app.core;

public enum CalculatorMode {
    CALCULATOR,
    OPTION
}
