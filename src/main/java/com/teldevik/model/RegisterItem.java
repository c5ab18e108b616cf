/*
 * Carries the values of one registration as plain strings: fcm_id, name, did, pwd, referrer, imei,
 * ct, tel and city_id. Every field starts null from the no-argument constructor and is set and
 * read only through its matching setter and getter, with no checks, so callers decide which fields
 * must be filled before use.
 */
package com.teldevik.model;

/**
 * Class holds the values to be send.......
 */

public class RegisterItem
{
    private String fcm_id;
    private String name ;
    private String did ;
    private String pwd ;
    private String referrer;
    private String imei ;
    private String ct ;
    private String tel ;
    private String city_id;

    /**
     * Sets nothing, so a fresh instance has all nine fields null; the class neither serialises nor
     * compares instances.
     */
    public RegisterItem()
    {
    }

    public String getName()
    {
        return name;
    }

    public String getImei()
    {
        return imei;
    }

    public String getCity_id()
    {
        return city_id;
    }

    public void setCity_id(String city_id)
    {
        this.city_id = city_id;
    }

    public String getDid()
    {
        return did;
    }

    public String getPwd()
    {
        return pwd;
    }

    public String getReferrer()
    {
        return referrer;
    }

    public String getCt()
    {
        return ct;
    }

    public String getTel()
    {
        return tel;
    }

    public void setCt(String ct)
    {
        this.ct = ct;
    }

    public void setTel(String tel)
    {
        this.tel = tel;
    }

    public void setDid(String did)
    {
        this.did = did;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPwd(String pwd)
    {
        this.pwd = pwd;
    }

    public void setReferrer(String referrer)
    {
        this.referrer = referrer;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public String getFcm_id()
    {
        return fcm_id;
    }

    public void setFcm_id(String fcm_id)
    {
        this.fcm_id = fcm_id;
    }
}
