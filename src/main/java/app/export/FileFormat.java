/*
 * Pairs each export format with its file extension, and the temp name prefixes ".temp" to it, for
 * example ".temp.json".
 */
package app.export;

public enum FileFormat {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    FileFormat(String extension) {
        this.extension = extension;
    }

    public String getTempName() {
        return ".temp" + extension;
    }

    @Override
    public String toString() {
        return extension;
    }
}
