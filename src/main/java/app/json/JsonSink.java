/*
 * Declares the output calls for writing JSON: a single character, a long number, a field name and
 * a string value.
 */
package app.json;

public interface JsonSink {
    void writeChar(char c);

    void writeLong(long value);

    void writeName(String name);

    void writeString(String value);
}
