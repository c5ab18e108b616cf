/*
 * Holds the shared state and helpers of the driver's main screen, which subclasses extend through
 * the abstract hooks declared here for loading orders, switching tabs, refreshing views and
 * timers. loadConfigValues turns stored config entries into GPS intervals, timeouts, alert
 * thresholds, car option ids and the screen saver time for the subclasses to read. A push message
 * arrives either in the launching intent (handleIntentPush) or as a message on pushHandler. Both
 * paths set pushMessage, handle it, and then run handlePushAction, and banner dialogue taps route
 * back into switchTab.
 */
package com.teldevik.activity.main;

import app.util.DateUtils;
import app.util.AppLogger;
import app.util.DeviceUtil;
import app.util.ImageUtil;
import app.util.BackgroundHelper;
import app.core.AppState;
import app.core.OrderListType;
import app.core.TripStage;
import app.core.ListStyle;
import app.base.PermissionActivity;
import app.adapters.SlideMenuAdapter;
import app.dialog.AlertDialogFragment;
import app.dialog.ChoiceDialogFragment;
import app.dialog.BannerDialogueDialogFragment;
import app.dialog.SpeechDialogFragment;
import app.db.driver.CarOptionDao;
import app.db.driver.CityDao;
import app.db.driver.ConfigKeyValueDao;
import database.ScheduleDao;
import app.pager.FragmentRegistry;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.service.mainGps.BaseGpsService;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.teldevik.layout.FullScreenVideoView;
import com.teldevik.layout.MaterialTabLayout;
import com.teldevik.model.BatchInfoV2Item;
import com.teldevik.model.CarOptionItem;
import com.teldevik.model.ConfigKeyValueItem;
import com.teldevik.model.DriverAppBannerItem;
import com.teldevik.model.OrderItem;
import com.teldevik.model.PushMessageItem;
import com.teldevik.model.ScheduleItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

public abstract class MainActivityBase extends PermissionActivity {

    /**
     * Filled from the binder in GpsServiceConnection.onServiceConnected. isGpsServiceBound tracks
     * whether the binding is live, and both fields are checked before unbinding.
     */
    protected BaseGpsService gpsServiceBinder;
    protected boolean isGpsServiceBound = false;
    protected Timer pollTimer = new Timer();

    /**
     * loadConfigValues overwrites these with the configured seconds times 1000 when an entry
     * exists. batchInfoReloadMillis and acceptedBookTimeoutMillis stay 0 until then.
     */
    protected int normalGpsMillis = 60;
    protected int deviceGpsMillis = 60;
    protected int batchInfoReloadMillis;
    protected int acceptedBookGpsMillis = 60;
    protected int acceptedBookTimeoutMillis;

    /**
     * Thresholds kept in minutes, taken from config without conversion, and 10 until
     * loadConfigValues overrides them.
     */
    protected int loseSignalMinutes = 10;
    protected int noGpsMinutes = 10;
    /**
     * Stays -1 until loadConfigValues stores the configured minutes times 60; for example, 5
     * minutes gives 300.
     */
    protected int screenSaverDisplaySeconds = -1;

    /**
     * Each no-argument Handler binds to the looper of the thread that constructs the activity, so
     * posted work runs on that thread.
     */
    protected Handler gpsHandler = new Handler();
    protected Handler reloadHandler = new Handler();
    protected Handler screenHandler = new Handler();
    protected Handler orderHandler = new Handler();
    protected Handler dialogHandler = new Handler();

    protected Handler uiHandler = new Handler();

    // Orders
    protected SparseArray itemCache = new SparseArray();
    protected List scheduleItems = new ArrayList();
    protected String[] tabNames;
    protected ArrayList pendingOrders = null;
    protected List orderList = new ArrayList();
    protected List bookList = new ArrayList();
    protected List openOrders = new ArrayList();
    protected List rejectedOrders = new ArrayList();
    protected List historyList = new ArrayList();
    /**
     * MainSecurityActivity sets this to null, together with openOrders, before it reloads data
     * after a failed check has cleared.
     */
    protected Date bookListServerTime;
    protected List bannerList = new ArrayList();
    protected List warningList = new ArrayList();
    protected DriverAppBannerItem banner = null;
    protected int retryCount = 0;

