/*
 * Provides file helpers: a hex digest of a file's contents, a channel copy, a database path lookup
 * that makes sure the databases directory exists, and a code for an image's extension.
 * databaseExists and deleteDatabase both go through getDatabaseFile, so they can create that
 * directory as a side effect.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileUtil {

  /**
   * Digests the file in 1024-byte chunks with the named algorithm. SHA-256, for example, gives 64
   * lowercase hex characters, each byte written as two digits, so 0x0a becomes 0a and -1 becomes
   * ff. An unknown algorithm or a read error returns null.
   */
  public String computeDigest(File file, String digestMethod) {

    try {

      // buffered reading of file for the checksum
      MessageDigest md = MessageDigest.getInstance(digestMethod);
      try (FileInputStream in = new FileInputStream(file)) {
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
          md.update(buffer, 0, len);
        }
      }

      byte[] mdbytes = md.digest();

      // convert the byte to hex format
      StringBuilder sb = new StringBuilder();
      for (byte mdbyte : mdbytes) {
        sb.append(String.format("%02x", mdbyte));
      }
      return sb.toString();

    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  public void copyFile(File in, File out) {
    try (FileInputStream fis = new FileInputStream(in);
         FileOutputStream fos = new FileOutputStream(out)) {
      FileChannel inChannel = fis.getChannel();
      FileChannel outChannel = fos.getChannel();
      // Copies the whole input in one transferTo call. FileOutputStream creates or truncates the
      // output, and failures are only printed.
      inChannel.transferTo(0, inChannel.size(), outChannel);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public File getDatabaseFile(Context context, String dbName) {

    File dirFile =context.getDatabasePath(dbName).getParentFile();

    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }

    return context.getDatabasePath(dbName);
  }

  public File getExternalCacheDirectory(Context context) {
    return context.getExternalCacheDir();
  }

  /**
   * Lowercases the text after the last dot, so photo.JPG gives jpg and code 2. A name without a
   * dot is used whole, and any other extension returns null.
   */
  public String getImageTypeCode(File file) {
    String extension = file.getName().substring(
            file.getName().lastIndexOf(".") + 1).toLowerCase();

    String photoTypeCode = null;
    if (extension.equals("jpeg")) {
      photoTypeCode = "1";
    } else if (extension.equals("jpg")) {
      photoTypeCode = "2";
    } else if (extension.equals("png")) {
      photoTypeCode = "3";
    }
    return photoTypeCode;
  }

  public boolean databaseExists(Context context, String dbName) {
    File file = getDatabaseFile(context,dbName);
    return file.exists();
  }

  public void deleteDatabase(Context context,String dbName) {
    File file = getDatabaseFile(context,dbName);
    if (file.exists()) {
      file.delete();
    }
  }

  private static abstract class FileUtilHolder {

    public static final FileUtil INSTANCE = new FileUtil();
  }

  public static FileUtil getInstance() {
    return FileUtilHolder.INSTANCE;
  }
}
