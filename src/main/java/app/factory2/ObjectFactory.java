/*
 * Static factory whose create returns a new FontLoader on every call.
 */
package app.factory2;

public abstract class ObjectFactory {
    public static final FontLoader create() {
        return new FontLoader();
    }
}
