/*
 * Five list type constants, TYPE through MANY_ORDER, with nothing else.
 */
package app.core;

public enum OrderListType {
    TYPE,
    CONTENT,
    BASIC_ORDER,
    FEW_ORDER,
    MANY_ORDER
}
