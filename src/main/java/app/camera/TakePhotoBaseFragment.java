/*
 * Base for the document photo screen: it holds the view and camera fields that subclasses bind and
 * use, sets the texts for the document name taken from the host activity, and wires the buttons.
 * Subclasses supply takePhoto and retakePhoto; setupViews dereferences the view fields, so they
 * must be bound before it runs. The host must be a TakePhotoActivity because it is cast to one.
 * Confirm packs the two photo files and docType into a TakePhotoItem, returns it with result code
 * 701 and closes the screen.
 */
package app.camera;

import app.util.DeviceUtil;
import app.util2.BaseFragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.Camera;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.teldevik.R;
import com.teldevik.activity.takePhoto.TakePhotoActivity;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.TakePhotoItem;

import java.io.File;

import bundle.BundleHelper;

// fragment which manage the logic to make photos of a document
// naming to be taken photo as backPhoto and cropPhoto
// TakePhotoBaseFragment
public abstract class TakePhotoBaseFragment extends BaseFragment {

    // header view
    protected View headerView;
    protected View footerView;
    protected TextView titleText;
    protected TextView subtitleText;
    protected GhostV2Button backButton;
    protected GhostV2Button secondaryButton;

    // preview area
    protected RelativeLayout previewContainer;
    protected ImageView photoImageView;
    protected PreviewView previewView;
    protected TextView hintText;

    // footer view
    protected LinearLayout captureButtonLayout;
    protected RelativeLayout cropLayout;
    protected RelativeLayout captureContainer;
    protected LinearLayout tipLayout;
    protected LinearLayout previewLayout;
    protected GhostV2Button retakeButton;
    protected GhostV2Button confirmButton;

    // cameray
    protected ImageCapture imageCapture;
    /**
     * Full captured photo; it stays null until a subclass assigns it, and confirm passes whatever
     * it holds at that moment.
     */
    protected File backPhotoFile;
    /**
     * Processed copy of the capture, returned next to backPhotoFile on confirm.
     */
    protected File cropPhotoFile;
    protected Camera camera;
    protected ProcessCameraProvider cameraProvider;

    /**
     * Null unless the host activity gives a non-empty document name; then it holds that name.
     */
    protected String docType;

    // setup view elements with the title for different cases of the document type
    // hkg02, hkg03
    protected void setupTitles() {
        // Texts change only for "hkg02" and "hkg03"; any other name keeps the texts from the
        // layout but is still stored in docType.
        if (!TextUtils.isEmpty(((TakePhotoActivity) getHostActivity()).getDocName())) {
            docType = ((TakePhotoActivity) getHostActivity()).getDocName();
            if (docType.equals("hkg02")) {
                titleText.setText(getString(R.string.kh_titleHkg02));
                subtitleText.setText(getString(R.string.kh_subtitleHkg02));
                hintText.setText(getString(R.string.kh_I_instructHkg02));
            }
            if (docType.equals("hkg03")) {
                titleText.setText(getString(R.string.kh_titleHkg03));
                subtitleText.setText(getString(R.string.kh_subtitleHkg03));
                hintText.setText(getString(R.string.kh_I_instructHkg03));
            }
        }
    }

    // initial setup of the views
    protected void setupViews() {
        // Makes the preview area square at the screen width, for example 1080 by 1080;
        // requestLayout applies the changed params.
        ViewGroup.LayoutParams layoutParams = previewContainer.getLayoutParams();
        layoutParams.width = DeviceUtil.getInstance().getScreenWidth();
        layoutParams.height = DeviceUtil.getInstance().getScreenWidth();
        previewContainer.requestLayout();
        // Hides the review controls so the screen starts in capture mode.
        previewLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        backButton.setTitle(getResources().getString(R.string.back_button));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getHostActivity() != null) {
                    // The exit transition is set right after finish so it applies to this close.
                    getHostActivity().finish();
                    ((TakePhotoActivity) getHostActivity()).overrideExitTransition();
                }
            }
        });
        captureContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click listener already runs on the main thread, so the runnable runs at once.
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        retakePhoto();
                    }
                });
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TakePhotoItem takePhotoItem = new TakePhotoItem();
                takePhotoItem.setBackPhotoFile(backPhotoFile);
                takePhotoItem.setCropPhotoFile(cropPhotoFile);
                takePhotoItem.setDocType(docType);
                Intent returnIntent = new Intent();
                returnIntent.putExtras(BundleHelper.getInstance().toBundle(takePhotoItem));
                // 701 is the code the caller must check to read the returned TakePhotoItem.
                getHostActivity().setResult(701, returnIntent);
                getHostActivity().finish();
                ((TakePhotoActivity) getHostActivity()).overrideExitTransition();
            }
        });
    }

    /**
     * Must bring the screen back to live camera mode.
     */
    protected abstract void retakePhoto();

    /**
     * Must capture a photo and fill the two photo files.
     */
    protected abstract void takePhoto();

}
