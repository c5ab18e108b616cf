/*
 * Every getEmpty call returns one shared LongObjectTable built with size 0 and empty arrays.
 */
package model;

public abstract class EmptyHolder {
    private static final LongObjectTable EMPTY = new LongObjectTable(0, new long[0], new Object[0]);

    public static final LongObjectTable getEmpty(){
        return EMPTY;
    }
}