    // Service
    protected AlertDialogFragment exitDialog = new AlertDialogFragment();
    /**
     * The GPS listener and order selection look up the OrderFragment here under the key "order".
     */
    protected FragmentRegistry fragmentRegistry;
    protected OrderListType orderDisplayMode;
    protected ListStyle listStyle;
    protected SlideMenuAdapter slideMenuAdapter;
    protected TextToSpeech textToSpeech;
    /**
     * loadBackgroundImage decodes this bitmap and recycleBackground recycles it. A recycled bitmap
     * cannot be drawn, so the drawer background is cleared at the same time.
     */
    protected Bitmap backgroundBitmap;
    protected MediaPlayer mediaPlayer;

    // Bookings
    protected BatchInfoV2Item batchInfo;

    protected Date lastTimeCheck;
    protected int screenSaverCount;
    protected boolean isScreenSaverShown;

    // View
    protected View mainView;
    protected Toolbar toolbar;
    protected androidx.appcompat.app.ActionBar actionBar;
    protected DrawerLayout drawerLayout;

    protected RelativeLayout mainLayout;
    protected LinearLayout leftLayout;
    protected LinearLayout rightLayout;

    protected TextView titleText;
    protected TextView subtitleText;
    protected ImageView leftIcon;
    protected ImageView rightIcon;
    protected RecyclerView orderRecyclerView;

    protected LinearLayout headerLayout;
    protected LinearLayout footerLayout;
    protected LinearLayout orderInfoLayout;
    protected TextView statusText;
    protected ImageView statusIcon;
    protected TextView addressText;
    protected TextView priceText;
    protected TextView tipText;
    protected TextView timeText;
    protected TextView distanceText;
    protected TextView etaText;
    protected TextView phoneText;
    protected TextView stateText;
    protected TextView messageText;

    protected RelativeLayout contentLayout;
    protected MaterialTabLayout tabLayout;
    protected ViewPager viewPager;

    protected FullScreenVideoView videoView;
    protected RelativeLayout overlayLayout;
    protected RelativeLayout topLayout;

    protected Runnable refreshRunnable;

    /**
     * Ids of car options found by name in loadConfigValues. Each stays null when no option with
     * that name exists.
     */
    protected String tipsOptionId;
    protected String timeLaterOptionId;
    protected String meterPriceOptionId;

    /**
     * isDestroyed makes sendLocation, loadOrderList, loadRideLists and checkLocationCompliance
     * return early. checkLocationCompliance also skips while isStartup or isInBackground is set.
     */
    protected boolean isInBackground = false;
    /**
     * Set by loadRideLists so that a second history request does not start while this one stays
     * set.
     */
    protected boolean isLoadingHistory = false;
    protected boolean isStartup = true;
    /**
     * Set when a security check fails. The next passing run of the checks clears it, restarts the
     * main screen and reloads data.
     */
    protected boolean cheatDetected;
    protected boolean isDestroyed = false;
    /**
     * Guards checkLocationCompliance so that only one compliance request runs at a time.
     */
    protected boolean isLocationChecking = false;
    protected List queuedItems = new ArrayList();



