/*
 * Concrete photo screen: it inflates its layout, binds every view field the base classes use, and
 * in setupViews pads the header and footer, runs the base setup, sets the titles and starts the
 * camera.
 */
package app.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.R;

// fragment which manage the logic to make photos of a document
// naming to be taken photo as backPhoto and cropPhoto
public class TakePhotoFragment extends CameraPhotoFragment {

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing false leaves attaching the view to the caller.
        return layoutInflater.inflate(R.layout.activity_take_photo, viewGroup, false);
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(headerView, true, false, false, false);
        applyInsetPadding(footerView, false, false, true, true);
        // The base setup and setupTitles read the fields bound in bindViews, and the camera starts
        // last, once the views are configured.
        super.setupViews();
        setupTitles();
        startCamera();

    }

    @Override
    protected void bindViews() {
        // header view
        headerView = rootView.findViewById(R.id.headerView);
        footerView = rootView.findViewById(R.id.footerLayout);
        titleText = rootView.findViewById(R.id.titleText);
        backButton = rootView.findViewById(R.id.backButton);
        secondaryButton = rootView.findViewById(R.id.secondaryButton);

        // preview area
        previewContainer = rootView.findViewById(R.id.previewContainer);
        photoImageView = rootView.findViewById(R.id.photoImageView);
        previewView = rootView.findViewById(R.id.previewView);
        hintText = rootView.findViewById(R.id.hintText);

        // footer view
        captureButtonLayout = rootView.findViewById(R.id.captureButtonLayout);
        cropLayout = rootView.findViewById(R.id.cropLayout);
        captureContainer = rootView.findViewById(R.id.captureContainer);
        // subtitleText is bound here because the base classes change its text for the document
        // names they know.
        subtitleText = rootView.findViewById(R.id.subtitleText);
        tipLayout = rootView.findViewById(R.id.tipLayout);
        previewLayout = rootView.findViewById(R.id.previewLayout);
        retakeButton = rootView.findViewById(R.id.retakeButton);
        confirmButton = rootView.findViewById(R.id.confirmButton);
    }

}
