/*
 * One hotline entry: a phone field and an active time window, read by HotlineItem.getTel.
 */
package com.raldeza.model;

public class HotlineDetailItem {
    private String tel;
    /**
     * Expected as hour and minute separated by a colon, such as 09:30; HotlineItem.getTel splits
     * on ':' and parses the first two parts as integers.
     */
    private String time_start;
    private String time_end;

    public HotlineDetailItem() {
    }

    /**
     * May hold several numbers joined by commas; getTel in HotlineItem splits it and picks one.
     */
    public String getTel() {
        return tel;
    }

    public String getTime_end() {
        return time_end;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    @Override
    public String toString() {
        return "HotlineDetailItem{" +
                "tel='" + tel + '\'' +
                ", time_start='" + time_start + '\'' +
                ", time_end='" + time_end + '\'' +
                '}';
    }
}
