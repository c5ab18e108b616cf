/*
 * Holds one language entry tied to a city by city_id, with its own id, the language text, a
 * sequence value and a selection flag. All of it is plain getters and setters with no validation.
 */
package com.teldevik.model;

public class CityLanguageItem
{

    /**
     * Nothing here checks that this refers to an existing city; the link is only a stored string.
     */
    private String city_id;
    private String id;
    private String language;
    /**
     * Kept as text, so ordering by it as a string would put "10" before "9".
     */
    private String sequence;
    /**
     * Starts false and changes only through setSelect.
     */
    private boolean isSelect = false;

    public String getCity_id()
    {
        return city_id;
    }

    public String getId()
    {
        return id;
    }

    public String getLanguage()
    {
        return language;
    }

    public String getSequence()
    {
        return sequence;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public void setCity_id(String city_id)
    {
        this.city_id = city_id;
    }


    public void setId(String id)
    {
        this.id = id;
    }


    public void setLanguage(String language)
    {
        this.language = language;
    }

    public void setSelect(boolean select)
    {
        isSelect = select;
    }

    public void setSequence(String sequence)
    {
        this.sequence = sequence;
    }


    /**
     * Prints id before city_id even though the fields are declared the other way round; null
     * values appear as 'null' inside quotes.
     */
    @Override
    public String toString()
    {
        return "CityLanguageItem{" +
                "id='" + id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", language='" + language + '\'' +
                ", sequence='" + sequence + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
