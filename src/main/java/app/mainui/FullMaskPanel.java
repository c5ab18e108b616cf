/*
 * Covers the order page with a full-screen mask and later removes it. The map's gestures and the
 * mask flag in AppState follow the mask's visibility. Showing the mask hides the top icon, vehicle
 * image, price and FAB, and wires the mask button to send a WhatsApp message to the tech team
 * phone.
 */
package app.mainui;

import app.core.AppState;
import app.teldevik.nav.WhatsAppSharer;
import app.util.AppLogger;

import android.view.View;
import android.widget.TextView;

public abstract class FullMaskPanel extends BannerPanel {
    // The mask over the order page and the views it hides; bound by the order page.
    protected View maskView;
    protected TextView maskTitleText;
    protected TextView maskSubtitleText;
    protected View maskActionButton;
    protected View topIconView;
    protected View vehicleImageView;
    protected View fabView;
    protected View priceView;

    /**
     * Hiding the bottom panel also resets the accept swipe bar through setSwipe(false); showing it
     * leaves the swipe bar alone.
     */
    @Override
    protected void setBottomPanelVisible(boolean visible) {
        if (visible) {
            bottomPanel.setVisibility(View.VISIBLE);
        } else {
            bottomPanel.setVisibility(View.GONE);
            acceptSwipeBar.setSwipe(false);
        }
    }

    @Override
    public void setMaskVisible(boolean visible, String title, String subtitle) {
        AppLogger.getInstance().log("fullMaskView " + visible + " " + title + " " + subtitle);
        // Without a host context nothing changes, not even the mask flag.
        if (getHostContext() == null) return;
        if (!visible) {
            // Pay mode is compared as a literal string. "1" refreshes order status, and only the
            // exact string "2,3" brings back the price and vehicle image. The top icon and FAB are
            // not touched on this path.
            if (AppState.getInstance().getAppData().getDriverPayMode().equals("1")) {
                refreshOrderStatus(null);
            }
            if (AppState.getInstance().getAppData().getDriverPayMode().equals("2,3")) {
                priceView.setVisibility(View.VISIBLE);
                vehicleImageView.setVisibility(View.VISIBLE);

            }
            AppState.getInstance().getAppData().setMaskView(false);
            if (googleMap != null) {
                googleMap.getUiSettings().setAllGesturesEnabled(true);
            }

            maskView.setVisibility(View.GONE);
        } else {
            maskTitleText.setText(title);
            maskSubtitleText.setText(subtitle);

            // The message sent is maskMessage as read at tap time, not the title or subtitle
            // passed in.
            maskActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WhatsAppSharer.getInstance().sendWhatsAppMessage(getHostContext(),
                            WhatsAppSharer.getInstance().getCountryCode(), WhatsAppSharer.getInstance().getTechTeamPhone(), maskMessage);
                }
            });

            AppState.getInstance().getAppData().setMaskView(true);
            if (googleMap != null) {
                googleMap.getUiSettings().setAllGesturesEnabled(false);
            }
            topIconView.setVisibility(View.GONE);
            vehicleImageView.setVisibility(View.GONE);
            // The FAB becomes INVISIBLE rather than GONE, so it keeps its layout space while the
            // other views collapse.
            fabView.setVisibility(View.INVISIBLE);
            priceView.setVisibility(View.GONE);
            maskView.setVisibility(View.VISIBLE);
        }
    }
}
