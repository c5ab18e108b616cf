/*
 * An empty class with no state or behaviour of its own.
 */
package com.raldeza.model;

public class EmptyItem {
}
