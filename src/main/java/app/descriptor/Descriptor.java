/*
 * Declares accessors for a values map, a source file, annotation info and metadata, plus a static
 * helper that runs a lookup on the descriptor, drops the result when a check rejects it, and
 * converts it otherwise, returning null when the lookup or the check leaves nothing.
 */
package app.descriptor;

import C6.E_2;

import M5.Z_2;

import java.util.Map;

public interface Descriptor {

    abstract class DescriptorUtils {
        public static l6.c_2 findAnnotation(Descriptor descriptor) {
            M5.e_2 value = s6.c_2.i(descriptor);
            if (value != null) {
                if (E6.k_2.m(value)) {
                    value = null;
                }
                if (value != null) {
                    return s6.c_2.h(value);
                }
            }
            return null;
        }
    }

    abstract Map getValues();

    abstract E_2 getSourceFile();

    abstract l6.c_2 getAnnotationInfo();

    abstract Z_2 getMetadata();

}
