package app.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import androidx.camera.core.ImageCapture;

import com.teldevik.activity.takePhoto.TakePhotoActivity;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the camera device for the photo screen under Robolectric, which has none: the driver's tap
 * on the shutter runs the app's own capture code, which makes the photo files; this writes a
 * document-like picture into the file the capture writes to and hands the result to the app's own
 * save callback, as CameraX does once the picture is stored.
 */
public final class CameraStandIn {

    private CameraStandIn() {
    }

    public static void capture(TakePhotoActivity activity) {
        capture(activity, false);
    }

    /** With tapAgain, the driver taps the shutter a second time while the first photo is saving. */
    public static void capture(TakePhotoActivity activity, boolean tapAgain) {
        TakePhotoFragment fragment = (TakePhotoFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The driver taps once the preview shows: CameraX binds the camera in the background first.
        long end = System.currentTimeMillis() + 10000;
        while (fragment.cameraProvider == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fragment.captureContainer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageSaveCallback saved = new ImageSaveCallback(fragment);
        java.io.File shot = fragment.backPhotoFile;
        if (tapAgain) {
            fragment.captureContainer.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint();
        ink.setColor(Color.BLACK);
        ink.setTextSize(96);
        canvas.drawText("DRIVING LICENCE A1234567", 80, 600, ink);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        saved.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(shot)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
