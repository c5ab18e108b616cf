/*
 * Supplies the two network calls of the document flow, both through DriverDocumentApi. uploadDoc
 * sends one document, plus its image when one is set, with a RegDocTypeListener bound to that
 * document. submitDocs sends the verify request with a new RegDocVerifyListener.
 */
package com.teldevik.fragment.login.license;

import app.api4.DriverDocumentApi;

import com.teldevik.model.ValreTecTypeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class DriverLicenseUploadFragment extends DriverLicenseListenerFragment {

    @Override
    protected void submitDocs() {
        DriverLicenseListenerFragment.RegDocVerifyListener listener = new RegDocVerifyListener();
        DriverDocumentApi.getInstance().verifyRegDocuments(listener, listener);
    }

    @Override
    protected void uploadDoc(ValreTecTypeItem docItem) {
        List<File> fileList = null;
        List<String> fileNameList = null;
        // Without an image file both lists stay null. With one, a single file is sent under the
        // part name "file".
        if (docItem.getImageFile() != null) {
            File imageFile = docItem.getImageFile();
            fileList = new ArrayList<>();
            fileList.add(imageFile);
            fileNameList = new ArrayList<>();
            fileNameList.add("file");
        }
        DriverLicenseListenerFragment.RegDocTypeListener listener = new RegDocTypeListener(docItem);
        DriverDocumentApi.getInstance().uploadDriverDocument(docItem, fileList, fileNameList, listener, listener);
    }

}
