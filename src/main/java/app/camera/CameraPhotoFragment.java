package app.camera;

import app.core.Formats;
import app.util.DateUtils;
import app.util.FileUtil;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;

// fragment which manage the logic to make photos of a document
// naming to be taken photo as backPhoto and cropPhoto
// CameraPhotoFragment
public abstract class CameraPhotoFragment extends TakePhotoBaseFragment {

    // reset all the elements when the user want to retake the photo
    // including image, view, button status and camera status
    @Override
    protected void retakePhoto() {
        // Undoes the review state set by ImageSaveCallback. The camera must be started again
        // because the callback unbinds every use case after a save.
        previewView.setVisibility(View.VISIBLE);
        photoImageView.setVisibility(View.GONE);
        captureContainer.setVisibility(View.VISIBLE);
        previewLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        captureButtonLayout.setVisibility(View.VISIBLE);
        cropLayout.setVisibility(View.VISIBLE);
        startCamera();
    }

    // create temporary image files with a timestamp as part of the file name
    // create the files in the cache directory with file names suffixed with source and crop
    // When a photo is captured and the file is successfully created, the 'onImageSaved()' function of the 'ImageSaveCallback' class will be executed.
    // the captured photo is saved in backPhotoFile
    @Override
    protected void takePhoto() {
        // Both temp files share one timestamp, so a source photo and its crop pair up by name.
        // createTempFile adds a unique part to each name. If either file cannot be created, the
        // error is rethrown unchecked.
        if (backPhotoFile != null) {
            backPhotoFile.delete();
        }
        if (cropPhotoFile != null) {
            cropPhotoFile.delete();
        }
        try {
            final String fileDateFormat = Formats.compactDateTimeFormat.format(
                    DateUtils.getInstance().getNow());
            backPhotoFile = File.createTempFile("JPEG_" + fileDateFormat + "_license_source", ".jpg",
                    FileUtil.getInstance().getExternalCacheDirectory(getHostActivity()));
            cropPhotoFile = File.createTempFile("JPEG_" + fileDateFormat + "_license_crop", ".jpg",
                    FileUtil.getInstance().getExternalCacheDirectory(getHostActivity()));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // imageCapture is assigned only inside the asynchronous camera provider listener, so a tap
        // before binding finishes returns here. The temp files have already been created by then.
        if (getHostActivity() == null || imageCapture == null || backPhotoFile == null) {
            return;
        }
        // The capture writes to backPhotoFile. The callback runs on the main executor, so it can
        // change views directly.
        ImageCapture.OutputFileOptions outputFileOptions =
                new ImageCapture.OutputFileOptions.Builder(backPhotoFile)
                        .build();
        imageCapture.takePicture(
                outputFileOptions, ContextCompat.getMainExecutor(getHostActivity()), new ImageSaveCallback(this));
    }

    protected void startCamera() {
        // Pinch zoom multiplies the current ratio by the gesture's scale factor on each event, for
        // example 2.0 x 1.1 = 2.2. Gestures are ignored until a camera is bound.
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getHostActivity(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (camera != null) {
                    ZoomState zoomState1 = camera.getCameraInfo().getZoomState().getValue();
                    float currentZoomRatio = zoomState1.getZoomRatio();
                    float delta = detector.getScaleFactor();
                    camera.getCameraControl().setZoomRatio(currentZoomRatio * delta);
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });

        // scale
        previewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return scaleGestureDetector.onTouchEvent(event);
            }
        });

        // create the preview use case
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(getHostActivity());
        // Runs on the main executor. unbindAll comes first so that a restart after a retake does
        // not bind the use cases twice. Binding to this fragment's lifecycle ties the camera to
        // it. Any failure is only printed, and imageCapture may then stay null.
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();
                cameraProvider.unbindAll();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                CameraSelector cameraSelector =
                        CameraSelector.DEFAULT_BACK_CAMERA ;
                // bind use cases to the lifecycle of this fragment
                // init Image Capture
                imageCapture =
                        new ImageCapture.Builder()
                                .setCaptureMode(0)
                                .build();
                camera = cameraProvider.bindToLifecycle(CameraPhotoFragment.this, cameraSelector, preview, imageCapture);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }, ContextCompat.getMainExecutor(getHostActivity()));
    }

}
