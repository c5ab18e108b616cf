/*
 * Declares a class with no fields or methods, so an instance holds no data.
 */
package com.teldevik.model;

public class EmptyItem {

}
