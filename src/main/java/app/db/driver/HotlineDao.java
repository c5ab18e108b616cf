/*
 * Builds the hotline list for one city, car type and team from the bundled driver configuration
 * database, joining the car_type and city tables to pick up the country code. configure sets the
 * inherited file and table names, and getHotlines runs one parameterised query and maps each row
 * to a HotlineItem. The singleton comes from a nested holder class.
 */
package app.db.driver;

import android.database.Cursor;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.HotlineItem;

import database.BaseAssetDatabase;

import java.util.ArrayList;
import java.util.List;

public class HotlineDao extends BaseAssetDatabase {

    public static HotlineDao getInstance() {
        return HotlineDao.InstanceHolder.instance;
    }

    @Override
    protected void configure() {
        dbName = DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite";
        assetName = "driver_config_sqlite.sqlite";
        tableName = "hotline";
    }

    public List getHotlines(String cityId, String ct, String team) {
        Cursor cursor = null;
        List list = new ArrayList();
        try {
            String strSql = "SELECT hotline.id AS id, ";
            strSql += " car_type.image_name_selected AS image, ";
            strSql += " city.country_code AS country_code, ";
            strSql += " hotline.tel_list AS tel_list, ";
            strSql += " hotline.ct AS ct, ";
            strSql += " hotline.team AS team FROM " + tableName;
            // LEFT JOINs keep hotlines that have no matching car_type or city row; for those,
            // joined columns such as country_code come back as null.
            strSql += " LEFT JOIN car_type ON car_type.id = hotline.ct ";
            strSql += " LEFT JOIN city ON city.id = hotline.city_id ";
            strSql += " WHERE ";
            strSql += " hotline.city_id = ? AND ";
            strSql += " hotline.ct = ? AND ";
            strSql += " hotline.team = ? AND ";
            strSql += " hotline.app = ? ";
            // Grouping by hotline.id yields one row per hotline, even if a join matches more than
            // one row.
            strSql += " GROUP BY hotline.id";
            // The four values bind in order to the placeholders for city_id, ct, team and app; app
            // is always bound to the fixed string "32".
            cursor = getDatabase().rawQuery(strSql, new String[]{cityId, ct, team, "32"});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HotlineItem item = new HotlineItem();
                    item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    item.setCt(cursor.getString(cursor.getColumnIndexOrThrow("ct")));
                    item.setCountry_code(cursor.getString(cursor.getColumnIndexOrThrow("country_code")));
                    item.setTel_list(cursor.getString(cursor.getColumnIndexOrThrow("tel_list")));
                    item.setTeam(cursor.getString(cursor.getColumnIndexOrThrow("team")));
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
        // The list is empty when nothing matches or when the query fails before the first row.
        return list;
    }

    private static abstract class InstanceHolder {
        public static HotlineDao instance = new HotlineDao();
    }
}
