/*
 * Describes a hotline record whose phone numbers are stored as a JSON array string in tel_list.
 * getTel parses that string into HotlineDetailItem entries and looks for one whose hh:mm window
 * contains the current time. From the chosen entry it returns one number at random, falling back
 * to the first entry when no window matches. The other members only store and return fields.
 */
package com.raldeza.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

import v1.GsonHolder;

public class HotlineItem {

    /**
     * tel_list holds the raw JSON text; getTel parses it again on every call instead of caching
     * the result.
     */
    private String id, city_id, app, ct, team, tel_list, image, lang_desc, country_code;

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
     * Returns null when tel_list is missing or cannot be parsed, when the array is empty, or when
     * any parsing step throws; otherwise it returns one number.
     */
    public String getTel() {
        try {
            // Parsing with JSONArray first means malformed JSON fails here and is caught below;
            // the array is then serialized again so Gson can map it into typed entries.
            JSONArray jsonArray = new JSONArray(getTel_list());
            List<HotlineDetailItem> list = GsonHolder.gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<HotlineDetailItem>>() {
            }.getType());
            if (list == null || list.size() == 0) {
                return null;
            }
            HotlineDetailItem currentItem = null;
            for (HotlineDetailItem hotlineDetailItem : list) {
                // Entries with no window at all are skipped as time candidates, but the first
                // entry can still be used by the fallback below.
                if (TextUtils.isEmpty(hotlineDetailItem.getTime_start()) && TextUtils.isEmpty(hotlineDetailItem.getTime_end())) {
                    continue;
                }
                String[] split_start = hotlineDetailItem.getTime_start().split(":");
                String[] split_end = hotlineDetailItem.getTime_end().split(":");
                // Both bounds take today's date and the current seconds; only the hour and minute
                // are replaced with the entry's values.
                Calendar start = Calendar.getInstance();
                start.set(Calendar.HOUR_OF_DAY, Integer.valueOf(split_start[0]));
                start.set(Calendar.MINUTE, Integer.valueOf(split_start[1]));

                Calendar end = Calendar.getInstance();
                end.set(Calendar.HOUR_OF_DAY, Integer.valueOf(split_end[0]));
                end.set(Calendar.MINUTE, Integer.valueOf(split_end[1]));

                Calendar current = Calendar.getInstance();
                // 判斷現在是否在區間內
                if (current.after(start) && current.before(end)) {
                    currentItem = hotlineDetailItem;
                }
            }
            // 有符合時間區間
            if (currentItem != null) {
                String[] split = currentItem.getTel().split(",");
                // Example: at 10:30 with window 09:00–18:00 and tel "111,222", the result is "111"
                // or "222" with equal chance.
                return split[new Random().nextInt(split.length)];
            }

            // 沒有符合時間區間, 使用第一筆
            String[] split = list.get(0).getTel().split(",");
            return split[new Random().nextInt(split.length)];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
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
