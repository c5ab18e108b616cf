/*
 * Replaces the locally stored configuration with a database received as raw bytes. performWork
 * first removes every cached language and config entry listed in the two key indexes, then writes
 * the bytes to a database file named from configKey, hashes it with SHA-256 and compares the
 * result with the server checksum. A match records configKey as the driver db version; a mismatch
 * or any exception clears the version and deletes the file. The callback gets no outcome argument,
 * so it must read the stored version to learn the result.
 */
package com.teldevik.asyncTask;

import app.util.AppLogger;
import app.util.FileUtil;

import android.content.Context;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * writes the received config database and verifies its checksum
 */
public class SetupConfigAsyncTask extends BaseAsyncTask {
    protected WeakReference contextRef;
    private byte[] configBytes;
    /**
     * configKey is both the prefix of the database file name and the version value stored after a
     * checksum match; for example "v5" gives the file "v5driver_config_sqlite.sqlite".
     */
    private String configKey;
    private String serverChecksum;
    private SetupCallback callback;

    protected Context context;

    public SetupConfigAsyncTask(Context context, byte[] configBytes, String configKey, String serverChecksum, SetupCallback callback) {
        this.context = context;
        this.contextRef = new WeakReference<>(context);
        this.configBytes = configBytes;
        this.configKey = configKey;
        this.serverChecksum = serverChecksum;
        this.callback = callback;
    }

    /**
     * Notifies the callback
     */
    @Override
    protected void onResultDelivered() {
        if (callback != null) {
            callback.onSetupFinished();
        }
    }

    @Override
    protected void performWork() {

        try {
            //-->1. clear the localization entries in prefs manager
            String langCodeStr = DriverPreferenceManager.getInstance().getLanguageKeyCode();
            // The index is a comma-separated list such as "a,b,"; split drops the trailing empty
            // piece, and passing a null item removes each stored value without re-adding its key
            // to the index.
            if (!TextUtils.isEmpty(langCodeStr)) {
                String[] langCode = langCodeStr.split(",");
                for (String code : langCode) {
                    DriverPreferenceManager.getInstance().saveLanguageKeyValue(code, null);
                }
            }
            //-->2. clear the configuration entries in prefs manager
            String configCodeStr = DriverPreferenceManager.getInstance().getConfigKeyCode();
            if (!TextUtils.isEmpty(configCodeStr)) {
                String[] configCode = configCodeStr.split(",");
                for (String code : configCode) {
                    DriverPreferenceManager.getInstance().saveConfigKeyValue(code, null);
                }
            }
            // The indexes are emptied only after both loops have used them; emptying them first
            // would leave the old values stored with nothing listing them.
            DriverPreferenceManager.getInstance().clearLanguageKeyCode();
            DriverPreferenceManager.getInstance().clearConfigKeyCode();
            //<-- clear the configuration entries in prefs manager

            //-->3. save the new configuration
            InputStream zipFileInputStream = new ByteArrayInputStream(this.configBytes);
            // For a ByteArrayInputStream available() is the array length, so 1000 bytes or fewer
            // writes nothing and leaves the stored version as it was, although the cached entries
            // above are already cleared. A null configBytes throws when the stream is built and
            // lands in the catch.
            if (zipFileInputStream.available() > 1000) {// too little data is skipped
                File targetZipFileName = FileUtil.getInstance().getDatabaseFile((Context) contextRef.get(), configKey + "driver_config_sqlite.sqlite");
                BufferedOutputStream dest = null;
                final int BUFFER = 1024;
                int count;
                byte[] data = new byte[BUFFER];
                // write the database file:
                OutputStream output = new FileOutputStream(targetZipFileName);
                try {
                    dest = new BufferedOutputStream(output);
                    // Copies in 1024-byte chunks; 2500 bytes are written as 1024, 1024 and 452
                    // before read returns -1.
                    while ((count = zipFileInputStream.read(data)) != -1) {
                        dest.write(data, 0, count);
                    }
                    dest.flush();
                    dest.close();
                } finally {
                    // Closes the file stream even when a write throws, so the file is not left
                    // open when the catch deletes it.
                    output.close();
                }
                zipFileInputStream.close();
                // <-- the file is written, close the stream.
                if (serverChecksum != null) {
                    // Strips an optional leading "sha256:" tag, so "sha256:ab12" becomes "ab12"
                    // before the comparison.
                    serverChecksum = serverChecksum.replaceFirst("^sha256:", "");
                }
                String localChecksum = FileUtil.getInstance().computeDigest(targetZipFileName, "SHA-256");
                AppLogger.getInstance().log("SetupConfigAsyncTask localChecksum:" + localChecksum);
                AppLogger.getInstance().log("SetupConfigAsyncTask serverChecksum:" + serverChecksum);
                // equals is exact and case-sensitive, so digest and server value must match
                // character for character; a null server checksum never matches.
                if (!TextUtils.isEmpty(localChecksum) && localChecksum.equals(serverChecksum)) {
                    DriverPreferenceManager.getInstance().setDriverDbVersion(configKey);//Only after the compute sha-256 value has been retrieved, the version key can be changed.
                    AppLogger.getInstance().log("SetupConfigAsyncTask success");
                } else {
                    DriverPreferenceManager.getInstance().setDriverDbVersion(null);
                    FileUtil.getInstance().deleteDatabase(context, configKey + "driver_config_sqlite.sqlite");//delete when fail
                }
            }//<-- end of handling the file
            //<-- end of saving the file
        } catch (Exception e) {
            DriverPreferenceManager.getInstance().setDriverDbVersion(null);
            FileUtil.getInstance().deleteDatabase(context, configKey + "driver_config_sqlite.sqlite");//delete when fail
            e.printStackTrace();
        }
    }

    @Override
    protected void onWorkStarting() {
    }


    /**
     * setup callback interface.
     */
    public interface SetupCallback {

        void onSetupFinished();
    }

}
