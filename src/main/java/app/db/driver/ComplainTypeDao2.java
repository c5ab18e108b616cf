/*
 * Looks up a single complaint-type row by id in a bundled driver configuration SQLite database and
 * maps its columns onto a ComplainTypeItem. configure assigns the inherited database, asset and
 * table names, and getComplainType relies on them through getDatabase and close. The one shared
 * instance comes from a nested holder class.
 */
package app.db.driver;

import android.database.Cursor;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.ComplainTypeItem;

import database.BaseAssetDatabase;

public class ComplainTypeDao2 extends BaseAssetDatabase {

    public static ComplainTypeDao2 getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    protected void configure() {
        // The database file name starts with the driver DB version held in preferences, so it
        // changes with that version while the asset name below stays fixed.
        dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        assetName = "driver_config_sqlite.sqlite";
        tableName = "user_complain_type";
    }

    /**
     * Returns null when no row has this id or the query throws; if several rows matched, only the
     * first would be read.
     */
    public ComplainTypeItem getComplainType(String id) {
        Cursor cursor = null;
        ComplainTypeItem item = null;
        try {
            String strSql = "SELECT * FROM " + tableName + " WHERE id = ?";
            cursor = getDatabase().rawQuery(strSql, new String[]{id});
            if(cursor != null && cursor.moveToFirst()){
                item = new ComplainTypeItem();
                item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                item.setCt_list(cursor.getString(cursor.getColumnIndexOrThrow("ct_list")));
                item.setType_code(cursor.getString(cursor.getColumnIndexOrThrow("type_code")));
                item.setStatus_list(cursor.getString(cursor.getColumnIndexOrThrow("status_list")));
                item.setScreen_code(cursor.getString(cursor.getColumnIndexOrThrow("screen_code")));
                item.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("remark")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null)
                cursor.close();

            close();
        }
        return item;
    }

    private static abstract class InstanceHolder {
        public static ComplainTypeDao2 instance = new ComplainTypeDao2();
    }
}
