/*
 * Reads one row of the "app" table from a bundled SQLite config and copies four of its columns
 * into an AppItem. getInstance hands out one shared DAO, configure sets the versioned file name,
 * asset name and table, and findByAppId runs the query, then closes the cursor and the DAO.
 */
package app.db.driver;

import android.database.Cursor;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.AppItem;

import database.BaseAssetDatabase;

public class AppDao extends BaseAssetDatabase {
    public static AppDao getInstance() {
        return AppDao.AppHolder.instance;
    }

    @Override
    protected void configure() {
        // The driver DB version is prefixed to the file name, e.g. version "12" gives
        // "12driver_config_sqlite.sqlite", while assetName stays unprefixed.
        this.dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        this.assetName = "driver_config_sqlite.sqlite";
        this.tableName = "app";
    }

    public AppItem findByAppId(String app_id) {
        AppItem item = null;
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM " + this.tableName + " WHERE app_id = ?";
            cursor = this.getDatabase().rawQuery(sql, new String[]{app_id});
            // Only the first matching row is read; with no match, or a failure before a row is
            // read, null is returned.
            if (cursor != null && cursor.moveToFirst()) {
                item = new AppItem();
                item.setApp_id(cursor.getString(cursor.getColumnIndexOrThrow("app_id")));
                item.setApp_desc(cursor.getString(cursor.getColumnIndexOrThrow("app_desc")));
                item.setCity_list(cursor.getString(cursor.getColumnIndexOrThrow("city_list")));
                item.setCt_list(cursor.getString(cursor.getColumnIndexOrThrow("ct_list")));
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
     * The JVM initializes this holder once, on the first getInstance call, which creates the
     * single AppDao.
     */
    private abstract static class AppHolder {
        public static AppDao instance = new AppDao();
    }
}
