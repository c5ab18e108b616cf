/*
 * Finds the language row for a city in the city_language table of the driver config database. It
 * holds a single shared instance reached through getInstance and closes its cursor and the DAO
 * after each lookup.
 */
package app.db.driver;

import android.database.Cursor;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.CityLanguageItem;

import database.BaseAssetDatabase;

public class CityLanguageDao extends BaseAssetDatabase {

    private abstract static class InstanceHolder {
        public static CityLanguageDao INSTANCE = new CityLanguageDao();
    }

    public static CityLanguageDao getInstance() {
        return CityLanguageDao.InstanceHolder.INSTANCE;
    }

    @Override
    protected void configure() {
        dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        assetName = "driver_config_sqlite.sqlite";
        tableName = "city_language";
    }

    /**
     * Only the row with sequence 1 is wanted, and the value is bound as the string "1". Returns
     * null when no such row exists or the query throws. If several rows match, only the first is
     * mapped.
     */
    public CityLanguageItem findCityLanguage(String cityId) {
        CityLanguageItem cityLanguageItem = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + tableName + " WHERE city_id = ? AND sequence = ?";
            cursor = getDatabase().rawQuery(sql, new String[]{cityId, "1"});
            if (cursor != null && cursor.moveToFirst()) {
                cityLanguageItem = new CityLanguageItem();
                cityLanguageItem.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                cityLanguageItem.setCity_id(cursor.getString(cursor.getColumnIndexOrThrow("city_id")));
                cityLanguageItem.setLanguage(cursor.getString(cursor.getColumnIndexOrThrow("language")));
                cityLanguageItem.setSequence(cursor.getString(cursor.getColumnIndexOrThrow("sequence")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }
        return cityLanguageItem;
    }
}
