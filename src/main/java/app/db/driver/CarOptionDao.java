/*
 * Maps rows of the car_option table into CarOptionItem objects in three ways: every row, rows
 * whose option_name matches a LIKE pattern and whose id is in a list parsed from a comma-separated
 * string, and the first row whose option_name equals a given value. All three copy the same eleven
 * columns the same way, use the versioned database name set in configure, and in a finally block
 * close the cursor and then the DAO. The list methods return an empty list when nothing matches,
 * except that findOptionsByNameAndIds returns null for a null or empty id string.
 */
package app.db.driver;

import android.database.Cursor;
import android.text.TextUtils;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.CarOptionItem;

import database.BaseAssetDatabase;

import java.util.ArrayList;
import java.util.List;

public class CarOptionDao extends BaseAssetDatabase {
    public static CarOptionDao getInstance() {
        return CarOptionDao.CarOptionHolder.instance;
    }

    @Override
    protected void configure() {
        // The driver DB version is prefixed to the file name; the asset name carries no prefix.
        this.dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        this.assetName = "driver_config_sqlite.sqlite";
        this.tableName = "car_option";
    }

    /**
     * Unfiltered read of the whole table; the result is an empty list, not null, when the table
     * has no rows or the query fails at once.
     */
    public List getAllOptions() {
        List list = new ArrayList();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM " + this.tableName;
            // An empty argument array is passed because this SQL has no ? placeholders.
            cursor = this.getDatabase().rawQuery(sql, new String[0]);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CarOptionItem item = new CarOptionItem();
                    item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    item.setCar_option_group_name(cursor.getString(cursor.getColumnIndexOrThrow("car_option_group_name")));
                    item.setCt_list(cursor.getString(cursor.getColumnIndexOrThrow("ct_list")));
                    item.setOption_name(cursor.getString(cursor.getColumnIndexOrThrow("option_name")));
                    item.setInput_type(cursor.getString(cursor.getColumnIndexOrThrow("input_type")));
                    item.setHas_value(cursor.getString(cursor.getColumnIndexOrThrow("has_value")));
                    item.setOption_default(cursor.getString(cursor.getColumnIndexOrThrow("option_default")));
                    item.setIs_display(cursor.getString(cursor.getColumnIndexOrThrow("is_display")));
                    item.setImage_name_selected(cursor.getString(cursor.getColumnIndexOrThrow("image_name_selected")));
                    item.setImage_name_unselected(cursor.getString(cursor.getColumnIndexOrThrow("image_name_unselected")));
                    // is_selected_refresh_ui is the only column read as an int; every other column
                    // is read as a string, and both other query methods keep this split.
                    item.setIs_selected_refresh_ui(cursor.getInt(cursor.getColumnIndexOrThrow("is_selected_refresh_ui")));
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
     * Callers must handle two empty outcomes: null when ids is null or empty, and an empty list
     * when nothing matches.
     */
    public List findOptionsByNameAndIds(String option_name, String ids) {
        if (TextUtils.isEmpty(ids)) {
            return null;
        } else {
            List idList = new ArrayList();
            // For example, ids "3:1,7,x:2" splits into "3:1", "7" and "x:2"; the colon split then
            // yields "3", "7" and "x", so idList becomes [3, 7].
            String[] idArr = ids.split(",");
            int count = idArr.length;

            for(int index = 0; index < count; ++index) {
                String id = idArr[index];

                try {
                    // Entries look like "id:..."; only the numeric part before the colon is used.
                    String itemId = id.split(":")[0];
                    // An entry that does not parse as an int is printed and dropped, and the loop
                    // carries on with the next entry; parseInt accepts a leading sign, so "-4" is
                    // kept as -4.
                    idList.add(Integer.parseInt(itemId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            List list = new ArrayList();
            Cursor cursor = null;

            try {
                // The ids are joined straight into the IN clause text, e.g. [3, 7] gives "id IN
                // (3,7)"; only Integer values reach this text. option_name is bound, but as a LIKE
                // pattern, so any % or _ in it acts as a wildcard, and SQLite's LIKE ignores case
                // for ASCII letters by default.
                String sql = "SELECT * FROM " + this.tableName + " WHERE option_name LIKE ? AND id IN (" + TextUtils.join(",", idList) + ")";
                cursor = this.getDatabase().rawQuery(sql, new String[]{option_name});
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        CarOptionItem item = new CarOptionItem();
                        item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                        item.setCar_option_group_name(cursor.getString(cursor.getColumnIndexOrThrow("car_option_group_name")));
                        item.setCt_list(cursor.getString(cursor.getColumnIndexOrThrow("ct_list")));
                        item.setOption_name(cursor.getString(cursor.getColumnIndexOrThrow("option_name")));
                        item.setInput_type(cursor.getString(cursor.getColumnIndexOrThrow("input_type")));
                        item.setHas_value(cursor.getString(cursor.getColumnIndexOrThrow("has_value")));
                        item.setOption_default(cursor.getString(cursor.getColumnIndexOrThrow("option_default")));
                        item.setIs_display(cursor.getString(cursor.getColumnIndexOrThrow("is_display")));
                        item.setImage_name_selected(cursor.getString(cursor.getColumnIndexOrThrow("image_name_selected")));
                        item.setImage_name_unselected(cursor.getString(cursor.getColumnIndexOrThrow("image_name_unselected")));
                        item.setIs_selected_refresh_ui(cursor.getInt(cursor.getColumnIndexOrThrow("is_selected_refresh_ui")));
                        list.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                // Closing the DAO follows closing the cursor, whichever way the query ended.
                this.close();
            }

            return list;
        }
    }

    /**
     * Unlike findOptionsByNameAndIds, this compares option_name with =, so no wildcards apply;
     * only the first matching row is used and null is returned when none matches.
     */
    public CarOptionItem findByOptionName(String option_name) {
        CarOptionItem item = null;
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM " + this.tableName + " WHERE option_name = ?";
            cursor = this.getDatabase().rawQuery(sql, new String[]{option_name});
            if (cursor != null && cursor.moveToFirst()) {
                item = new CarOptionItem();
                item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                item.setCar_option_group_name(cursor.getString(cursor.getColumnIndexOrThrow("car_option_group_name")));
                item.setCt_list(cursor.getString(cursor.getColumnIndexOrThrow("ct_list")));
                item.setOption_name(cursor.getString(cursor.getColumnIndexOrThrow("option_name")));
                item.setInput_type(cursor.getString(cursor.getColumnIndexOrThrow("input_type")));
                item.setHas_value(cursor.getString(cursor.getColumnIndexOrThrow("has_value")));
                item.setOption_default(cursor.getString(cursor.getColumnIndexOrThrow("option_default")));
                item.setIs_display(cursor.getString(cursor.getColumnIndexOrThrow("is_display")));
                item.setImage_name_selected(cursor.getString(cursor.getColumnIndexOrThrow("image_name_selected")));
                item.setImage_name_unselected(cursor.getString(cursor.getColumnIndexOrThrow("image_name_unselected")));
                item.setIs_selected_refresh_ui(cursor.getInt(cursor.getColumnIndexOrThrow("is_selected_refresh_ui")));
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
     * The JVM initializes this holder once, on the first getInstance call.
     */
    private abstract static class CarOptionHolder {
        public static CarOptionDao instance = new CarOptionDao();
    }
}
