/*
 * Holds a nonce string, a server token string, an int login integrity id and a list of AddressItem
 * entries, with plain getters and setters. There is no validation, and toString prints every
 * field, including the token.
 */
package com.teldevik.model;

import java.util.List;

public class DeviceIntegrityItem
{
    private String          nonce;
    private String          server_jwt_token;
    /**
     * A primitive, so it reads 0 until set and cannot be null.
     */
    private int             login_integrity_id;
    /**
     * Null until setAddr is called; the getter returns the stored reference, so callers should
     * check it for null before iterating.
     */
    private List<AddressItem> addr            = null;

    public List<AddressItem> getAddr()
    {
        return addr;
    }

    public int getLogin_integrity_id()
    {
        return login_integrity_id;
    }

    public String getNonce()
    {
        return nonce;
    }

    public String getServer_jwt_token()
    {
        return server_jwt_token;
    }

    public void setAddr(List<AddressItem> addr)
    {
        this.addr = addr;
    }

    public void setLogin_integrity_id(int login_integrity_id)
    {
        this.login_integrity_id = login_integrity_id;
    }

    public void setNonce(String nonce)
    {
        this.nonce = nonce;
    }

    public void setServer_jwt_token(String server_jwt_token)
    {
        this.server_jwt_token = server_jwt_token;
    }

    @Override
    public String toString()
    {
        return "DeviceIntegrityItem{" +
                "nonce='" + nonce + '\'' +
                ", server_jwt_token='" + server_jwt_token + '\'' +
                ", login_integrity_id=" + login_integrity_id +
                ", addr=" + addr +
                '}';
    }
}
