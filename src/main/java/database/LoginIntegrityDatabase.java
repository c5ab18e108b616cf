/*
 * Records login integrity values in the LOGIN_INTEGRITY table of a database that starts as a
 * bundled asset. The single instance is created lazily, and the database is opened or copied at
 * that moment. Each method gets its connection through getDatabase and closes it in a finally
 * block, so every call reopens the file.
 */
package database;

import android.database.Cursor;
import android.text.TextUtils;

public class LoginIntegrityDatabase extends AssetDatabase {

    /**
     * The holder class is loaded on the first call, so construction and the first database open
     * happen then, not at app start.
     */
    public static LoginIntegrityDatabase getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected void configure() {
        // dbName and assetName are equal, so the file the asset is copied into is the same file
        // later opened.
        dbName = "LoginIntegrity.db";
        assetName = "LoginIntegrity.db";
        tableName = "LOGIN_INTEGRITY";
    }

    /**
     * Values are bound as arguments instead of being joined into the SQL. Failures are printed and
     * swallowed, and the connection is closed either way.
     */
    public void insertLogin(String i, String serverTime, String deviceTime) {
        try {
            String sql = "INSERT INTO " + tableName + " (i, server_time, device_time) VALUES (?, ?, ?)";
            getDatabase().execSQL(sql, new Object[]{i, serverTime, deviceTime});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    // Returns false when at least five of the last ten entries hold a non-empty value other than "1".
    public boolean isIntegrityValid(){
        Cursor cursor = null;
        try {
            String query = "SELECT i FROM " + tableName + " ORDER BY id DESC LIMIT 10";
            cursor = getDatabase().rawQuery(query, null);
            int validCount = 0;
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int columnIndex = cursor.getColumnIndexOrThrow("i");
                    String value = cursor.getString(columnIndex);
                    boolean isTrue = !TextUtils.isEmpty(value) && !value.equals("1");
                    if (isTrue) {
                        validCount++;
                    }
                } while (cursor.moveToNext());
            }

            // For example, recent values "0", "0", "1", null, "0", "0", "0" contain five non-empty
            // values other than "1", so this returns false. With fewer than ten rows the same
            // threshold of five still applies.
            return validCount < 5;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        // Reached only after an exception, so a failed query reports integrity as valid.
        return true;
    }

    private abstract static class InstanceHolder {
        public static final LoginIntegrityDatabase INSTANCE = new LoginIntegrityDatabase();
    }
}
