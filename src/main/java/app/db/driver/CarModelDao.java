/*
 * Reads every car_model row that matches both a city id and a ct value, turning each row into a
 * DriverCarModelItem. It uses the same versioned file name, asset name and cleanup pattern as the
 * other driver DAOs shown here, and differs only in its table and columns.
 */
package app.db.driver;

import android.database.Cursor;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverCarModelItem;

import database.BaseAssetDatabase;

import java.util.ArrayList;
import java.util.List;

public class CarModelDao extends BaseAssetDatabase {
    public static CarModelDao getInstance() {
        return CarModelDao.CarModelHolder.instance;
    }

    @Override
    protected void configure() {
        // Same naming rule as the other driver DAOs: the driver DB version from
        // DriverPreferenceManager is prefixed to the file name, so a different version yields a
        // different file name.
        this.dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        this.assetName = "driver_config_sqlite.sqlite";
        this.tableName = "car_model";
    }

    /**
     * Returns a raw List of DriverCarModelItem that is never null; it is empty when no row matches
     * or when the query fails before the first row.
     */
    public List findByCityAndCt(String city_id, String ct) {
        List list = new ArrayList();
        Cursor cursor = null;

        try {
            // Both values go in as bound ? arguments, so they are compared as text values and
            // never become part of the SQL text.
            String sql = "SELECT * FROM " + this.tableName + " WHERE city_id = ? AND ct = ?";
            cursor = this.getDatabase().rawQuery(sql, new String[]{city_id, ct});
            if (cursor != null && cursor.moveToFirst()) {
                // The do/while reads the row that moveToFirst positioned on before advancing, so
                // the first row is kept, and stops once moveToNext returns false.
                do {
                    DriverCarModelItem item = new DriverCarModelItem();
                    item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    item.setCity_id(cursor.getString(cursor.getColumnIndexOrThrow("city_id")));
                    item.setCt(cursor.getString(cursor.getColumnIndexOrThrow("ct")));
                    item.setBrand_name(cursor.getString(cursor.getColumnIndexOrThrow("brand_name")));
                    item.setModel_name(cursor.getString(cursor.getColumnIndexOrThrow("model_name")));
                    item.setModel_desc(cursor.getString(cursor.getColumnIndexOrThrow("model_desc")));
                    item.setPic(cursor.getString(cursor.getColumnIndexOrThrow("pic")));
                    item.setSeat(cursor.getString(cursor.getColumnIndexOrThrow("seat")));
                    item.setCar_option_allow(cursor.getString(cursor.getColumnIndexOrThrow("car_option_allow")));
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            // Runs after the cursor is closed, on success, on an empty result and after a caught
            // exception alike.
            this.close();
        }

        return list;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call.
     */
    private abstract static class CarModelHolder {
        public static CarModelDao instance = new CarModelDao();
    }
}
