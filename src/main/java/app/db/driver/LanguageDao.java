/*
 * Fetches one language row by id from the bundled driver configuration database and copies its
 * name, display name and key columns into a LanguageItem. configure sets the inherited file and
 * table names before getDatabase is used. The single instance lives in a nested holder class that
 * the JVM initializes on the first getInstance call.
 */
package app.db.driver;

import android.database.Cursor;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.LanguageItem;

import database.BaseAssetDatabase;

public class LanguageDao extends BaseAssetDatabase {

    public static LanguageDao getInstance() {
        return LanguageDao.InstanceHolder.instance;
    }

    @Override
    protected void configure() {
        dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        assetName = "driver_config_sqlite.sqlite";
        tableName = "language";
    }

    /**
     * Gives null for an unknown id or a failed query; a missing column throws inside the try, so a
     * partly filled item can still be returned.
     */
    public LanguageItem getLanguage(String id) {
        Cursor cursor = null;
        LanguageItem item = null;
        try {
            String strSql = "SELECT * FROM " + tableName + " WHERE id = ?";
            cursor = getDatabase().rawQuery(strSql, new String[]{id});
            if (cursor != null && cursor.moveToFirst()) {
                item = new LanguageItem();
                item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                item.setLanguage_name(cursor.getString(cursor.getColumnIndexOrThrow("language_name")));
                item.setLanguage_display_name(cursor.getString(cursor.getColumnIndexOrThrow("language_display_name")));
                item.setGoogle_api(cursor.getString(cursor.getColumnIndexOrThrow("google_api")));
                item.setAndroid_key(cursor.getString(cursor.getColumnIndexOrThrow("android_key")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

            // Runs in finally, so it happens even when the query throws.
            close();
        }
        return item;
    }

    private static abstract class InstanceHolder {
        public static LanguageDao instance = new LanguageDao();
    }
}
