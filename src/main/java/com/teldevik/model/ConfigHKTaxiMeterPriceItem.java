/*
 * Declares a public class with no fields or methods of its own.
 */
package com.teldevik.model;

public class ConfigHKTaxiMeterPriceItem
{
}
