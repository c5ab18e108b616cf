/*
 * Reads the car_type table from the versioned driver config database and maps each row into a
 * CarTypeItem. The four queries return the default type for a city, one type by id, all types, or
 * all types of a city. The single-row lookups return null when nothing matches, and the list
 * lookups return an empty list. Every query copies the same eleven columns in the same order, and
 * in a finally block closes the cursor and then the DAO.
 */
package app.db.driver;

import android.database.Cursor;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.CarTypeItem;

import database.BaseAssetDatabase;

import java.util.ArrayList;
import java.util.List;

public class CarTypeDao extends BaseAssetDatabase {
    public static CarTypeDao getInstance() {
        return CarTypeHolder.instance;
    }

    @Override
    protected void configure() {
        // The driver DB version is prefixed to the file name; for example version "5" gives
        // "5driver_config_sqlite.sqlite", while assetName stays unprefixed.
        this.dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        this.assetName = "driver_config_sqlite.sqlite";
        this.tableName = "car_type";
    }

    /**
     * Picks a city's default type by also requiring car_type_default to equal the bound value "1";
     * the result is null if the city has no such row or the query fails.
     */
    public CarTypeItem findDefaultByCity(String cityId) {
        CarTypeItem item = null;
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM " + this.tableName + " WHERE city_id = ? AND car_type_default = ?";
            cursor = this.getDatabase().rawQuery(sql, new String[]{cityId, "1"});
            // If a city has several rows flagged as default, only the first row SQLite returns is
            // used; the query has no ORDER BY, so which row comes first is not fixed.
            if (cursor != null && cursor.moveToFirst()) {
                item = new CarTypeItem();
                item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                item.setCity_id(cursor.getString(cursor.getColumnIndexOrThrow("city_id")));
                item.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                item.setDesc(cursor.getString(cursor.getColumnIndexOrThrow("desc")));
                item.setCar_group_id(cursor.getString(cursor.getColumnIndexOrThrow("car_group_id")));
                item.setCar_type_default(cursor.getString(cursor.getColumnIndexOrThrow("car_type_default")));
                item.setEnable(cursor.getString(cursor.getColumnIndexOrThrow("enable")));
                // minute_backoff is the only column read with getInt; every other column,
                // including the 0/1-style car_type_default and enable, is kept as a string.
                item.setMinute_backoff(cursor.getInt(cursor.getColumnIndexOrThrow("minute_backoff")));
                item.setImage_name_selected(cursor.getString(cursor.getColumnIndexOrThrow("image_name_selected")));
                item.setImage_name_unselected(cursor.getString(cursor.getColumnIndexOrThrow("image_name_unselected")));
                item.setPay_mode(cursor.getString(cursor.getColumnIndexOrThrow("pay_mode")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            // Runs on every path, so the DAO is closed even after a caught exception or an empty
            // result.
            this.close();
        }

        return item;
    }

    /**
     * Looks up one type by primary-key-style id, passed as a bound text argument; the first
     * matching row is mapped, and null comes back when none matches.
     */
    public CarTypeItem findById(String id) {
        CarTypeItem item = null;
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM " + this.tableName + " WHERE id = ?";
            cursor = this.getDatabase().rawQuery(sql, new String[]{id});
            if (cursor != null && cursor.moveToFirst()) {
                item = new CarTypeItem();
                item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                item.setCity_id(cursor.getString(cursor.getColumnIndexOrThrow("city_id")));
                item.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                item.setDesc(cursor.getString(cursor.getColumnIndexOrThrow("desc")));
                item.setCar_group_id(cursor.getString(cursor.getColumnIndexOrThrow("car_group_id")));
                item.setCar_type_default(cursor.getString(cursor.getColumnIndexOrThrow("car_type_default")));
                item.setEnable(cursor.getString(cursor.getColumnIndexOrThrow("enable")));
                item.setMinute_backoff(cursor.getInt(cursor.getColumnIndexOrThrow("minute_backoff")));
                item.setImage_name_selected(cursor.getString(cursor.getColumnIndexOrThrow("image_name_selected")));
                item.setImage_name_unselected(cursor.getString(cursor.getColumnIndexOrThrow("image_name_unselected")));
                item.setPay_mode(cursor.getString(cursor.getColumnIndexOrThrow("pay_mode")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            this.close();
        }

        return item;
    }

    /**
     * Reads every row of the table, across all cities; the list is typed as CarTypeItem inside but
     * returned as a raw List.
     */
    public List getAll() {
        List<CarTypeItem> list = new ArrayList();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM " + this.tableName;
            cursor = this.getDatabase().rawQuery(sql, new String[0]);
            // moveToFirst returns false for an empty table, which skips the loop and leaves the
            // list empty rather than null.
            if (cursor != null && cursor.moveToFirst()) {
                // The do/while maps the current row before moveToNext, so the first row is kept,
                // and ends when moveToNext reports no further row.
                do {
                    CarTypeItem item = new CarTypeItem();
                    item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    item.setCity_id(cursor.getString(cursor.getColumnIndexOrThrow("city_id")));
                    item.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                    item.setDesc(cursor.getString(cursor.getColumnIndexOrThrow("desc")));
                    item.setCar_group_id(cursor.getString(cursor.getColumnIndexOrThrow("car_group_id")));
                    item.setCar_type_default(cursor.getString(cursor.getColumnIndexOrThrow("car_type_default")));
                    item.setEnable(cursor.getString(cursor.getColumnIndexOrThrow("enable")));
                    item.setMinute_backoff(cursor.getInt(cursor.getColumnIndexOrThrow("minute_backoff")));
                    item.setImage_name_selected(cursor.getString(cursor.getColumnIndexOrThrow("image_name_selected")));
                    item.setImage_name_unselected(cursor.getString(cursor.getColumnIndexOrThrow("image_name_unselected")));
                    item.setPay_mode(cursor.getString(cursor.getColumnIndexOrThrow("pay_mode")));
                    list.add(item);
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

        return list;
    }

    /**
     * Same mapping as getAll but limited to one city through a bound city_id argument; no match
     * gives an empty list.
     */
    public List findByCityId(String city_id) {
        List list = new ArrayList();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM " + this.tableName + " WHERE city_id = ?";
            cursor = this.getDatabase().rawQuery(sql, new String[]{city_id});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CarTypeItem item = new CarTypeItem();
                    item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    item.setCity_id(cursor.getString(cursor.getColumnIndexOrThrow("city_id")));
                    item.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                    item.setDesc(cursor.getString(cursor.getColumnIndexOrThrow("desc")));
                    item.setCar_group_id(cursor.getString(cursor.getColumnIndexOrThrow("car_group_id")));
                    item.setCar_type_default(cursor.getString(cursor.getColumnIndexOrThrow("car_type_default")));
                    item.setEnable(cursor.getString(cursor.getColumnIndexOrThrow("enable")));
                    item.setMinute_backoff(cursor.getInt(cursor.getColumnIndexOrThrow("minute_backoff")));
                    item.setImage_name_selected(cursor.getString(cursor.getColumnIndexOrThrow("image_name_selected")));
                    item.setImage_name_unselected(cursor.getString(cursor.getColumnIndexOrThrow("image_name_unselected")));
                    item.setPay_mode(cursor.getString(cursor.getColumnIndexOrThrow("pay_mode")));
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            // Closes the DAO after the cursor, matching the cleanup order of the other queries.
            this.close();
        }

        return list;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, which creates the only
     * CarTypeDao this class hands out.
     */
    private abstract static class CarTypeHolder {
        public static CarTypeDao instance = new CarTypeDao();
    }
}
