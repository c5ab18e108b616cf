/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.teldevik.dataManager.sharedPreference;

public abstract class RootPreference {
}
