/*
 * Pairs a document name with a path, both plain Strings stored and returned unchanged; toString
 * prints both quoted, with null shown as 'null'.
 */
package com.raldeza.model;

public class DriverProfileItem {
    private String doc_name;
    private String path;

    public String getDoc_name() {
        return doc_name;
    }

    public String getPath() {
        return path;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "DriverProfileItem{" +
                "doc_name='" + doc_name + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
