/*
 * Holds one response status: the strings status_code, status, message and result, a
 * WarningMessageItem banner and a Date server_time. Fields start null and are set and read only
 * through plain accessors with no checks or conversion, so callers must handle a null banner or
 * server_time. toString lists all six fields, quoting the four strings and printing banner through
 * its own toString.
 */
package com.teldevik.model;

import java.util.Date;

/**
 * 모든 api 에서 json 에 응답될 모델
 */

public class ResponseStatus
{
    private String status_code ;
    private String message ;
    private String result ;
    private WarningMessageItem banner ;
    /**
     * A java.util.Date holds only an instant; Date.toString, used in toString below, renders it in
     * the device's default time zone.
     */
    private Date server_time ;
    private String status ;

    //<editor-fold desc="Constructor">
    public ResponseStatus()
    {

    }
    //</editor-fold>

    //<editor-fold desc="Getter">
    public String getStatus_code()
    {
        return status_code;
    }

    public WarningMessageItem getBanner()
    {
        return banner;
    }

    public Date getServer_time()
    {
        return server_time;
    }

    public String getStatus()
    {
        return status;
    }

    public String getResult()
    {
        return result;
    }

    public String getMessage()
    {
        return message;
    }
    //</editor-fold>

    //<editor-fold desc="Setter">
    public void setMessage(String message)
    {
        this.message = message;
    }
    public void setStatus_code(String status_code)
    {
        this.status_code = status_code;
    }

    public void setBanner(WarningMessageItem banner)
    {
        this.banner = banner;
    }

    public void setServer_time(Date server_time)
    {
        this.server_time = server_time;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setResult(String result)
    {
        this.result = result;
    }
    //</editor-fold>

    @Override
    public String toString()
    {
        return "ResponseStatus{" +
                "status_code='" + status_code + '\'' +
                ", message='" + message + '\'' +
                ", result='" + result + '\'' +
                ", banner=" + banner +
                ", server_time=" + server_time +
                ", status='" + status + '\'' +
                '}';
    }
}
