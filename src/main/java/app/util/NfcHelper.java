/*
 * Reports whether the device has an NFC adapter and whether it is switched on, through one shared
 * instance. isNfcEnabled checks availability first, and both methods turn any exception into false
 * after passing it to AnalyticsTracker.recordException2.
 */
package app.util;

import android.content.Context;
import android.nfc.NfcManager;

public class NfcHelper {
    public static NfcHelper getInstance() {
        return NfcHelper.InstanceHolder.INSTANCE;
    }

    private abstract static class InstanceHolder {
        public static final NfcHelper INSTANCE = new NfcHelper();
    }

    /**
     * True only when an adapter exists and its isEnabled reports it on; a missing NfcManager or
     * adapter gives false.
     */
    public boolean isNfcEnabled(Context context) {
        boolean test;
        try {
            if (!isNfcAvailable(context)) {
                return false;
            }
            NfcManager nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
            test = nfcManager != null && nfcManager.getDefaultAdapter() != null
                && nfcManager.getDefaultAdapter().isEnabled();
        } catch (Exception ex) {
            AnalyticsTracker.getInstance().recordException2(ex);
            ex.printStackTrace();
            test = false;
        }
        return test;
    }

    /**
     * Availability means a non-null NfcManager with a non-null default adapter.
     */
    public boolean isNfcAvailable(Context context) {
        boolean test;
        try {
            NfcManager nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
            test = nfcManager != null && nfcManager.getDefaultAdapter() != null;
        } catch (Exception ex) {
            AnalyticsTracker.getInstance().recordException2(ex);
            ex.printStackTrace();
            test = false;
        }
        return test;
    }
}
