/*
 * Drives the main driver screen. Views, adapters, map and navigation are built once in initViews.
 * Each resume registers the push handler with AppState again, reloads the ride lists and, when the
 * session validates, restarts driver state and timers; onStop undoes this by clearing the handler,
 * saving state and stopping timers. App data in AppState is written to and read from
 * DriverPreferenceManager around instance-state saves. Inherited order lists are exposed through
 * getters, and accept results reload at the pick-up stage, send locations for active schedule
 * items and may start an integrity task.
 */
package com.teldevik.activity.main;

import app.teldevik.nav.WhatsAppSharer;

import app.util.TextFormatter;
import app.util.DateUtils;
import app.util.AppLogger;
import app.util.AnalyticsTracker;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.db.driver.LanguageKeyValueDao;

import app.driver.banner.MainPagerActivity;
import app.driver.order.OrderFragment;
import app.dialog.AlertDialogFragment;
import app.core.AppState;
import app.core.Formats;
import app.core.TripStage;
import database.ScheduleDao;

import com.teldevik.R;
import com.teldevik.activity.login.license.DriverLicenseActivity;
import com.teldevik.asyncTask.AcceptBookIntegrityTask;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.FullScreenVideoView;
import com.teldevik.layout.MaterialTabLayout;
import com.teldevik.model.AcceptResultItem;
import com.teldevik.model.AcceptResultV2Item;
import com.teldevik.model.BackupMainActivityModel;
import com.teldevik.model.LanguageKeyValueItem;
import com.teldevik.model.OrderItem;
import com.teldevik.model.ScheduleItem;
import com.teldevik.util.EncryptionUtil;

import java.util.Date;
import java.util.List;
import java.util.ListIterator;

public class MainActivity extends MainPagerActivity {

    @Override
    protected void initViews() {
        // The layout is set first because bindViews looks up every view in it.
        setContentView(R.layout.activity_main);
        AnalyticsTracker.getInstance().logMessage("MainActivity setContentView");
        AppLogger.getInstance().log("MainActivity setContentView");

        // All setup runs only when ensureMainScreen returns true. The ready flag in AppState is
        // cleared before the build steps run in this fixed order.
        if (AppState.getInstance().ensureMainScreen(this)){
            AppState.getInstance().setReady(false);

            initState();
            bindViews();
            initAdapters();
            initMap();
            setupNavigation();
            setupMainViews();
            refreshTabs();
            setupMenuButton();
        }
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        panelView = findViewById(R.id.includeSlidingPanel);
        titleText = findViewById(R.id.titleText);
        logoImage = findViewById(R.id.logoImage);
        bottomBar = findViewById(R.id.bottomBar);

        contentLayout = findViewById(R.id.contentLayout);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);
        driverContactPanel = findViewById(R.id.driverContactPanel);
        contactLabel = findViewById(R.id.contactLabel);
        contactValue = findViewById(R.id.contactValue);
        contactButton = findViewById(R.id.contactButton);

        videoLayout = findViewById(R.id.videoLayout);
        videoView = findViewById(R.id.videoView);
        videoButtons = findViewById(R.id.videoButtons);
        videoHint = findViewById(R.id.videoHint);

