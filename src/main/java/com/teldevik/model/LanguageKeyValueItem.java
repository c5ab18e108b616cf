/*
 * Plain holder for one key-value entry with six strings: id, lang, lang_type, lang_key, lang_value
 * and lang_desc. It declares no constructor, so it is built empty through Java's default
 * constructor and filled by its setters. It is not Parcelable.
 */
package com.teldevik.model;

public class LanguageKeyValueItem {
    private String id;
    private String lang;
    private String lang_type;
    /**
     * Every field, including lang_key and lang_value, is a plain String with no check on format or
     * emptiness.
     */
    private String lang_key;
    private String lang_value;
    private String lang_desc;

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getLang_desc() {
        return lang_desc;
    }

    public String getLang_key() {
        return lang_key;
    }

    public String getLang_type() {
        return lang_type;
    }

    public String getLang_value() {
        return lang_value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLang_desc(String lang_desc) {
        this.lang_desc = lang_desc;
    }

    public void setLang_key(String lang_key) {
        this.lang_key = lang_key;
    }

    public void setLang_type(String lang_type) {
        this.lang_type = lang_type;
    }

    public void setLang_value(String lang_value) {
        this.lang_value = lang_value;
    }

    /**
     * Shows all six fields in declaration order, and a field never set prints as null.
     */
    @Override
    public String toString() {
        return "LanguageKeyValueItem{" +
                "id='" + id + '\'' +
                ", lang='" + lang + '\'' +
                ", lang_type='" + lang_type + '\'' +
                ", lang_key='" + lang_key + '\'' +
                ", lang_value='" + lang_value + '\'' +
                ", lang_desc='" + lang_desc + '\'' +
                '}';
    }
}
