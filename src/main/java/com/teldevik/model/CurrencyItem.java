/*
 * Holds one currency's id, code and symbol as three plain Strings, with no checks or defaults.
 */
package com.teldevik.model;

public class CurrencyItem
{
    private String id;
    private String code;
    /**
     * Any text, null included, is accepted.
     */
    private String symbol;

    public String getCode()
    {
        return code;
    }

    public String getId()
    {
        return id;
    }

    public String getSymbol()
    {
        return symbol;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setSymbol(String symbol)
    {
        this.symbol = symbol;
    }

    /**
     * Null fields print as 'null' inside the quotes.
     */
    @Override
    public String toString()
    {
        return "CurrencyItem{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", symbol='" + symbol + '\'' +
                '}';
    }
}
