/*
 * Declares an empty class with no fields or behaviour, so its instances carry no data.
 */
package com.teldevik.model;

public class DriverSuspendInfo {

}
