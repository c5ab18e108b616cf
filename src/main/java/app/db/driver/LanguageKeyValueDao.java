/*
 * Looks up localized key/value rows from the bundled driver configuration database, filtered by
 * the driver's language id, a type and up to two optional values. getLanguageKeyValue first checks
 * a preference cache and queries the database only on a miss, storing any row it finds.
 * getLanguageKeyValues always queries and returns every match. Both methods pick one of three SQL
 * statements according to which optional values are non-empty, and both close the cursor and then
 * call close in finally.
 */
package app.db.driver;

import android.database.Cursor;
import android.text.TextUtils;

import com.teldevik.dataManager.sharedPreference.BasePreference;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.LanguageKeyValueItem;

import database.BaseAssetDatabase;

import java.util.ArrayList;
import java.util.List;

public class LanguageKeyValueDao extends BaseAssetDatabase {

    public static LanguageKeyValueDao getInstance() {
        return LanguageKeyValueDao.InstanceHolder.instance;
    }

    @Override
    protected void configure() {
        dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        assetName = "driver_config_sqlite.sqlite";
        tableName = "language_key_value";
    }

    /**
     * Returns the first matching row, or null when nothing matches or the query fails; null
     * results are not cached, so a later call with the same arguments queries the database again.
     */
    public LanguageKeyValueItem getLanguageKeyValue(String type, String value1, String value2) {
        // Results are cached in preferences under a key built from the query arguments
        String key = BasePreference.languageKeyCodeKey + (!TextUtils.isEmpty(type) ? "_" + type : "");
        // Example: type "menu", value1 "title" and an empty value2 give languageKeyCodeKey +
        // "_menu_title"; TextUtils.isEmpty treats null and "" alike, so either adds no segment.
        key += !TextUtils.isEmpty(value1) ? "_" + value1 : "";
        key += !TextUtils.isEmpty(value2) ? "_" + value2 : "";
        LanguageKeyValueItem item = DriverPreferenceManager.getInstance().getLanguageKeyValue(key);
        if (item != null) {
            return item;
        }

        Cursor cursor = null;
        try {
            String strSql = "";
            // value2 is used only when value1 is non-empty; with an empty value1, the lookup falls
            // back to language and type alone, whatever value2 holds.
            if (!TextUtils.isEmpty(value1) && !TextUtils.isEmpty(value2)) {
                strSql = "SELECT * FROM " + tableName + " WHERE lang = ? AND lang_type = ? AND lang_key = ? AND lang_value = ?";
                // The language id is read from the stored driver item at query time, so the filter
                // follows whichever driver item is in preferences when the call runs.
                cursor = getDatabase().rawQuery(strSql, new String[]{DriverPreferenceManager.getInstance().getDriverItem().getLanguageId(), type, value1, value2});
            } else if (!TextUtils.isEmpty(value1)) {
                strSql = "SELECT * FROM " + tableName + " WHERE lang = ? AND lang_type = ? AND lang_key = ?";
                cursor = getDatabase().rawQuery(strSql, new String[]{DriverPreferenceManager.getInstance().getDriverItem().getLanguageId(), type, value1});
            } else {
                strSql = "SELECT * FROM " + tableName + " WHERE lang = ? AND lang_type = ?";
                cursor = getDatabase().rawQuery(strSql, new String[]{DriverPreferenceManager.getInstance().getDriverItem().getLanguageId(), type});
            }

            if (cursor != null && cursor.moveToFirst()) {
                item = new LanguageKeyValueItem();
                item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                item.setLang(cursor.getString(cursor.getColumnIndexOrThrow("lang")));
                item.setLang_type(cursor.getString(cursor.getColumnIndexOrThrow("lang_type")));
                item.setLang_key(cursor.getString(cursor.getColumnIndexOrThrow("lang_key")));
                item.setLang_value(cursor.getString(cursor.getColumnIndexOrThrow("lang_value")));
                item.setLang_desc(cursor.getString(cursor.getColumnIndexOrThrow("lang_desc")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

            close();
        }

        // The save comes after the finally block, so the cache is written only once the cursor is
        // closed, and only for a found row.
        if (item != null) {
            DriverPreferenceManager.getInstance().saveLanguageKeyValue(key, item);
        }

        return item;
    }

    /**
     * Unlike the single lookup, this never touches the preference cache, and it returns null, not
     * an empty list, when no row matches or the query fails before the first row.
     */
    public List getLanguageKeyValues(String type, String value1, String value2) {
        Cursor cursor = null;
        List list = null;
        try {
            String strSql = "";
            // This is the same three-way choice of statement as in getLanguageKeyValue: four
            // filters when both values are set, three when only value1 is set, otherwise language
            // and type.
            if (!TextUtils.isEmpty(value1) && !TextUtils.isEmpty(value2)) {
                strSql = "SELECT * FROM " + tableName + " WHERE lang = ? AND lang_type = ? AND lang_key = ? AND lang_value = ?";
                cursor = getDatabase().rawQuery(strSql, new String[]{DriverPreferenceManager.getInstance().getDriverItem().getLanguageId(), type, value1, value2});
            } else if (!TextUtils.isEmpty(value1)) {
                strSql = "SELECT * FROM " + tableName + " WHERE lang = ? AND lang_type = ? AND lang_key = ?";
                cursor = getDatabase().rawQuery(strSql, new String[]{DriverPreferenceManager.getInstance().getDriverItem().getLanguageId(), type, value1});
            } else {
                strSql = "SELECT * FROM " + tableName + " WHERE lang = ? AND lang_type = ?";
                cursor = getDatabase().rawQuery(strSql, new String[]{DriverPreferenceManager.getInstance().getDriverItem().getLanguageId(), type});
            }

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                // The list is created only here, so callers must handle null; a failure after the
                // first row leaves a partly filled list.
                list = new ArrayList();
                do {
                    LanguageKeyValueItem item = new LanguageKeyValueItem();
                    item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    item.setLang(cursor.getString(cursor.getColumnIndexOrThrow("lang")));
                    item.setLang_type(cursor.getString(cursor.getColumnIndexOrThrow("lang_type")));
                    item.setLang_key(cursor.getString(cursor.getColumnIndexOrThrow("lang_key")));
                    item.setLang_value(cursor.getString(cursor.getColumnIndexOrThrow("lang_value")));
                    item.setLang_desc(cursor.getString(cursor.getColumnIndexOrThrow("lang_desc")));
                    list.add(item);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

            close();
        }
        return list;
    }

    private static abstract class InstanceHolder {
        public static LanguageKeyValueDao instance = new LanguageKeyValueDao();
    }
}
