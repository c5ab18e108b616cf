/*
 * Declares an abstract base class with no members.
 */
package com.teldevik.asyncTask;

public abstract class EmptyAsyncTaskBase {
}
