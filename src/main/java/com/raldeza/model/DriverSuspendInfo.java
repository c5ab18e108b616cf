/*
 * Declares a model type with no fields or methods, so its instances carry no state.
 */
package com.raldeza.model;

public class DriverSuspendInfo {
}
