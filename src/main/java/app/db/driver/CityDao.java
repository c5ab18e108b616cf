/*
 * Looks up city rows by id in the city table of the driver config database and adds each city's
 * bounds, center and zoom level from config_key_value. findCity and findCitiesByIds first map city
 * columns onto CityItem objects, then pass each item through fillCityConfig to read the map
 * settings. Each public call closes its cursors and calls close on the DAO before returning. A
 * single shared instance is reached through getInstance.
 */
package app.db.driver;

import android.database.Cursor;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.CityItem;

import database.BaseAssetDatabase;

import java.util.ArrayList;
import java.util.List;

public class CityDao extends BaseAssetDatabase {

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and the JVM's
     * class initialisation makes that creation happen once even under concurrent first calls.
     */
    private abstract static class InstanceHolder {
        public static CityDao INSTANCE = new CityDao();
    }

    public static CityDao getInstance() {
        return CityDao.InstanceHolder.INSTANCE;
    }

    @Override
    protected void configure() {
        // The stored file name carries the driver DB version from preferences as a prefix, while
        // the asset name stays fixed, so each version gets its own file name built from the same
        // asset.
        dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        assetName = "driver_config_sqlite.sqlite";
        tableName = "city";
    }

    /**
     * Returns null when no row has this id or when the first query throws; otherwise returns the
     * item with its map settings filled in.
     */
    public CityItem findCity(String cityId) {
        CityItem cityItem = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + tableName + " WHERE id = ?";
            // The id is bound as a parameter, so it is never spliced into the SQL text; only the
            // first matching row is read.
            cursor = getDatabase().rawQuery(sql, new String[]{cityId});
            if (cursor != null && cursor.moveToFirst()) {
                cityItem = new CityItem();
                cityItem.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                cityItem.setCountry_code(cursor.getString(cursor.getColumnIndexOrThrow("country_code")));
                cityItem.setCity_name(cursor.getString(cursor.getColumnIndexOrThrow("city_name")));
                cityItem.setCurrency_id(cursor.getString(cursor.getColumnIndexOrThrow("currency_id")));
                cityItem.setUtc(cursor.getString(cursor.getColumnIndexOrThrow("utc")));
                cityItem.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                cityItem.setPriority(cursor.getString(cursor.getColumnIndexOrThrow("priority")));
                cityItem.setGoogle_autocomplete_api(cursor.getString(cursor.getColumnIndexOrThrow("google_autocomplete_api")));
                cityItem.setFb_country_code(cursor.getString(cursor.getColumnIndexOrThrow("fb_country_code")));
                cityItem.setPay_mode(cursor.getString(cursor.getColumnIndexOrThrow("pay_mode")));
                cityItem.setDomain_core(cursor.getString(cursor.getColumnIndexOrThrow("domain_core")));
                cityItem.setDomain_temp(cursor.getString(cursor.getColumnIndexOrThrow("domain_temp")));
                cityItem.setDomain_file(cursor.getString(cursor.getColumnIndexOrThrow("domain_file")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // close runs here, before fillCityConfig, so the second step below calls getDatabase
            // again on its own.
            this.close();
        }
        try {
            // fillCityConfig sits outside the catch above, so an exception while reading the
            // settings reaches the caller instead of yielding null.
            return cityItem != null ? fillCityConfig(cityItem.getId(), cityItem): cityItem;
        } finally {
            // The second close only runs when fillCityConfig was called, since only then was the
            // database used again.
            if (cityItem != null) {
                this.close();
            }
        }
    }

    /**
     * Accepts a comma-separated id string with optional quotes, e.g. " '12', \"7\" ,3" becomes ids
     * 12, 7 and 3 bound to "?,?,?". A null argument throws inside the try and yields an empty
     * list. Rows come back in the query's order, not the input order, and duplicate ids return one
     * row each.
     */
    public List findCitiesByIds(String cityIds) {
        List cities = new ArrayList();
        Cursor cursor = null;
        try {
            String[] ids = cityIds.split(",");
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                ids[i] = unquoteId(ids[i]);
                // Builds one placeholder per id so the ids array can be passed straight as bind
                // arguments; an empty input string still yields one empty id and one placeholder.
                placeholders.append(i == 0 ? "?" : ",?");
            }
            String sql = "SELECT * FROM " + tableName + " WHERE id IN (" + placeholders + ")";
            cursor = getDatabase().rawQuery(sql, ids);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CityItem cityItem = new CityItem();
                    cityItem.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    cityItem.setCountry_code(cursor.getString(cursor.getColumnIndexOrThrow("country_code")));
                    cityItem.setCity_name(cursor.getString(cursor.getColumnIndexOrThrow("city_name")));
                    cityItem.setCurrency_id(cursor.getString(cursor.getColumnIndexOrThrow("currency_id")));
                    cityItem.setUtc(cursor.getString(cursor.getColumnIndexOrThrow("utc")));
                    cityItem.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                    cityItem.setPriority(cursor.getString(cursor.getColumnIndexOrThrow("priority")));
                    cityItem.setGoogle_autocomplete_api(cursor.getString(cursor.getColumnIndexOrThrow("google_autocomplete_api")));
                    cityItem.setFb_country_code(cursor.getString(cursor.getColumnIndexOrThrow("fb_country_code")));
                    cityItem.setPay_mode(cursor.getString(cursor.getColumnIndexOrThrow("pay_mode")));
                    cityItem.setDomain_core(cursor.getString(cursor.getColumnIndexOrThrow("domain_core")));
                    cityItem.setDomain_temp(cursor.getString(cursor.getColumnIndexOrThrow("domain_temp")));
                    cityItem.setDomain_file(cursor.getString(cursor.getColumnIndexOrThrow("domain_file")));
                    // fillCityConfig runs while this cursor is still open. If it throws, the catch
                    // below returns the cities gathered so far.
                    cities.add(fillCityConfig(cityItem.getId(), cityItem));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }
        return cities;
    }

    /**
     * Trims the value, then strips one matching pair of single or double quotes and trims again: "
     * 'abc ' " gives "abc". The length check leaves a lone quote character as it is, and mixed
     * quotes such as 'x" are not stripped.
     */
    private static String unquoteId(String id) {
        String value = id.trim();
        if (value.length() >= 2 && ((value.startsWith("'") && value.endsWith("'"))
                || (value.startsWith("\"") && value.endsWith("\"")))) {
            value = value.substring(1, value.length() - 1).trim();
        }
        return value;
    }

    // Reads the city's bounds, center and zoom level from config_key_value into the item
    private CityItem fillCityConfig(String cityId, CityItem cityItem) {
        String query = "SELECT ";
        query += "(SELECT config_value FROM config_key_value WHERE config_key = 'city_lower_latitude' AND city_id = ?) AS city_lower_latitude,";
        query += "(SELECT config_value FROM config_key_value WHERE config_key = 'city_lower_longitude' AND city_id = ?) AS city_lower_longitude,";
        query += "(SELECT config_value FROM config_key_value WHERE config_key = 'city_upper_latitude' AND city_id = ?) AS city_upper_latitude,";
        query += "(SELECT config_value FROM config_key_value WHERE config_key = 'city_upper_longitude' AND city_id = ?) AS city_upper_longitude,";
        query += "(SELECT config_value FROM config_key_value WHERE config_key = 'city_center_latitude' AND city_id = ?) AS city_center_latitude,";
        query += "(SELECT config_value FROM config_key_value WHERE config_key = 'city_center_longitude' AND city_id = ?) AS city_center_longitude,";
        query += "(SELECT config_value FROM config_key_value WHERE config_key = 'city_zoom_level' AND city_id = ?) AS city_zoom_level ";
        query += "FROM config_key_value";
        String[] params = new String[]{cityId, cityId, cityId, cityId, cityId, cityId, cityId};
        Cursor cursor = getDatabase().rawQuery(query, params);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                cityItem.setCity_lower_lat(cursor.getString(cursor.getColumnIndexOrThrow("city_lower_latitude")));
                cityItem.setCity_lower_long(cursor.getString(cursor.getColumnIndexOrThrow("city_lower_longitude")));
                cityItem.setCity_upper_lat(cursor.getString(cursor.getColumnIndexOrThrow("city_upper_latitude")));
                cityItem.setCity_upper_long(cursor.getString(cursor.getColumnIndexOrThrow("city_upper_longitude")));
                cityItem.setCity_center_lat(cursor.getString(cursor.getColumnIndexOrThrow("city_center_latitude")));
                cityItem.setCity_center_long(cursor.getString(cursor.getColumnIndexOrThrow("city_center_longitude")));
                cityItem.setCity_zoom_level(cursor.getString(cursor.getColumnIndexOrThrow("city_zoom_level")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cityItem;
    }
}
