package app.camera;

import app.util.AppLogger;
import app.util.FileUtil;
import app.util.ImageUtil;

import android.graphics.Bitmap;
import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import com.bumptech.glide.Glide;
import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import java.io.File;


/**
 * Receives the capture outcome for one photo and updates the fragment's fields and views directly.
 */
class ImageSaveCallback implements ImageCapture.OnImageSavedCallback {

  final CameraPhotoFragment fragment;
  // The files of this capture. A second tap replaces the fragment's files while this one saves.
  final File backPhotoFile;
  final File cropPhotoFile;

  ImageSaveCallback(CameraPhotoFragment fragment) {
    this.fragment = fragment;
    this.backPhotoFile = fragment.backPhotoFile;
    this.cropPhotoFile = fragment.cropPhotoFile;
  }

  // This function is executed when an image is successfully captured and saved to the file.
  // set the visibility status of different component based on the status - photo is saved
  // copy the saved photo into the crop file using FileUtil.
  @Override
  public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
    AppLogger.getInstance().log("onImageSaved " + outputFileResults.toString());
    // The saved photo is the one shown for review, and so the one that is confirmed.
    fragment.backPhotoFile = backPhotoFile;
    fragment.cropPhotoFile = cropPhotoFile;
    fragment.previewView.setVisibility(View.GONE);
    fragment.captureContainer.setVisibility(View.GONE);
    fragment.previewLayout.setVisibility(View.VISIBLE);
    fragment.photoImageView.setVisibility(View.VISIBLE);
    fragment.tipLayout.setVisibility(View.VISIBLE);
    fragment.captureButtonLayout.setVisibility(View.INVISIBLE);
    fragment.cropLayout.setVisibility(View.GONE);
    if ("hkg02".equals(fragment.docType))
      fragment.subtitleText.setText(fragment.getString(R.string.kh_confirmInstructHkg02));
    if ("hkg03".equals(fragment.docType))
      fragment.subtitleText.setText(fragment.getString(R.string.kh_confirmInstructHkg03));

    // The crop file starts as a copy of the source photo. If the rotated bitmap cannot be loaded,
    // the crop file keeps that unprocessed copy and the camera is still unbound.
    FileUtil.getInstance().copyFile(fragment.backPhotoFile, fragment.cropPhotoFile);
    Bitmap rotatedBitmap = ImageUtil.getInstance().loadRotatedBitmap(fragment.cropPhotoFile);
    if (rotatedBitmap == null) {
      fragment.cameraProvider.unbindAll();
      return;
    }
    int orientation = ImageUtil.getInstance().getExifOrientation(fragment.backPhotoFile);
    // the string is to be watermarked on the cropped photo, with the document type, current driver id, size and orientation of the rotated photo

    String bottomString = fragment.docType + "|" + DriverPreferenceManager.getInstance().getDriverItem().getId() + "|" + rotatedBitmap.getWidth() + "|" + rotatedBitmap.getHeight() + "|" + orientation;
    // Orientations 0 and -1 skip the crop. The whole photo is then halved, for example 4000x3000
    // becomes 2000x1500.
    if (orientation != 0 && orientation != -1) {
      int startX = 0;
      int startY = 0;
      int widthEnd = 0;
      int heightEnd = 0;
      // In portrait the crop starts at 1/9 of the width and 1/3 of the height, keeps 7/9 of the
      // width and takes height / 2.8 as its height. For example, 3000x4000 gives x=333, y=1333,
      // w=2334, h=1428. Landscape mirrors this on the other axis.
      if (rotatedBitmap.getWidth() < rotatedBitmap.getHeight()) {
        startX = rotatedBitmap.getWidth() / 9;
        startY = rotatedBitmap.getHeight() / 3;
        widthEnd = rotatedBitmap.getWidth() - (startX * 2);
        heightEnd = (int) (rotatedBitmap.getHeight() / 2.8);
      } else {
        startX = rotatedBitmap.getWidth() / 3;
        startY = rotatedBitmap.getHeight() / 9;
        widthEnd = (int) (rotatedBitmap.getWidth() / 2.8);
        heightEnd = (rotatedBitmap.getHeight() - (startY * 2));
      }

      Bitmap croppedBmp = ImageUtil.getInstance().cropBitmap(rotatedBitmap, startX, startY, widthEnd, heightEnd);
      // The crop is scaled to 1000x640 whatever its own aspect ratio.
      Bitmap scaledBitmap = ImageUtil.getInstance().scaleBitmap(croppedBmp, 1000, 640);
      Bitmap bitmap2 = ImageUtil.getInstance().drawWatermark(fragment.getHostActivity(), scaledBitmap, bottomString);
      ImageUtil.getInstance().saveBitmapAsJpeg(fragment.cropPhotoFile, bitmap2);
    } else {
      Bitmap scaledBitmap = ImageUtil.getInstance().scaleBitmap(rotatedBitmap, rotatedBitmap.getWidth() / 2, rotatedBitmap.getHeight() / 2);
      Bitmap wdBitmap = ImageUtil.getInstance().drawWatermark(fragment.getHostActivity(), scaledBitmap, bottomString);
      ImageUtil.getInstance().saveBitmapAsJpeg(fragment.cropPhotoFile, wdBitmap);
    }
    fragment.getHostActivity().runOnUiThread(() -> {
      Glide.with(fragment.getHostActivity())
              .load(fragment.cropPhotoFile)
              .fitCenter().into(fragment.photoImageView);
    });
    // Unbinding stops the preview and capture, so a retake must call startCamera to bind again.
    fragment.cameraProvider.unbindAll();
  }

  @Override
  public void onError(ImageCaptureException e) {
    AppLogger.getInstance().log("onError " + e.toString());
  }
}