        // These views are looked up inside the included sliding panel, not the whole window, so
        // panelView must already be bound by the line above.
        panelIcon = panelView.findViewById(R.id.list_item_icon);
        panelHeader = panelView.findViewById(R.id.headerLayout);
        panelTitle = panelView.findViewById(R.id.panelTitleText);
        panelSubtitle = panelView.findViewById(R.id.subtitleText);
        panelCount = panelView.findViewById(R.id.countText);
        panelStatus = panelView.findViewById(R.id.statusText);
        panelBadge = panelView.findViewById(R.id.badgeImage);
        panelFooter = panelView.findViewById(R.id.footerLayout);
        panelButton1 = panelView.findViewById(R.id.button1);
        panelButton2 = panelView.findViewById(R.id.button2);
        panelButton3 = panelView.findViewById(R.id.button3);
        panelButton4 = panelView.findViewById(R.id.button4);
        panelButton5 = panelView.findViewById(R.id.button5);
        panelList = panelView.findViewById(R.id.itemList);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The background and layout are updated for the new configuration before the superclass
        // handles the change.
        loadBackgroundImage(newConfig);
        updateLayout();
        // tabLayout stays null when initViews skipped binding, so tabs are refreshed only once
        // views exist.
        if (tabLayout != null){
            // The tab refresh is posted, so it runs later on the UI thread, after this callback
            // and the superclass call have returned.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshTabs();
                }
            });
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.getInstance().log("MainActivity onResume");
        // The ensureMainScreen check is repeated here, so a resume that fails it leaves the screen
        // untouched.
        if (AppState.getInstance().ensureMainScreen(this)){
            setupMainScreen();
        }
    }

    /**
     * Runs on every resume that passes the check. Views are reset and listeners reattached because
     * onStop also resets views.
     */
    private void setupMainScreen() {
        loadBackgroundImage(null);
        resetViews();
        initListeners();
        // The handler is registered before the logout check, so push messages can reach this
        // screen even on the resume that logs out.
        AppState.getInstance().setHandler(pushHandler);
        if (AppState.getInstance().isLogoutPending()){
            logout();
        }
        else{
            // The last activity name is recorded only when no logout is pending.
            DriverPreferenceManager.getInstance().setLastActivityName(getClass().getName());

            // Reloads with true and TripStage.NONE; the pick-up paths below pass false and
            // TripStage.PICK_UP instead.
            loadRideLists(true, TripStage.NONE);
            setupDrawer();
            // Driver state and timers start only when the session validates. The banner is shown
            // only when the banners are loaded and a banner is present.
            if (validateSession()){
                loadDriverState();
                startTimers();
                if (AppState.getInstance().isBannersLoaded() && currentBanner != null){
                    showBannerInOrder(currentBanner);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.getInstance().log("MainActivity onStop");
        // Mirrors setupMainScreen in reverse. The screen is marked inactive and stops taking push
        // messages, state is saved and timers stopped, then the background is recycled and views
        // reset for the next resume to rebuild.
        active = false;
        AppState.getInstance().setHandler(null);
        saveState();
        stopAllTimers();
        recycleBackground();
        resetViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AnalyticsTracker.getInstance().logMessage("MainActivity onSaveInstanceState");
        AppLogger.getInstance().log("MainActivity onSaveInstanceState");
        // The backup goes through DriverPreferenceManager rather than into outState, and
        // onRestoreInstanceState reads it back from there.
        BackupMainActivityModel backupModel = new BackupMainActivityModel(AppState.getInstance().getAppData());
        DriverPreferenceManager.getInstance().saveBackupMainActivityModel(backupModel);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AnalyticsTracker.getInstance().logMessage("MainActivity onRestoreInstanceState");
        AppLogger.getInstance().log("MainActivity onRestoreInstanceState");
        BackupMainActivityModel backupModel = DriverPreferenceManager.getInstance().getBackupMainActivityModel();
        // With no saved backup, the app data already in AppState is kept.
        if (backupModel != null){
            AppState.getInstance().setAppData(backupModel.getAppDataItem());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.getInstance().log("MainActivity onDestroy");
        cleanup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super.onKeyDown is never called and the method returns false whether
        // or not the dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // A new dialog is configured only when the current one is neither visible nor
                // added, so repeated back presses do not stack dialogs.
                if (!exitDialog.isVisible() && !exitDialog.isAdded()){
                    String title =     getResources().getString(R.string.exit_title);
                    String message = getResources().getString(R.string.exit_text);
                    String negative = getResources().getString(R.string.exit_title);
                    int primaryColor = ContextCompat.getColor(this, R.color.button_blue);
                    // Confirming calls finishAffinity, which finishes this activity and every
                    // activity below it in the same task that shares its affinity.
                    exitDialog = AlertDialogFragment.getInstance().configure(title, message, 0, 0, new AlertDialogFragment.OnAlertClickListener() {
                        @Override
                        public void onPositiveClick() {
                            finishAffinity();
                        }
                    }, negative, primaryColor, true, false);
                    exitDialog.show(getFragmentManager(), "EXIT_DIALOG");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void handleBack() {
        finish();
    }

    @Override
    public OrderItem getCurrentOrder(){
        // The first element counts as the current order only if it is an OrderItem; a null list,
        // an empty list or another element type yields null.
        if (orderList != null && orderList.size() > 0 && orderList.get(0) instanceof OrderItem){
            return (OrderItem) orderList.get(0);
        }
        return null;
    }

    public List getOrderList(){
        return orderList;
    }

    public List getPendingList(){
        return pendingOrders;
    }

    public List getBookList() {
        return bookList;
    }

    public List getHistoryList() {
        return historyList;
    }

    /**
     * getOrderItems returns openOrders, the list that markConfirmedOrder walks, which is separate
     * from orderList.
     */
    @Override
    public List getOrderItems() {
        return openOrders;
    }

    public void setOrderList(List orderList){
        this.orderList = orderList;
        // A reload still in flight was asked for before this change, so the lists it brings are stale,
        // and the reload that the change asks for goes out.
        if (isLoadingHistory) {
            this.lastTimeCheck = DateUtils.getInstance().getNow();
            isLoadingHistory = false;
        }
    }

    public void markConfirmedOrder(String orderId) {
        // Every OrderItem whose id equals orderId gets its confirm layout shown and every other
        // OrderItem has it turned off, so with no match all are off. Elements of other types are
        // skipped.
        if (openOrders != null && !openOrders.isEmpty()) {
            ListIterator listIterator = openOrders.listIterator();
            while (listIterator.hasNext()) {
                Object item = listIterator.next();
                if (item instanceof OrderItem) {
                    OrderItem orderItem = (OrderItem) item;
                    if (orderItem.getId().equals(orderId)) {
                        orderItem.setDisplayConfirmLayout(true);
                    } else {
                        orderItem.setDisplayConfirmLayout(false);
                    }
                }
            }
        }
    }

    public void showDriverContact(final OrderItem orderItem){
        driverContactPanel.setVisibility(View.VISIBLE);
        // The number shown follows a fixed priority: the give-driver phone, then the take-driver
        // phone, then the order's own tel. The click handler uses the same priority, so the number
        // shown is the one messaged.
        if (!TextUtils.isEmpty(orderItem.getGive_driver_tel())){
            contactLabel.setText(getString(R.string.give_driver));
            contactValue.setText(TextFormatter.getInstance().formatPhoneNumber(orderItem.getGive_driver_tel()));
        }
        else if (!TextUtils.isEmpty(orderItem.getTake_driver_tel())){
            contactLabel.setText(getString(R.string.take_driver));
            contactValue.setText(TextFormatter.getInstance().formatPhoneNumber(orderItem.getTake_driver_tel()));
        }
        else{
            contactLabel.setText(getString(R.string.order));
            contactValue.setText(TextFormatter.getInstance().formatPhoneNumber(orderItem.getTel()));
        }

        contactButton.setVisibility(View.VISIBLE);
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The driver's car type is looked up through LanguageKeyValueDao by the keys
                // car_type and id with the driver's ct value. When nothing matches, @@ct@@ is
                // replaced with an empty string rather than left in the text.
                LanguageKeyValueItem carItem = LanguageKeyValueDao.getInstance().getLanguageKeyValue("car_type", "id", DriverPreferenceManager.getInstance().getDriverItem().getCt());
                // The order's creation date is converted with toUtc and later formatted with
                // Formats.dateTimeSecondFormat into @@time@@.
                Date orderDate = DateUtils.getInstance().toUtc(orderItem.getDate_cr());
                // Placeholders are filled by chained String.replace calls, each of which replaces
                // every occurrence. Appending an empty string turns a null driver name into the
                // text null.
                String message = getString(R.string.whatsapp_message).replace("@@driver_name@@", DriverPreferenceManager.getInstance().getDriverItem().getDriverName() + "").
                        replace("@@phone_number@@", DriverPreferenceManager.getInstance().getDriverItem().getLoginName());
                if (carItem != null){
                    message = message.replace("@@ct@@", carItem.getLang_desc());
                }
                else{
                    message = message.replace("@@ct@@", "");
                }
                message =  message. replace("@@order_id@@", orderItem.getId()).
                        replace("@@time@@", Formats.dateTimeSecondFormat.format(orderDate)).
                        replace("@@pickup_address@@", orderItem.getPickup_address()).
                        replace("@@dropoff_address@@", orderItem.getDropoff1_address());

                if (!TextUtils.isEmpty(orderItem.getGive_driver_tel())){
                    WhatsAppSharer.getInstance().sendWhatsAppMessage(MainActivity.this, WhatsAppSharer.getInstance().getCountryCode(), orderItem.getGive_driver_tel(), message);
                }
                else if (!TextUtils.isEmpty(orderItem.getTake_driver_tel())){
                    WhatsAppSharer.getInstance().sendWhatsAppMessage(MainActivity.this, WhatsAppSharer.getInstance().getCountryCode(), orderItem.getTake_driver_tel(), message);
                }
                else{
                    WhatsAppSharer.getInstance().sendWhatsAppMessage(MainActivity.this, WhatsAppSharer.getInstance().getCountryCode(), orderItem.getTel(), message);
                }
            }
        });
    }

    public void setAcceptPending(boolean acceptPending) {
        this.acceptPending = acceptPending;
    }

    public boolean isAcceptPending(){
        return acceptPending;
    }

    public void showPickUpDialog(String ct, String pickUpAddress, String tag)
    {
        // Same opening as the accept handlers: set pickUpRequested, then reload the lists at
        // TripStage.PICK_UP before the dialog appears and the tag is stored.
        pickUpRequested = true;
        loadRideLists(false, TripStage.PICK_UP);
        showMessageDialog(getResources().getString(R.string.pickup_requested), ct, pickUpAddress, true, false);
        setRecordTag(tag);
    }

    @Override
    public void resetCounter() {
        screenSaverCount = 0;
    }

    public void onAcceptResult(AcceptResultItem acceptResultItem) {
        pickUpRequested = true;
        loadRideLists(false, TripStage.PICK_UP);

        // The current location is sent once for each active schedule item, paired with that item's
        // bid, and every element is cast to ScheduleItem. With no active items nothing is sent.
        List groupList = ScheduleDao.getInstance().getActiveItems();
        if (groupList.size() > 0){
            for (Object obj:groupList) {
                ScheduleItem scheduleItem = (ScheduleItem) obj;
                sendLocation(AppState.getInstance().getAppData().getCurrentLocation(), scheduleItem.getBid());
            }
        }

        // With a result, its tel is saved under the key order; with a null result only the record
        // tag is set.
        if (acceptResultItem != null){
            saveOrderTel("order", acceptResultItem.getTel());
        }
        else{
            setRecordTag("record");
        }

        // The fragment registered as order must be an OrderFragment for this cast. Its selected
        // order is cleared after an accept.
        OrderFragment fragment = (OrderFragment) fragmentRegistry.getFragment("order");
        fragment.setSelectedOrder(null);

        // The integrity task starts only for a non-null result with a non-empty nonce, and it
        // receives this activity and the result.
        if (acceptResultItem != null && !TextUtils.isEmpty(acceptResultItem.getNonce())){
            AppLogger.getInstance().log("AcceptBookIntegrity nonce:" + acceptResultItem.getNonce());
            EncryptionUtil.getInstance().callDebug();
            AcceptBookIntegrityTask acceptBookIntegrityTask = new AcceptBookIntegrityTask(this, acceptResultItem);
            acceptBookIntegrityTask.start();
        }
    }

    /**
     * Follows the same steps as onAcceptResult for the V2 result type; only the condition that
     * starts the integrity task differs.
     */
    public void onAcceptResultV2(AcceptResultV2Item acceptResultItem) {
        pickUpRequested = true;
        loadRideLists(false, TripStage.PICK_UP);

        List groupList = ScheduleDao.getInstance().getActiveItems();
        if (groupList.size() > 0){
            for (Object obj:groupList) {
                ScheduleItem scheduleItem = (ScheduleItem) obj;
                sendLocation(AppState.getInstance().getAppData().getCurrentLocation(), scheduleItem.getBid());
            }
        }

        if (acceptResultItem != null){
            saveOrderTel("order", acceptResultItem.getTel());
        }
        else{
            setRecordTag("record");
        }

        OrderFragment fragment = (OrderFragment) fragmentRegistry.getFragment("order");
        fragment.setSelectedOrder(null);

        // The task starts only when the result and its getI() value are both non-null and
        // getI().getN() is non-empty.
        if (acceptResultItem != null && acceptResultItem.getI() != null && !TextUtils.isEmpty(acceptResultItem.getI().getN())){
            AppLogger.getInstance().log("AcceptBookIntegrity nonce:" + acceptResultItem.getI());
            EncryptionUtil.getInstance().callDebug();
            AcceptBookIntegrityTask acceptBookIntegrityTask = new AcceptBookIntegrityTask(this, acceptResultItem);
            acceptBookIntegrityTask.start();
        }
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void openDriverLicense() {
        // CLEAR_TOP removes any activities above an existing DriverLicenseActivity in the task.
        // This activity is then finished, so back does not return to it.
        Intent intent = new Intent(this, DriverLicenseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
        overrideEnterTransition();
        finish();
    }

    @Override
    public void hideBottomBar() {
        // GONE rather than INVISIBLE, so the bar gives up its layout space until showBottomBar
        // restores it.
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }
}
