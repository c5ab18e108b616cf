/*
 * Holds one hotline record with all fields as strings and picks a phone number to dial from its
 * tel_list. getTel parses tel_list as a JSON array of HotlineDetailItem entries and chooses the
 * entry whose daily time window contains the current time. Otherwise it falls back to the first
 * entry, then returns a random number from that entry's comma-separated tel. A parsing or format
 * failure, or an empty list, gives null.
 */
package com.teldevik.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

import app.core.Formats;

public class HotlineItem {

    private String id;
    private String city_id;
    private String app;
    private String ct;
    private String team;
    private String tel_list;
    private String image;
    private String lang_desc;
    private String country_code;

    public HotlineItem() {

    }

    public String getApp() {
        return app;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCt() {
        return ct;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLang_desc() {
        return lang_desc;
    }

    public String getTeam() {
        return team;
    }

    /**
     * tel_list를 json배렬로 전환한다.
     * HotlineDetailItem : tel, time_start, time_end 들을 가진다.
     *
     * @return String
     */

    public String getTel() {

        // Everything runs inside this try. A null or malformed tel_list, a time without a colon, a
        // non-numeric hour or a null tel all end in a null return instead of a thrown exception.
        try {

            // org.json parses the array first and its text is handed to Gson, so invalid JSON
            // fails here before any mapping.
            JSONArray json = new JSONArray(getTel_list());

            // The TypeToken carries the generic element type, so Gson builds HotlineDetailItem
            // objects rather than maps.
            List<HotlineDetailItem> items = Formats.gson.fromJson(json.toString()
                    , new TypeToken<ArrayList<HotlineDetailItem>>() {
                    }.getType());

            // An empty array skips selection entirely and reaches the final return null.
            if (items != null && items.size() != 0) {

                // 시간대를 설정해놓은 아이템이 있는 가?
                // 있으면  아이템.tel로부터 랜덤으로 한개의 전화번호를 취하여 return // ,로 새가지
                // 없으면 그냥 첫 아이템.tel로부터 한개의 전화번호를 랜덤으로 선택한다.// ,로 새가지

                HotlineDetailItem result = null;

                // The loop does not stop at the first match, so when windows overlap the last
                // matching entry in the list wins.
                for (HotlineDetailItem item : items) {

                    // Only items with a time window take part here. An item missing either time
                    // is skipped and can only be used as the first-item fallback.
                    if (!TextUtils.isEmpty(item.getTime_start()) && !TextUtils.isEmpty(item.getTime_end())) {

                        // Times must be hour:minute; a value such as "9" alone has no second part
                        // and throws, which the catch turns into null.
                        String[] startTime = item.getTime_start().split(":");
                        String[] endTime = item.getTime_end().split(":");

                        // Only hour and minute are overwritten; the date, seconds and milliseconds
                        // stay those of the current moment, so the window always refers to today.
                        Calendar startCalendar = Calendar.getInstance();
                        startCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(startTime[0]));
                        startCalendar.set(Calendar.MINUTE, Integer.valueOf(startTime[1]));

                        Calendar endCalendar = Calendar.getInstance();
                        endCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(endTime[0]));
                        endCalendar.set(Calendar.MINUTE, Integer.valueOf(endTime[1]));

                        Calendar nowCalendar = Calendar.getInstance();

                        // Both checks are strict and on the same day. A window that crosses
                        // midnight, such as 22:00 to 06:00, has its end before its start and never
                        // matches.
                        if (nowCalendar.after(startCalendar) && nowCalendar.before(endCalendar)) {
                            result = item;
                        }
                    }
                }

                // Example: take
                // [{"tel":"111,222","time_start":"09:00","time_end":"18:00"},{"tel":"333"}]. At
                // 10:30 the first entry matches. At 20:00 nothing matches and the fallback is
                // again the first entry, so 333 is never returned.
                if (result == null) {
                    // The split does not trim, so "111, 222" can yield " 222" with a leading
                    // space.
                    String[] tels = items.get(0).getTel().split(",");
                    // Each call draws a new index from 0 to length minus one, so repeated calls
                    // may return different numbers.
                    return tels[new Random().nextInt(tels.length)];
                } else {
                    String[] tels = result.getTel().split(",");
                    return tels[new Random().nextInt(tels.length)];
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getTel_list() {
        return tel_list;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLang_desc(String lang_desc) {
        this.lang_desc = lang_desc;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setTel_list(String tel_list) {
        this.tel_list = tel_list;
    }

    @Override
    public String toString() {
        return "HotlineItem{" +
                "id='" + id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", app='" + app + '\'' +
                ", ct='" + ct + '\'' +
                ", team='" + team + '\'' +
                ", tel_list='" + tel_list + '\'' +
                ", image='" + image + '\'' +
                ", lang_desc='" + lang_desc + '\'' +
                ", country_code='" + country_code + '\'' +
                '}';
    }
}
