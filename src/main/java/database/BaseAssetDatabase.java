/*
 * Opens an SQLite database from the app's database directory, copying a bundled asset there when
 * the file is missing. Subclasses name the files in configure, which getDatabase runs before
 * openDatabase whenever no connection is held or dbName is empty. Each fresh copy also clears the
 * driver database version kept by DriverPreferenceManager.
 */
package database;

import app.core.AppState;
import app.util.AppLogger;
import app.util.FileUtil;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BaseAssetDatabase {

    /**
     * Null until opened and again after close, which forces getDatabase to reconfigure and reopen.
     */
    private SQLiteDatabase database;

    protected String dbName;
    protected String tableName;
    protected String assetName;

    /**
     * Runs the subclass's configure before the subclass's field initializers, so the asset copy
     * can happen during construction.
     */
    protected BaseAssetDatabase() {
        getDatabase();
    }

    /**
     * Writes only the bytes actually read on each pass and leaves both streams open for the
     * caller.
     */
    private void copyStream(InputStream source, OutputStream destination) throws IOException {
        byte[] buffer = new byte[1024];
        int length;

        while ((length = source.read(buffer)) != -1) {
            destination.write(buffer, 0, length);
        }
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * If the copy fails, any partly written file is deleted before the error is rethrown as a
     * RuntimeException.
     */
    protected void copyAssetToFile(Context context, String assetName, String destinationPath) {
        File dbFile = null;
        try (InputStream inputStream = context.getAssets().open(assetName)) {
            dbFile = FileUtil.getInstance().getDatabaseFile(context, destinationPath);
            dbFile.createNewFile();
            try (OutputStream outputStream = new FileOutputStream(dbFile)) {
                copyStream(inputStream, outputStream);

                outputStream.flush();
            }
        } catch (IOException e) {
            if (dbFile != null) {
                dbFile.delete();
            }
            throw new RuntimeException(e);
        }
    }

    protected abstract void configure();

    /**
     * Returns the cached connection unless it is null or dbName is empty.
     */
    public SQLiteDatabase getDatabase() {
        if (database == null || TextUtils.isEmpty(dbName)) {
            configure();
            openDatabase();
        }
        return database;
    }

    protected void openDatabase() {
        if (!FileUtil.getInstance().databaseExists(AppState.getInstance().getAppContext(),
                dbName)) {
            AppLogger.getInstance().log("copyDbFromAsset");
            copyAssetToFile(AppState.getInstance().getAppContext(), assetName, assetName);
            // The version is reset only on this path, that is, only when the database file was
            // absent and the asset was just copied in.
            DriverPreferenceManager.getInstance().setDriverDbVersion(null);
            dbName = assetName;
        }
        database = SQLiteDatabase.openDatabase(AppState.getInstance().getAppContext().getDatabasePath(dbName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
