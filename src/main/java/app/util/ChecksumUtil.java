package app.util;

import android.app.Activity;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * CRC of the installed app's code (classes.dex in its APK), sent with the login so the server can
 * tell a changed build.
 */
public class ChecksumUtil {
    private static abstract class ChecksumUtilHolder {
        public static final ChecksumUtil instance = new ChecksumUtil();
    }

    public static ChecksumUtil getInstance() {
        return ChecksumUtilHolder.instance;
    }

    /**
     * Returns 0 when the APK or its classes.dex cannot be read.
     */
    public long getCrc(Activity activity) {
        try (ZipFile zipFile = new ZipFile(activity.getPackageCodePath())) {
            ZipEntry entry = zipFile.getEntry("classes.dex");
            return entry != null ? entry.getCrc() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
