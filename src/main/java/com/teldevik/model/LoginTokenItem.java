/*
 * Holds a login token string and its lifetime in seconds, read and replaced through plain
 * accessors, with toString printing both.
 */
package com.teldevik.model;

public class LoginTokenItem {

    private String login_token;
    //新版通訊API access_token

    private int expires_in;
    //存活時長 (秒)

    public int getExpires_in() {
        return expires_in;
    }

    public String getLogin_token() {
        return login_token;
    }

    /**
     * Stores a relative duration in seconds, not a point in time; for example 3600 is one hour.
     */
    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    @Override
    public String toString() {
        return "LoginTokenItem{" +
                "login_token='" + login_token + '\'' +
                ", expires_in=" + expires_in +
                '}';
    }
}
