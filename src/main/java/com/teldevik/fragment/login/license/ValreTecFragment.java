/*
 * Base of the license-document screens. It holds the views, the document list, the current index
 * and the request flag that the listener and upload subclasses share. It also wires the next,
 * retake and help buttons, picks titles by document name and preview state, and launches the
 * camera with request code 700. Subclasses must bind the views before initButtons, and must supply
 * submitDocs and uploadDoc.
 */
package com.teldevik.fragment.login.license;

import bundle.BundleHelper;
import app.core.AppState;
import app.teldevik.nav.WhatsAppSharer;
import app.util.ImageUtil;
import app.util.KeyboardUtils;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.activity.login.license.DriverLicenseActivity;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.activity.takePhoto.TakePhotoActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.ValreTecTypeItem;

import valretec.DocAdapter;
import app.util2.BaseFragment;

import java.util.List;

public abstract class ValreTecFragment extends BaseFragment {

    protected LinearLayout loadingLayout;
    protected View headerView;
    protected View footerLayout;
    protected DocAdapter docAdapter;
    protected RecyclerView docList;
    protected TextView titleText;
    protected FrameLayout contentFrame;
    /**
     * Index into docItems of the document on screen. Code here and in the subclasses reads
     * docItems.get(currentDocIndex) without bounds checks, so the index must stay within the list.
     */
    protected int currentDocIndex;
    protected List<ValreTecTypeItem> docItems;
    protected ImageView helpIcon;
    protected GhostV2Button nextButton;
    protected GhostV2Button retakeButton;
    /**
     * Cleared by RegDocTypeListener when an upload response or error arrives.
     */
    protected boolean isRequesting;

    protected void openHelp() {
        String featureName = ((ValreTecTypeItem) docItems.get(currentDocIndex)).getDoc_name();
        String message;
        if (featureName.equals("hkg02")) {
            message = getString(R.string.driver_help_hkg02_document);
        } else if (featureName.equals("hkg03")) {
            message = getString(R.string.driver_help_hkg03_document);
        } else {
            message = "";
        }
        message = message.replace("@@driver_id@@", DriverPreferenceManager.getInstance().getDriverItem().getId())
                .replace("@@city_id@@", DriverPreferenceManager.getInstance().getDriverItem().getCityId())
                .replace("@@ct@@", DriverPreferenceManager.getInstance().getDriverItem().getCt());

        WhatsAppSharer.getInstance().sendWhatsAppMessage(getHostActivity(), WhatsAppSharer.getInstance().getCountryCode(), WhatsAppSharer.getInstance().getTechTeamPhone(), message);
    }

    /**
     * Does nothing when the current doc name is empty. The flags bring an existing
     * TakePhotoActivity forward and clear the activities above it, and 700 is the request code
     * checked in DriverLicenseFragment.onActivityResult.
     */
    protected void launchCamera() {
        String docName = ((ValreTecTypeItem) docItems.get(currentDocIndex)).getDoc_name();
        if (!TextUtils.isEmpty(docName)) {
            Intent cropActivityIntent = new Intent(getHostActivity(), TakePhotoActivity.class);
            cropActivityIntent.putExtras(BundleHelper.getInstance().createDocBundle(docName));
            cropActivityIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(cropActivityIntent, 700);
            ((DriverLicenseActivity) getHostActivity()).overrideEnterTransition();
        }
    }

    /**
     * Empty hook that DriverLicenseFragment calls after the adapter is set up.
     */
    protected void onReady() {
    }

    protected void initButtons() {
        nextButton.setTitle(getResources().getString(R.string.save_button));
        retakeButton.setTitle(getResources().getString(R.string.retake_button));

        // Retake starts disabled; it is enabled only once a photo is in preview.
        setButtonStyle(retakeButton, false);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In license-update mode, next goes straight back to MainActivity whatever the
                // document state is.
                if (AppState.getInstance().getAppData() != null && AppState.getInstance().getAppData().isUpdateLicense()) {
                    AppState.getInstance().getAppData().setUpdateLicense(false);
                    Intent threadIntent = new Intent(getHostActivity(), MainActivity.class);
                    startActivity(threadIntent);
                    getHostActivity().finish();
                    return;
                }
                // Registration continues when there are no documents, the current one has no
                // image, or it is already in preview. So the first tap on a fresh photo enters
                // preview, and a second tap continues.
                if (docItems == null || !(docItems.size() > 0) || ((ValreTecTypeItem) docItems.get(currentDocIndex)).getImageFile() == null || ((ValreTecTypeItem) docItems.get(currentDocIndex)).isPreviewImage()) {
                    ((DriverLicenseActivity) getHostActivity()).continueRegistration();
                    return;
                }
                KeyboardUtils.hideKeyboard(getHostActivity().getCurrentFocus());
                ((ValreTecTypeItem) docItems.get(currentDocIndex)).setPreviewImage(true);
                updateTitle((ValreTecTypeItem) docItems.get(currentDocIndex));
                docAdapter.setDocument((ValreTecTypeItem) docItems.get(currentDocIndex));
                setButtonStyle(retakeButton, true);
                // The listener is replaced on each preview. Retake only leaves preview, and the
                // title then switches back to the preview-prompt text.
                retakeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ValreTecTypeItem) docItems.get(currentDocIndex)).setPreviewImage(false);
                        updateTitle((ValreTecTypeItem) docItems.get(currentDocIndex));
                        docAdapter.setDocument((ValreTecTypeItem) docItems.get(currentDocIndex));
                    }
                });
            }
        });

        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHelp();
            }
        });

    }

    /**
     * Sets colour, background and enabled state together, so a greyed button also ignores taps.
     */
    protected void setButtonStyle(GhostV2Button button, boolean isEnabled) {
        if (isEnabled) {
            button.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.teldevik_black));
            button.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.button_default));
            button.setEnabled(true);
        } else {
            button.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.teldevik_gray));
            button.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.button_disabled));
            button.setEnabled(false);
        }
    }

    protected abstract void submitDocs();

    protected abstract void uploadDoc(ValreTecTypeItem docItem);

    /**
     * For hkg02 and hkg03, a previewed image or no image gives the document title, while an image
     * not yet previewed gives the preview title. "p" always gets the insurance title, and any
     * other name leaves the title unchanged.
     */
    protected void updateTitle(ValreTecTypeItem docType) {
        if (docType.getDoc_name().equals("p")) {
            titleText.setText(getString(R.string.insurance_scan_title));
        } else if (docType.getDoc_name().equals("hkg02")) {
            if (docType.isPreviewImage()) {
                titleText.setText(getString(R.string.driver_hkg02_document_title));
            } else if (docType.getImageFile() != null) {
                titleText.setText(getString(R.string.driver_hkg02_document_preview));
            } else {
                titleText.setText(getString(R.string.driver_hkg02_document_title));
            }
        } else if (docType.getDoc_name().equals("hkg03")) {
            if (docType.isPreviewImage()) {
                titleText.setText(getString(R.string.driver_hkg03_title));
            } else if (docType.getImageFile() != null) {
                titleText.setText(getString(R.string.driver_hkg03_document_preview));
            } else {
                titleText.setText(getString(R.string.driver_hkg03_title));
            }
        }
    }

    protected void updateBackground(Configuration newConfig) {
        // The drawable name is built from the driver's city id; for example, city id 5 gives
        // image_bg_city_5, which is then looked up by name.
        String bgName = "image_bg_city_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        int imageId = ImageUtil.getInstance().getDrawableId(getHostActivity(), bgName);
        setBackgroundImage(backgroundLayout, newConfig, imageId);
    }
}
