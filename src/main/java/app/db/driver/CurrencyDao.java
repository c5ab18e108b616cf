/*
 * Finds a currency by id in the currency table of the driver config database and maps its id, code
 * and symbol into a CurrencyItem. One shared instance is reached through getInstance.
 */
package app.db.driver;

import android.database.Cursor;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.CurrencyItem;

import database.BaseAssetDatabase;

public class CurrencyDao extends BaseAssetDatabase {

    private abstract static class InstanceHolder {
        public static CurrencyDao INSTANCE = new CurrencyDao();
    }

    public static CurrencyDao getInstance() {
        return CurrencyDao.InstanceHolder.INSTANCE;
    }

    @Override
    protected void configure() {
        dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        assetName = "driver_config_sqlite.sqlite";
        tableName = "currency";
    }

    /**
     * Returns null when no row has the id or the query throws; with several matches only the first
     * row is mapped. The cursor and the DAO are closed in finally in every case.
     */
    public CurrencyItem findCurrency(String currencyId) {
        CurrencyItem currencyItem = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + tableName + " WHERE id = ?";
            cursor = getDatabase().rawQuery(sql, new String[]{currencyId});
            if (cursor != null && cursor.moveToFirst()) {
                currencyItem = new CurrencyItem();
                currencyItem.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                currencyItem.setCode(cursor.getString(cursor.getColumnIndexOrThrow("code")));
                currencyItem.setSymbol(cursor.getString(cursor.getColumnIndexOrThrow("symbol")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }
        return currencyItem;
    }
}
