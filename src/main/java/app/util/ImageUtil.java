/*
 * Prepares photo bitmaps: it loads a file and turns it upright from its EXIF orientation, then
 * scales, crops, stamps a text watermark and saves it as JPEG at quality 80. loadRotatedBitmap
 * reads the EXIF tag and passes the orientation to the private rotateBitmap; the other methods
 * stand alone. The instance comes from a lazily initialised nested holder.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

  /**
   * Only the three plain rotation values change the image; normal, mirrored, transposed or unknown
   * orientations return the same bitmap. A 90 or 270 degree turn swaps the sides, so 4000x3000
   * becomes 3000x4000, and filtering smooths the result.
   */
  private Bitmap rotateBitmap(Bitmap bitmap, int orientation) {

    int angle = 0;
    switch (orientation) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        angle = 90;
        break;
      case ExifInterface.ORIENTATION_ROTATE_180:
        angle = 180;
        break;
      case ExifInterface.ORIENTATION_ROTATE_270:
        angle = 270;
        break;
      default:
        break;
    }

    if (angle == 0) {
      return bitmap;
    }

    Bitmap scaledBitmap = null;
    int sourceWidth = bitmap.getWidth();
    int sourceHeight = bitmap.getHeight();

    Matrix matrix = new Matrix();
    matrix.postRotate(angle);

    scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth,
            sourceHeight, matrix, true);

    return scaledBitmap;

  }

  public static ImageUtil getInstance() {
    return ImageUtilHolder.INSTANCE;
  }

  public void saveBitmapAsJpeg(File file, Bitmap bitmap) {
    BufferedOutputStream bos = null;
    try {
      bos = new BufferedOutputStream(new FileOutputStream(file));
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
      bos.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (bos != null) {
        try {
          bos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public Bitmap cropBitmap(Bitmap bitmap, int startX, int startY, int width,
                           int height) {
    return Bitmap.createBitmap(bitmap, startX, startY, width, height);
  }

  /**
   * Draws onto the given bitmap itself, which must be mutable for Canvas, and returns that same
   * bitmap. The text is 14dp white with a black shadow, 4px from the left edge. With density 2 the
   * size is 28px, and on a 1000px-tall image the baseline sits at 1000 - 2 - 10 = 988.
   */
  public Bitmap drawWatermark(Context context, Bitmap bitmap, String watermark) {

    float scale = context.getResources().getDisplayMetrics().density;

    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.WHITE);
    paint.setTextSize(14 * scale);
    paint.setShadowLayer(1f, 0f, 1f, Color.BLACK);

    int margin = 4;

    Rect bounds = new Rect();
    paint.getTextBounds(watermark, 0, watermark.length(), bounds);

    int x = margin;
    int y = (int) (bitmap.getHeight() - scale - 10);
    canvas.drawText(watermark, x, y, paint);

    return bitmap;
  }

  /**
   * getIdentifier returns 0 when no drawable has that name, so 0 means not found.
   */
  public int getDrawableId(Context context, String drawableName) {
    int drawableId = 0;
    try {
      drawableId = context.getResources().getIdentifier(drawableName, "drawable",
              context.getPackageName());
    } catch (Exception e) {
      AppLogger.getInstance().log("getDrawableFromImageName error name " + drawableName);
    }

    return drawableId;
  }

  /**
   * A missing tag gives ORIENTATION_NORMAL; -1 means the file's EXIF data could not be read.
   */
  public int getExifOrientation(File file) {
    try {
      ExifInterface exif = new ExifInterface(file.getAbsolutePath());
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
              ExifInterface.ORIENTATION_NORMAL);
      return orientation;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return -1;

  }

  /**
   * Returns null if decoding fails, and the unrotated bitmap if reading the EXIF data fails.
   */
  public Bitmap loadRotatedBitmap(File file) {

    // load file as bitmap and rotate based on exif info
    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
    if (bitmap != null) {
      try {
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        return rotateBitmap(bitmap, orientation);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return bitmap;
  }

  /**
   * Scales each axis on its own, so the aspect ratio can change: 400x200 to 100x100 uses factors
   * 0.25 and 0.5. No filtering is applied.
   */
  public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();

    Matrix matrix = new Matrix();
    matrix.postScale((float) newWidth / width, (float) newHeight / height);
    Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
            matrix, false);
    return resizedBitmap;
  }

  private static abstract class ImageUtilHolder {

    public static final ImageUtil INSTANCE = new ImageUtil();
  }

}
