/*
 * Reads every driver-suspend row with a given type code from the bundled driver configuration
 * database and returns them as DriverSuspendItem objects. The singleton is held in a lazily loaded
 * nested class, and configure fills the inherited names that getDatabase uses. Each query closes
 * its cursor and then calls close in finally.
 */
package app.db.driver;

import android.database.Cursor;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverSuspendItem;

import database.BaseAssetDatabase;

import java.util.ArrayList;
import java.util.List;

public class DriverSuspendDao extends BaseAssetDatabase {

    public static DriverSuspendDao getInstance() {
        return DriverSuspendDao.InstanceHolder.instance;
    }

    @Override
    protected void configure() {
        dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        assetName = "driver_config_sqlite.sqlite";
        tableName = "driver_suspend_type";
    }

    /**
     * Returns an empty list, never null, when nothing matches; if reading fails midway, the
     * exception is printed and the rows already added are still returned.
     */
    public List getDriverSuspendsByType(String type) {
        Cursor cursor = null;
        List list = new ArrayList();
        try {
            String strSql = "SELECT * FROM " + tableName + " WHERE type_code = ?";
            cursor = getDatabase().rawQuery(strSql, new String[]{type});
            if (cursor != null && cursor.moveToFirst()) {
                // A do-while fits here because moveToFirst has already placed the cursor on the
                // first row, so that row is mapped before moveToNext is tried.
                do {
                    DriverSuspendItem item = new DriverSuspendItem();
                    item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    item.setCtList(cursor.getString(cursor.getColumnIndexOrThrow("ct_list")));
                    item.setTypeCode(cursor.getString(cursor.getColumnIndexOrThrow("type_code")));
                    item.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("remark")));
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
        public static DriverSuspendDao instance = new DriverSuspendDao();
    }
}
