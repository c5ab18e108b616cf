/*
 * Concrete license-document screen. It inflates the layout and binds its views into fields
 * inherited from ValreTecFragment, then setupViews pads the views, wires the buttons, builds the
 * adapter and loads the documents. A photo taken through launchCamera comes back in
 * onActivityResult and is attached to the document currently shown. The city background is
 * refreshed on resume and on configuration change, and resources are released on stop.
 */
package com.teldevik.fragment.login.license;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.R;
import com.teldevik.model.TakePhotoItem;

public class DriverLicenseFragment extends DriverLicenseUploadFragment {
    public void takePhoto() {
       launchCamera();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.driver_license, container, false);
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(contentFrame, false, false, false, false);
        applyInsetPadding(headerView, true, false, false, false);
        applyInsetPadding(footerLayout, false, false, true, true);
        applyInsetPadding(helpIcon, false, false, true, true);

        // initButtons reads nextButton, retakeButton and helpIcon, so it needs bindViews to have
        // run first. onReady is an empty hook in ValreTecFragment.
        initButtons();
        setupAdapter();
        onReady();
        loadDocs();
    }

    @Override
    protected void bindViews() {
        // Fills the view fields that the button, title and response-handling code in the parent
        // classes use without null checks.
        contentFrame = rootView.findViewById(R.id.contentFrame);
        backgroundLayout = rootView.findViewById(R.id.background_layout);
        footerLayout = rootView.findViewById(R.id.footerLayout);
        headerView = rootView.findViewById(R.id.header_view);
        titleText = rootView.findViewById(R.id.title_text);
        nextButton = rootView.findViewById(R.id.next_button);
        retakeButton = rootView.findViewById(R.id.retake_button);
        docList = rootView.findViewById(R.id.doc_list);
        helpIcon = rootView.findViewById(R.id.help_icon);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 700 is the one launchCamera passes to startActivityForResult. Any other
        // request code or result code is ignored here.
        if (requestCode == 700 && resultCode == 701) {
            Bundle extras = intent.getExtras();
            TakePhotoItem takePhotoItem = extras.getParcelable("TAKE_PHOTO_ITEM");
            if (takePhotoItem != null && takePhotoItem.getCropPhotoFile() != null && docItems != null) {
                // The photo is kept only if its document type equals the doc_name of the document
                // now on screen. After this, an hkg02 document has an image but is not in preview,
                // so updateTitle shows driver_hkg02_document_preview.
                if (takePhotoItem.getDocType().equals(docItems.get(currentDocIndex).getDoc_name())) {
                    docItems.get(currentDocIndex).setPreviewImage(false);
                    docItems.get(currentDocIndex).setImageFile(takePhotoItem.getCropPhotoFile());
                    updateTitle(docItems.get(currentDocIndex));
                    docAdapter.setDocument(docItems.get(currentDocIndex));

                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The new configuration goes to updateBackground before the superclass handles it.
        // onResume passes null instead.
        updateBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseResources();
    }




}
