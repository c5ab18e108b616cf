/*
 * Sets the driver's account state each time batch info loads and updates the "order" fragment to
 * match. Three checks run in order: a server ban, then fewer documents than the required types for
 * the driver's ct, then any document without an approval date. The first check that matches fills
 * a string template into the status text, sets the account-ban flag, shows the mask and returns.
 * Otherwise, unless the reject view is showing, the method clears the status, loads the
 * displayable banners once, shows the plan and lifts the ban flag and mask.
 */
package app.driver.banner;

import app.core.AppState;
import app.db.driver.ValreTecTypeDao;
import app.driver.order.OrderFragment;
import com.teldevik.R;
import com.teldevik.activity.main.MainLocationListenerActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.BatchInfoV2Item;
import com.teldevik.model.DriverAppBannerItem;
import com.teldevik.model.ValreTecTypeItem;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class DriverStatusActivity extends MainLocationListenerActivity {

    /**
     * Does nothing while the order fragment isn't registered.
     */
    private void sendOrderMessage(String text) {
        OrderFragment orderFragment = (OrderFragment) fragmentRegistry.getFragment("order");
        if (orderFragment != null) {
            orderFragment.setCurrentStatus(text);
        }
    }

    @Override
    public void onBatchInfoLoaded(BatchInfoV2Item batchInfoV2Item) {

        // Looked up once and may be null, so each use below checks it; the hideBanner call sits
        // inside a block that already requires it to be non-null.
        OrderFragment orderFragment = (OrderFragment) fragmentRegistry.getFragment("order");

        if (batchInfoV2Item.getBan() != null) {
            String banPattern = getResources().getString(R.string.ban);
            // A null title or message becomes an empty string, because String.replace throws on a
            // null replacement.
            String title = Objects.toString(batchInfoV2Item.getBan().getTitle(), "");
            String message = Objects.toString(batchInfoV2Item.getBan().getMessage(), "");

            String finalBan = banPattern.replace("@@driver_id@@", DriverPreferenceManager.getInstance().getDriverItem().getId())
                    .replace("@@ct@@", DriverPreferenceManager.getInstance().getDriverItem().getCt())
                    .replace("@@title@@", title)
                    .replace("@@message@@", message);

            sendOrderMessage(finalBan);
            AppState.getInstance().getAppData().setAccountBan(true);
            if (orderFragment != null) {
                orderFragment.setMaskVisible(true, title, message);
            }
            return;
        }
        // Document types required for the driver's ct, returned as a raw List.
        List valreTecTypeItems = ValreTecTypeDao.
                getInstance().findValreTecTypes(DriverPreferenceManager.getInstance().getDriverItem().getCt());

        // Only the counts are compared, so 3 required types against 2 submitted documents counts
        // as missing documents. When driver_doc is null, both document checks are skipped.
        if (valreTecTypeItems != null && DriverPreferenceManager.getInstance().getDriverItem().getDriver_doc() != null
                && valreTecTypeItems.size() > DriverPreferenceManager.getInstance().getDriverItem().getDriver_doc().size()) {
            String finalBan = getResources().getString(R.string.nodoc)
                    .replace("@@driver_id@@", DriverPreferenceManager.getInstance().getDriverItem().getId())
                    .replace("@@city_id@@", DriverPreferenceManager.getInstance().getDriverItem().getCityId())
                    .replace("@@ct@@", DriverPreferenceManager.getInstance().getDriverItem().getCt());
            sendOrderMessage(finalBan);
            AppState.getInstance().getAppData().setAccountBan(true);
            if (orderFragment != null) {
                orderFragment.setMaskVisible(true, getResources().getString(R.string.missingdocument), null);
            }
            return;
        } else {
            // Reached when the driver has at least as many documents as required types, or when
            // there are no types.
            if (DriverPreferenceManager.getInstance().getDriverItem().getDriver_doc() != null) {
                // Any document without an approval date blocks the account.
                for (ValreTecTypeItem item : DriverPreferenceManager.getInstance().getDriverItem().getDriver_doc()) {
                    // An approved document is skipped; the first one without an approval date ends
                    // the method with the unconfirmed mask.
                    if (item.getDate_approve() != null) {
                        continue;
                    } else {
                        String finalBan = getResources().getString(R.string.nodoc)
                                .replace("@@driver_id@@", DriverPreferenceManager.getInstance().getDriverItem().getId())
                                .replace("@@city_id@@", DriverPreferenceManager.getInstance().getDriverItem().getCityId())
                                .replace("@@ct@@", DriverPreferenceManager.getInstance().getDriverItem().getCt());
                        sendOrderMessage(finalBan);
                        AppState.getInstance().getAppData().setAccountBan(true);
                        if (orderFragment != null) {
                            orderFragment.setMaskVisible(true, getResources().getString(R.string.unconfirm), null);
                        }
                        return;
                    }
                }
            }
        }

        // Returning here also skips the reset of the account-ban flag below, so a true value set
        // by an earlier load stays in place.
        if (AppState.getInstance().getAppData().isShowRejectView()) {
            return;
        }
        sendOrderMessage("");

        // The bannersLoaded flag makes banner filtering and rotation run only once; later batch loads
        // skip this block.
        if (orderFragment != null && batchInfoV2Item.getBanners() != null && !AppState.getInstance().isBannersLoaded()) {
            AppState.getInstance().setBannersLoaded(true);

            // Filters the batch's own list in place, dropping every banner whose is_display isn't
            // 1; iterator.remove keeps the removal legal during traversal.
            Iterator<DriverAppBannerItem> iterator = batchInfoV2Item.getBanners().iterator();
            while (iterator.hasNext()) {
                DriverAppBannerItem item = iterator.next();
                if (item.getIs_display() != 1) {
                    iterator.remove();
                }
            }
            if (!batchInfoV2Item.getBanners().isEmpty()) {
                // banners now refers to the same list object as the batch, not a copy.
                banners = batchInfoV2Item.getBanners();
                startCountdown();
            } else {
                orderFragment.hideBanner();
            }
        }

        if (orderFragment != null) {
            orderFragment.showPlan(batchInfoV2Item.getPlan());
        }
        // Reached only when no check blocked the account; this clears a ban flag that an earlier
        // load may have set.
        AppState.getInstance().getAppData().setAccountBan(false);
        if (orderFragment != null) {
            orderFragment.setMaskVisible(false, null, null);
        }
    }
}
