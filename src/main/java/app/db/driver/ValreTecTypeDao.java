/*
 * Lists the rows of the driver_doc_type table in the driver config database whose ct column equals
 * a given value, mapping each to a ValreTecTypeItem. It shares the configuration and singleton
 * pattern of the other DAOs in this package, and closes its cursor and the DAO after each query.
 */
package app.db.driver;

import android.database.Cursor;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.ValreTecTypeItem;

import database.BaseAssetDatabase;

import java.util.ArrayList;
import java.util.List;

public class ValreTecTypeDao extends BaseAssetDatabase {

    private abstract static class InstanceHolder {
        public static ValreTecTypeDao INSTANCE = new ValreTecTypeDao();
    }

    public static ValreTecTypeDao getInstance() {
        return ValreTecTypeDao.InstanceHolder.INSTANCE;
    }

    @Override
    protected void configure() {
        dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        assetName = "driver_config_sqlite.sqlite";
        tableName = "driver_doc_type";
    }

    /**
     * Returns a raw List holding one item per matching row, in query order. The list is empty when
     * nothing matches or the query throws, and a throw partway through the loop leaves the rows
     * read so far in the list. The match is exact equality on ct, unlike the list-membership match
     * on ct_list in ComplainTypeDao.
     */
    public List findValreTecTypes(String ct) {
        List valreTecTypeItems = new ArrayList();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + tableName + " WHERE ct = ?";
            cursor = getDatabase().rawQuery(sql, new String[]{ct});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // A new item per row keeps list entries independent. Every column is read as a
                    // string, so flags such as pic_required and counts such as expire_days_before
                    // reach callers unparsed.
                    ValreTecTypeItem valreTecTypeItem = new ValreTecTypeItem();
                    valreTecTypeItem.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    valreTecTypeItem.setCt(cursor.getString(cursor.getColumnIndexOrThrow("ct")));
                    valreTecTypeItem.setCar_option_id(cursor.getString(cursor.getColumnIndexOrThrow("car_option_id")));
                    valreTecTypeItem.setDoc_name(cursor.getString(cursor.getColumnIndexOrThrow("doc_name")));
                    valreTecTypeItem.setDoc_desc(cursor.getString(cursor.getColumnIndexOrThrow("doc_desc")));
                    valreTecTypeItem.setPic_display(cursor.getString(cursor.getColumnIndexOrThrow("pic_display")));
                    valreTecTypeItem.setPic_required(cursor.getString(cursor.getColumnIndexOrThrow("pic_required")));
                    valreTecTypeItem.setDoc_number_display(cursor.getString(cursor.getColumnIndexOrThrow("doc_number_display")));
                    valreTecTypeItem.setDoc_number_required(cursor.getString(cursor.getColumnIndexOrThrow("doc_number_required")));
                    valreTecTypeItem.setExpire_days_display(cursor.getString(cursor.getColumnIndexOrThrow("expire_days_display")));
                    valreTecTypeItem.setExpire_days_required(cursor.getString(cursor.getColumnIndexOrThrow("expire_days_required")));
                    valreTecTypeItem.setExpire_days_before(cursor.getString(cursor.getColumnIndexOrThrow("expire_days_before")));
                    valreTecTypeItem.setPic_sample(cursor.getString(cursor.getColumnIndexOrThrow("pic_sample")));

                    valreTecTypeItems.add(valreTecTypeItem);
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
        return valreTecTypeItems;
    }
}
