/*
 * Reads single settings from the config_key_value table of the driver config database, with a
 * cache in driver preferences placed in front. Both key lookups build a preference key from their
 * arguments, return a cached item if one exists, and otherwise query the table with defaults for
 * empty arguments and cache what they find. getConfigVersion reads the config_version entry
 * directly, without the cache.
 */
package app.db.driver;

import android.database.Cursor;
import android.text.TextUtils;

import com.teldevik.dataManager.sharedPreference.BasePreference;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.ConfigKeyValueItem;

import database.BaseAssetDatabase;

public class ConfigKeyValueDao extends BaseAssetDatabase {

    private abstract static class InstanceHolder {
        public static ConfigKeyValueDao INSTANCE = new ConfigKeyValueDao();
    }

    public static ConfigKeyValueDao getInstance() {
        return ConfigKeyValueDao.InstanceHolder.INSTANCE;
    }

    @Override
    protected void configure() {
        dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        assetName = "driver_config_sqlite.sqlite";
        tableName = "config_key_value";
    }

    /**
     * Example: configKey "fare", ct "", app "5", cityId "9" gives the cache key prefix +
     * "_fare_5_9", and on a cache miss the query uses ct "-1".
     */
    public ConfigKeyValueItem getConfigKeyValue(String configKey, String ct, String app, String cityId) {
        // Cache key in the preferences, built from the non-empty arguments
        String configCodeKey = BasePreference.configKeyCodeKey + (!TextUtils.isEmpty(configKey) ? ("_" + configKey) : "");
        configCodeKey += (!TextUtils.isEmpty(ct) ? ("_" + ct) : "");
        configCodeKey += (!TextUtils.isEmpty(app) ? ("_" + app) : "");
        configCodeKey += (!TextUtils.isEmpty(cityId) ? ("_" + cityId) : "");
        ConfigKeyValueItem configKeyValueItem = DriverPreferenceManager.getInstance().getConfigKeyValue(configCodeKey);
        // On a cache hit the database is never opened.
        if (configKeyValueItem != null) return configKeyValueItem;

        // Empty arguments are replaced only after the cache key is built, so the key reflects what
        // the caller passed, not these defaults.
        cityId = TextUtils.isEmpty(cityId) ? "-1" : cityId;
        ct = TextUtils.isEmpty(ct) ? "-1" : ct;
        app = TextUtils.isEmpty(app) ? "32" : app;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + tableName + " WHERE config_key = ? AND city_id = ? AND ct = ? AND app = ?";
            cursor = getDatabase().rawQuery(sql, new String[]{configKey, cityId, ct, app});
            if (cursor != null && cursor.moveToFirst()) {
                configKeyValueItem = new ConfigKeyValueItem();
                configKeyValueItem.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                configKeyValueItem.setApp(cursor.getString(cursor.getColumnIndexOrThrow("app")));
                configKeyValueItem.setCity_id(cursor.getString(cursor.getColumnIndexOrThrow("city_id")));
                configKeyValueItem.setCt(cursor.getString(cursor.getColumnIndexOrThrow("ct")));
                configKeyValueItem.setConfig_type(cursor.getString(cursor.getColumnIndexOrThrow("config_type")));
                configKeyValueItem.setConfig_key(cursor.getString(cursor.getColumnIndexOrThrow("config_key")));
                configKeyValueItem.setConfig_value(cursor.getString(cursor.getColumnIndexOrThrow("config_value")));
                configKeyValueItem.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("remark")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }
        // Only found items are cached, so a key with no row queries the database again on every
        // call.
        if (configKeyValueItem != null) {
            DriverPreferenceManager.getInstance().saveConfigKeyValue(configCodeKey, configKeyValueItem);
        }
        return configKeyValueItem;
    }

    /**
     * Same lookup as getConfigKeyValue, but the city comes from the stored driver item. That city
     * id is always appended to the cache key and is bound as it is, without the "-1" default for
     * empty values.
     */
    public ConfigKeyValueItem getConfigKeyValueForCurrentCity(String configKey, String ct, String app) {
        String cityId = DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        String configCodeKey = BasePreference.configKeyCodeKey + (!TextUtils.isEmpty(configKey) ? ("_" + configKey) : "");
        configCodeKey += (!TextUtils.isEmpty(ct) ? ("_" + ct) : "");
        configCodeKey += (!TextUtils.isEmpty(app) ? ("_" + app) : "");
        configCodeKey += "_" + cityId;

        ConfigKeyValueItem configKeyValueItem = DriverPreferenceManager.getInstance().getConfigKeyValue(configCodeKey);
        if (configKeyValueItem != null) return configKeyValueItem;

        ct = TextUtils.isEmpty(ct) ? "-1" : ct;
        app = TextUtils.isEmpty(app) ? "32" : app;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + tableName + " WHERE config_key = ? AND city_id = ? AND ct = ? AND app = ?";
            cursor = getDatabase().rawQuery(sql, new String[]{configKey, cityId, ct, app});
            if (cursor != null && cursor.moveToFirst()) {
                configKeyValueItem = new ConfigKeyValueItem();
                configKeyValueItem.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                configKeyValueItem.setApp(cursor.getString(cursor.getColumnIndexOrThrow("app")));
                configKeyValueItem.setCity_id(cursor.getString(cursor.getColumnIndexOrThrow("city_id")));
                configKeyValueItem.setCt(cursor.getString(cursor.getColumnIndexOrThrow("ct")));
                configKeyValueItem.setConfig_type(cursor.getString(cursor.getColumnIndexOrThrow("config_type")));
                configKeyValueItem.setConfig_key(cursor.getString(cursor.getColumnIndexOrThrow("config_key")));
                configKeyValueItem.setConfig_value(cursor.getString(cursor.getColumnIndexOrThrow("config_value")));
                configKeyValueItem.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("remark")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }
        if (configKeyValueItem != null) {
            DriverPreferenceManager.getInstance().saveConfigKeyValue(configCodeKey, configKeyValueItem);
        }
        return configKeyValueItem;
    }

    /**
     * Returns the config_value of the first config_version row. It returns null when there is no
     * such row or the query throws.
     */
    public String getConfigVersion() {
        String configValue = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + tableName + " WHERE config_key = ?";
            cursor = getDatabase().rawQuery(sql, new String[]{"config_version"});
            if (cursor != null && cursor.moveToFirst()) {
                configValue = cursor.getString(cursor.getColumnIndexOrThrow("config_value"));
            }
            // The finally block still closes the cursor and the DAO after this return.
            return configValue;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }
        return null;
    }
}