    /**
     * Switches to the tab named by item. When value is non-empty, it also offers value in a choice
     * dialog. The chosen number is dialled only if the device has telephony and the driver
     * preference allows calling customers; otherwise the choice does nothing.
     */
    public void handleNotification(String item, String value) {
        if(item != null) {
            switchTab(item);
        }
        if(!TextUtils.isEmpty(value)) {
            ChoiceDialogFragment dialog = ChoiceDialogFragment.getInstance().configure(this, value, new ChoiceDialogFragment.OnChoiceListener() {
                @Override
                public void onSelected(String tel) {
                    if(DeviceUtil.getInstance().hasTelephony(MainActivityBase.this) && DriverPreferenceManager.getInstance().isAcceptCallCustomer()) {
                        DeviceUtil.getInstance().callNumber(MainActivityBase.this, tel);
                    }
                }
            });
            dialog.show(getFragmentManager(), SpeechDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Prunes locally stored schedules against a fresh list of bookings. For each stored schedule,
     * every OrderItem in items whose id equals the schedule's bid is checked, and elements of
     * other types are skipped. For example, a schedule whose matching order has status 51 is
     * deleted at once. With status 14, 21, 31 or 41 it is kept. With any other status it is
     * deleted only once now is past the schedule's end time.
     */
    protected void cleanSchedules(List items) {

        // Null or empty input returns before the database is read, so no schedule is removed.
        if(items == null || items.size() == 0) {
            return;
        }
        List schedules = ScheduleDao.getInstance().getAll();
        if(schedules != null && schedules.size() > 0) {
            for (Object item2 : schedules) {
                ScheduleItem scheduleItem = (ScheduleItem) item2;
                for (Object booking2 : items) {
                    if(booking2 instanceof OrderItem) {
                        OrderItem orderItem = (OrderItem) booking2;
                        if(scheduleItem.getBid().equals(orderItem.getId())) {
                            if(!orderItem.getStatus().equals("14") &&
                                    !orderItem.getStatus().equals("21") &&
                                    !orderItem.getStatus().equals("31") &&
                                    !orderItem.getStatus().equals("41")) {
                                if(orderItem.getStatus().equals("51")) {
                                    ScheduleDao.getInstance().deleteByBid(orderItem.getId());
                                }
                                // 如果司機在時間之後都未有出車, 就把原來的時間刪除
                                else if(DateUtils.getInstance().isAfter(DateUtils.getInstance().getNow(), scheduleItem.getEndTime())) {
                                    ScheduleDao.getInstance().deleteByBid(orderItem.getId());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    protected abstract void loadOrderList();
    protected abstract void checkLocationCompliance();
    protected abstract void checkRegDocuments();
    protected abstract void loadPushMessage(String item);
    public abstract void loadRideLists(boolean isQuiet, TripStage nextStage);

    public Date getBookListServerTime() {
        return bookListServerTime;
    }

    public long getServerTimeOffset() {
        return serverTimeOffset;
    }

    /**
     * Milliseconds added to the converted clock by getServerTime.
     */
    protected long serverTimeOffset;
    /**
     * Converts the device's current time from its default zone to UTC through DateUtils. It adds
     * serverTimeOffset only when app data exists; with an offset of 1500 the result is 1.5 seconds
     * after the converted time. Without app data the offset is not applied.
     */
    public Date getServerTime() {
        Date newDate = DateUtils.getInstance().convertTimeZone(new Date(), TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
        if(AppState.getInstance().getAppData() != null) {
            long timeDiff = serverTimeOffset;
            newDate.setTime(newDate.getTime() + timeDiff);
        }
        return newDate;
    }

    /**
     * Reads each config key and, when an entry exists, parses its value as an integer and scales
     * it. Seconds keys become milliseconds (times 1000), minute thresholds stay in minutes, and
     * the screen saver time becomes seconds (times 60). A missing entry keeps the field's current
     * value. A non-numeric value throws NumberFormatException out of this method, and later fields
     * are left unread.
     */
    protected void loadConfigValues() {
        ConfigKeyValueItem item = ConfigKeyValueDao.getInstance().getConfigKeyValue("gps_update_accepted_book_sec", "-1", "-1", "-1");
        if(item != null) {
            acceptedBookGpsMillis = Integer.parseInt(item.getConfig_value()) * 1000;
        }
        item = ConfigKeyValueDao.getInstance().getConfigKeyValue("gps_update_normal_sec", "-1", "-1", "-1");
        if(item != null) {
            normalGpsMillis = Integer.parseInt(item.getConfig_value()) * 1000;
        }
        item = ConfigKeyValueDao.getInstance().getConfigKeyValue("gps_device_update_sec", "-1", "-1", "-1");
        if(item != null) {
            deviceGpsMillis = Integer.parseInt(item.getConfig_value()) * 1000;
        }
        item = ConfigKeyValueDao.getInstance().getConfigKeyValue("batch_info_reload_sec", "-1", "-1", "-1");
        if(item != null) {
            batchInfoReloadMillis = Integer.parseInt(item.getConfig_value()) * 1000;
        }

        // Reads the same key as the accepted-book GPS interval and adds 5000 ms. A configured 30
        // seconds yields 30000 for the interval and 35000 for this timeout.
        item = ConfigKeyValueDao.getInstance().getConfigKeyValue("gps_update_accepted_book_sec", "-1", "-1", "-1");
        if(item != null) {
            acceptedBookTimeoutMillis = Integer.parseInt(item.getConfig_value()) * 1000 + 5000;
        }

        // Only this lookup passes the driver's city id. getDriverItem must return non-null here,
        // because it is dereferenced without a check.
        item = ConfigKeyValueDao.getInstance().getConfigKeyValue("error_driver_lose_signal_mins", "-1", "-1", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        if(item != null) {
            loseSignalMinutes = Integer.parseInt(item.getConfig_value());
        }
        item = ConfigKeyValueDao.getInstance().getConfigKeyValue("error_driver_no_gps_mins", "-1", "-1", "-1");
        if(item != null) {
            noGpsMinutes = Integer.parseInt(item.getConfig_value());
        }

        CarOptionItem option = CarOptionDao.getInstance().findByOptionName("hkg_taxi_time_later");
        if(option != null) {
            timeLaterOptionId = option.getId();
        }
        option = CarOptionDao.getInstance().findByOptionName("hkg_taxi_misc_meter_price");
        if(option != null) {
            meterPriceOptionId = option.getId();
        }
        option = CarOptionDao.getInstance().findByOptionName("hkg_taxi_misc_tips");
        if(option != null) {
            tipsOptionId = option.getId();
        }
        item = ConfigKeyValueDao.getInstance().getConfigKeyValue("driver_screen_saver_display_mins", "-1", "-1", "-1");
        if(item != null) {
            screenSaverDisplaySeconds = Integer.parseInt(item.getConfig_value()) * 60;
            AppLogger.getInstance().log("screenSaverDisplayTime " + screenSaverDisplaySeconds);
        }
        // Caches the driver's city from the local city table only when none has been saved yet.
        // Once saved, later calls keep the stored item.
        if(DriverPreferenceManager.getInstance().getCityItem() == null) {
            DriverPreferenceManager.getInstance().saveCityItem(CityDao.getInstance().findCity(DriverPreferenceManager.getInstance().getDriverItem().getCityId()));
        }
    }

    protected abstract void setupViews();

    /**
     * Handles a push that arrives in the launching intent. The parcel is stored in pushMessage,
     * handled, and then its action is run. The extra is removed afterwards so that a later call on
     * the same intent finds nothing and does not repeat it.
     */
    protected void handleIntentPush() {
        if(getIntent().getExtras() != null) {
            if(getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM") != null) {
                pushMessage = (PushMessageItem) getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM");
                if (pushMessage != null) {
                    AppLogger.getInstance().log("FCM Background Received " + pushMessage.toString());
                }
                handlePushMessage();
                handlePushAction();
                getIntent().removeExtra("PUSH_MESSAGE_ITEM");
            }
        }
    }

    /**
     * Acts on three action names: it reloads ride lists quietly with no next stage, re-verifies
     * registration documents, or shows a banner dialogue. pushMessage is cleared only for these
     * three; any other action leaves it in place.
     */
    private void handlePushAction() {
        if(pushMessage != null && !TextUtils.isEmpty(pushMessage.getAction())) {
            if (pushMessage.getAction().equals("go_main_page_history_page")) {
                loadRideLists(true, TripStage.NONE);
                pushMessage = null;
                return;
            }
            if (pushMessage.getAction().equals("document_complete")) {
                checkRegDocuments();
                pushMessage = null;
                return;
            }
            if (pushMessage.getAction().equals("banner_dialogue")) {
                showPushDialogue(pushMessage);
                pushMessage = null;
                return;
            }
        }
    }

    /**
     * Applies inset padding to the main, side and list views before calling setupViews, so those
     * view fields must already be assigned. overlayLayout is used after setupViews and must be
     * non-null by then.
     */
    protected void setupListeners() {
        applyInsetPadding(mainLayout, true, true, true, true);
        applyInsetPadding(leftLayout, false, false, true, true);
        applyInsetPadding(rightLayout, false, false, true, true);
        applyInsetPadding(orderRecyclerView, false, true, false, false);
        setupViews();

        // A tap anywhere on the overlay hides it; nothing in this method shows it again.
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayLayout.setVisibility(View.GONE);
            }
        });
    }

    protected abstract void updateMainView();
    protected abstract void switchTab(String item);
    protected abstract List getOrderItems();
    protected abstract void stopTimers();
    protected abstract void refreshDriverStatus();
    protected abstract void refreshMainScreen();
    public abstract void refreshData();
    protected abstract void onBatchInfoLoaded(BatchInfoV2Item item);
    protected abstract void onOrdersLoaded(List active, List scheduled, TripStage stage);
    protected abstract OrderItem getCurrentOrder();
    protected abstract void reloadData();
    public abstract void refreshOrderList();
    protected abstract void startTimers();
    protected abstract void updateToolbar();

    /**
     * Shows a banner dialogue only when the item's dialogue_display is 1; any other value shows
     * nothing. Both buttons route the same way. A "screen" type with target "book_detail" switches
     * to the "record" tab, and target "order" switches to the "order" tab. An "http" type opens
     * the target as a URI.
     */
    private void showPushDialogue(PushMessageItem item) {
        if(item != null) {
            if (item.getDialogue_display() == 1) {
                BannerDialogueDialogFragment dialog = new BannerDialogueDialogFragment();
                dialog.configure(item, new BannerDialogueDialogFragment.OnBannerClickListener() {
                    @Override
                    public void onPositiveClick(PushMessageItem banner, String type, String target, String alias) {
                        if (type.equals("screen") && target.equals("book_detail")) {
                            switchTab("record");
                        }
                        if (type.equals("screen") && target.equals("order")) {
                            switchTab("order");
                        }
                        // The target is opened with ACTION_VIEW; a URI that no installed app can
                        // handle is logged and ignored.
                        if (type.equals("http")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                AppLogger.getInstance().log("No activity for banner target " + target);
                            }
                        }
                    }

                    @Override
                    public void onNegativeClick(PushMessageItem banner, String type, String target, String alias) {
                        if (type.equals("screen") && target.equals("book_detail")) {
                            switchTab("record");
                        }
                        if (type.equals("screen") && target.equals("order")) {
                            switchTab("order");
                        }
                        if (type.equals("http")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                AppLogger.getInstance().log("No activity for banner target " + target);
                            }
                        }
                    }
                }, true, false);
                dialog.show(getFragmentManager(), BannerDialogueDialogFragment.class.getSimpleName());
            }
        }
    }

    /**
     * Receives pushes posted from elsewhere as Message objects. A message with what 1 carries a
     * PushMessageItem in obj, which goes through the same handle-then-act sequence as an intent
     * push. Other what values are ignored.
     */
    protected Handler pushHandler = new Handler() {

        public void handleMessage(Message item) {
            super.handleMessage(item);

            switch(item.what) {
                case 1:
                    pushMessage = (PushMessageItem) item.obj;
                    handlePushMessage();
                    handlePushAction();
                    break;
            }
        }
    };


    // Hide img background
    protected void recycleBackground() {
        // Recycles both the bitmap inside the drawer's background drawable and backgroundBitmap,
        // then drops the references. The background must be a BitmapDrawable for the cast to
        // succeed. It is set to null because a recycled bitmap must not be drawn again.
        if(drawerLayout != null && drawerLayout.getBackground() != null) {
            ((BitmapDrawable) drawerLayout.getBackground()).getBitmap().recycle();
            drawerLayout.setBackground(null);

            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    /**
     * Picks the drawable named image_bg_main_ followed by the driver's city id; for example, city
     * 3 gives image_bg_main_3. It decodes that drawable into backgroundBitmap and sets it as the
     * drawer background, and recycleBackground later frees it.
     */
    protected void loadBackgroundImage(Configuration newConfig) {
        String imageName = "image_bg_main_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        int imageId = ImageUtil.getInstance().getDrawableId(this, imageName);
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), imageId);
        BackgroundHelper.getInstance().setViewBackground(this, drawerLayout, backgroundBitmap);
    }


    /**
     * Supplies no fragment to the base class.
     */
    @Override
    protected Fragment createFragment() {
        return null;
    }
}
