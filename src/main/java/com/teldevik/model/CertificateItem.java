/*
 * Pairs an alias with certificate text; the only constructor needs both values, though the setters
 * can replace either one later.
 */
package com.teldevik.model;

public class CertificateItem
{
    private String alias;
    private String cert;

    public CertificateItem(String alias, String cert)
    {
        this.alias = alias;
        this.cert = cert;
    }

    public String getAlias()
    {
        return alias;
    }

    public String getCert()
    {
        return cert;
    }

    public void setAlias(String alias)
    {
        this.alias = alias;
    }

    public void setCert(String cert)
    {
        this.cert = cert;
    }

    @Override
    public String toString()
    {
        // Prints the full cert text along with the alias.
        return "CertificateItem{" +
                "alias='" + alias + '\'' +
                ", cert='" + cert + '\'' +
                '}';
    }
}
