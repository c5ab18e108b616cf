/*
 * Singleton data-access object over the SCHEDULE table. It inserts rows holding bid, did and three
 * timestamps stored as text, reads rows back into ScheduleItem objects, and deletes rows by bid or
 * all at once. Every public method works through getDatabase() and calls close() in its finally
 * block. Any exception is printed and swallowed rather than thrown, so on failure callers get a
 * default result: 0, an empty or partial list, or null.
 */
package database;

import app.util.AppLogger;
import app.util.DateUtils;

import android.database.Cursor;

import app.core.Formats;

import com.teldevik.model.ScheduleItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleDao extends AssetDatabase{
    /**
     * Keeping the instance in a nested class defers building the singleton until getInstance first
     * touches Holder, and Java class initialization runs that creation once.
     */
    private abstract static class Holder {
        public static ScheduleDao instance = new ScheduleDao();
    }

    public static ScheduleDao getInstance() {
        return Holder.instance;
    }

    /**
     * Sets the names the base class works with; tableName is also concatenated into every SQL
     * string below, so changing it retargets all queries.
     */
    @Override
    protected void configure (){
        this.dbName = "schedule3.db";
        this.assetName = "schedule3.db";
        this.tableName = "SCHEDULE";
    }

    /**
     * Inserts one row, then reads back the largest id in the table and returns it as the new row's
     * id. Returns 0 if anything throws or the select finds no row. If the insert succeeds but the
     * select fails, the row stays inserted and 0 is still returned.
     */
    public int insertSchedule(String schedulerId, String driverId, Date pickupTime, Date startTime, Date endTime) {

        Cursor cursor = null;
        try{
            String sql1 = "INSERT INTO "+tableName+" (" +
                    "bid," +
                    "did," +
                    "pickup_time," +
                    "start_time," +
                    "end_time" +
                    ") VALUES (?,?,?,?,?)";

            // All three dates are written as text through Formats.dateTimeSecondFormat, the same
            // form the reads below pass to parseDate.
            getDatabase().execSQL(sql1, new Object[] {
                    schedulerId,
                    driverId,
                    Formats.dateTimeSecondFormat.format(pickupTime),
                    Formats.dateTimeSecondFormat.format(startTime),
                    Formats.dateTimeSecondFormat.format(endTime)
            });


            // The id comes from a separate query ordered by id, not from the insert statement
            // itself.
            String sql2 = "SELECT id FROM "+tableName+" ORDER BY id DESC LIMIT 1";
            cursor = getDatabase().rawQuery(sql2,null);
            int id = 0;

            if(cursor!=null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                }
            }
            return id;

        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            // The cursor is closed before the database, and both run whether the method returned
            // normally or through the catch.
            if(cursor!=null)cursor.close();
            close();
        }
        return 0;
    }


    /**
     * Returns the rows whose time window contains the current moment, as ScheduleItem objects.
     */
    public List getActiveItems() {
        List list = new ArrayList();//ScheduleItem
        Cursor cursor = null;
        try{
            String[] args = new String[2];
            // Both placeholders get the same formatted current time, so the filter reads
            // start_time < now < end_time. Both bounds are strict, so a row that starts or ends
            // exactly at now is left out. SQLite compares these values as stored text.
            args[0] = Formats.dateTimeSecondFormat.format(DateUtils.getInstance().getNow());
            args[1] = args[0];
            String sql = "SELECT * FROM " + tableName + " WHERE start_time < ? AND ? < end_time";
            cursor = getDatabase().rawQuery(sql, args);

            // moveToFirst returns false on an empty result, so no item is built and the list stays
            // empty. If mapping fails partway, the items already added are still returned.
            if (cursor.moveToFirst()) {
                do {
                    ScheduleItem item = new ScheduleItem();

                    item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    item.setBid(cursor.getString(cursor.getColumnIndexOrThrow("bid")));
                    item.setDid(cursor.getString(cursor.getColumnIndexOrThrow("did")));
                    item.setPickupTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("pickup_time"))));
                    item.setStartTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("start_time"))));
                    item.setEndTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("end_time"))));

                    list.add(item);
                } while (cursor.moveToNext());
            }


        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
            close();
        }
        return list;
    }

    /**
     * Maps every row in the table the same way as getActiveItems, with no time filter.
     */
    public List getAll() {
        List list = new ArrayList();
        Cursor cursor = null;
        try{
            String sql = "SELECT * FROM "+tableName;
            cursor = getDatabase().rawQuery(sql, null);

            if (cursor.moveToFirst()) {
                do {
                    ScheduleItem item = new ScheduleItem();

                    item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    item.setBid(
                            cursor.getString(cursor.getColumnIndexOrThrow("bid")));
                    item.setDid(cursor.getString(cursor.getColumnIndexOrThrow("did")));
                    item.setPickupTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("pickup_time"))));
                    item.setStartTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("start_time"))));
                    item.setEndTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("end_time"))));

                    list.add(item);
                } while (cursor.moveToNext());
            }


        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
            close();
        }
        return list;
    }

    /**
     * Returns only the first row whose bid matches. Returns null when no row matches or the query
     * throws.
     */
    public ScheduleItem getByBid(String bid) {
        ScheduleItem item = null;
        Cursor cursor = null;
        try{
            String sql = "SELECT * FROM "+tableName+" WHERE bid = ?";
            cursor = getDatabase().rawQuery(sql, new String[] {bid});

            if(cursor!=null) {
                if (cursor.moveToFirst()) {
                    item = new ScheduleItem();

                    item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    item.setBid(
                            cursor.getString(cursor.getColumnIndexOrThrow("bid")));
                    item.setDid(cursor.getString(cursor.getColumnIndexOrThrow("did")));
                    item.setPickupTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("pickup_time"))));
                    item.setStartTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("start_time"))));
                    item.setEndTime(parseDate(cursor.getString(cursor.getColumnIndexOrThrow("end_time"))));
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
            close();
        }
        return item;
    }

    /**
     * Removes every row but keeps the table. Errors are printed, not thrown.
     */
    public void deleteAll() {
        try{
            String sql = "DELETE FROM "+tableName;
            getDatabase().execSQL(sql, new Object[] {});
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            close();
        }
    }

    public void deleteByBid(String id) {
        try{
            // Logs the bid before deleting; every row with that bid is removed, not just one.
            AppLogger.getInstance().log("removeRecord "+id);
            String sql = "DELETE FROM "+tableName+" WHERE bid = ?";
            getDatabase().execSQL(sql, new Object[] {id});

        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            close();
        }
    }
}
