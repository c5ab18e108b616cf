/*
 * Lists complaint types from the driver_complain_type table of the driver config database whose
 * comma-separated ct_list contains a given ct value. Each matching row becomes a ComplainTypeItem
 * in the returned list, which is empty when nothing matches or the query fails.
 */
package app.db.driver;

import android.database.Cursor;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.ComplainTypeItem;

import database.BaseAssetDatabase;

import java.util.ArrayList;
import java.util.List;

public class ComplainTypeDao extends BaseAssetDatabase {

    private abstract static class InstanceHolder {
        public static ComplainTypeDao INSTANCE = new ComplainTypeDao();
    }

    public static ComplainTypeDao getInstance() {
        return ComplainTypeDao.InstanceHolder.INSTANCE;
    }

    @Override
    protected void configure() {
        dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        assetName = "driver_config_sqlite.sqlite";
        tableName = "driver_complain_type";
    }

    /**
     * Returns a raw List of ComplainTypeItem. The cursor and the DAO are closed in finally whether
     * the query succeeds or not.
     */
    public List findComplainTypes(String ct) {
        List complainTypeItems = new ArrayList();
        Cursor cursor = null;
        try {
            // Matches ct as one element of the comma-separated ct_list
            String sql = "SELECT * FROM " + tableName + " WHERE (',' || ct_list || ',') LIKE ?";
            // Commas on both sides of the ct_list value and the pattern force whole-element
            // matches. With ct_list "1,2,10", ct "1" matches ",1,2,10," but ct "0" does not match
            // ",10,". A null ct_list makes the concatenation NULL, so that row never matches. A %
            // or _ inside ct acts as a LIKE wildcard.
            cursor = getDatabase().rawQuery(sql, new String[]{"%," + ct + ",%"});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ComplainTypeItem complainTypeItem = new ComplainTypeItem();
                    complainTypeItem.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    complainTypeItem.setCt_list(cursor.getString(cursor.getColumnIndexOrThrow("ct_list")));
                    complainTypeItem.setType_code(cursor.getString(cursor.getColumnIndexOrThrow("type_code")));
                    complainTypeItem.setStatus_list(cursor.getString(cursor.getColumnIndexOrThrow("status_list")));
                    complainTypeItem.setScreen_code(cursor.getString(cursor.getColumnIndexOrThrow("screen_code")));
                    complainTypeItem.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("remark")));

                    complainTypeItems.add(complainTypeItem);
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
        return complainTypeItems;
    }
}
