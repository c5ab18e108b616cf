/*
 * Keeps app-wide state in one instance shared through getInstance: login and app data, auth token,
 * key pair, Volley request queue, handler, WeChat API object, screen flags, countdowns and a short
 * recent-order list. Most members are plain get/set pairs with no checks. The server time offset
 * lives inside the AppDataItem, so setAppData must run before the offset accessors.
 * ensureMainScreen reads the same appData to decide whether the main or settings screen may stay
 * open.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.teldevik.AndroidApplication;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.activity.setting.SettingActivity;
import com.teldevik.activity.splashScreen.SplashScreenActivity;
import com.teldevik.model.AllOrderItem;
import com.teldevik.model.AppDataItem;
import com.teldevik.model.UberLoginItem;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Date;

public class AppState {
    /**
     * Loaded only when getInstance first touches it, so class initialization builds the single
     * AppState lazily and exactly once.
     */
    private static class InstanceHolder {
        static final AppState INSTANCE = new AppState();
    }

    public static AppState getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Date lastDate;
    /**
     * Starts ready and hidden; logoutPending (a forced logout not yet carried out),
     * bannersLoaded and enabled start false, counters at 0.
     */
    private boolean logoutPending = false;
    private boolean ready = true;
    private boolean enabled;
    private boolean bannersLoaded = false;
    private boolean hidden = true;
    private int linkingCountdownSeconds;
    private int submitDocCountdownSeconds;
    private int timeChangeCount = 0;
    private String miniProgramExtMsg;
    private String authToken;
    /**
     * Shared Volley queue, null until setRequestQueue is called.
     */
    private com.android.volley.RequestQueue requestQueue;
    private Handler handler;
    private IWXAPI wxApi;
    private UberLoginItem loginItem;
    private AppDataItem appData;
    private PublicKey publicKey;
    private boolean osCheckSkipped;
    private PrivateKey privateKey;
    /**
     * Raw list of at most three recent orders, oldest at index 0, as long as additions go through
     * addRecentOrder.
     */
    private ArrayList recentOrders = new ArrayList();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public void setMiniProgramExtMsg(String extMsg) {
        miniProgramExtMsg = extMsg;
    }

    public String getMiniProgramExtMsg() {
        return miniProgramExtMsg;
    }

    public AppDataItem getAppData() {
        return appData;
    }

    public void setAppData(AppDataItem value) {
        appData = value;
    }

    public void setRequestQueue(com.android.volley.RequestQueue queue) {
        requestQueue = queue;
    }

    public com.android.volley.RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void setLoginItem(UberLoginItem item) {
        loginItem = item;
    }

    public UberLoginItem getLoginItem() {
        return loginItem;
    }

    public void setWxApi(IWXAPI api) {
        wxApi = api;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Fetched from the application singleton on each call; nothing is cached here.
     */
    public Context getAppContext() {
        return AndroidApplication.getInstance().getApplicationContext();
    }

    public void setHidden(boolean value) {
        hidden = value;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setBannersLoaded(boolean value) {
        bannersLoaded = value;
    }

    public boolean isBannersLoaded() {
        return bannersLoaded;
    }

    public void setLastDate(Date date) {
        lastDate = date;
    }

    public Date getLastDate() {
        return lastDate;
    }

    public void setTimeChangeCount(int count) {
        timeChangeCount = count;
    }

    public int getTimeChangeCount() {
        return timeChangeCount;
    }


    public void setLinkingCountdownSeconds(int seconds) {
        linkingCountdownSeconds = seconds;
    }

    public int getLinkingCountdownSeconds() {
        return linkingCountdownSeconds;
    }

    public void setSubmitDocCountdownSeconds(int seconds) {
        submitDocCountdownSeconds = seconds;
    }

    public int getSubmitDocCountdownSeconds() {
        return submitDocCountdownSeconds;
    }

    /**
     * Stored in the current AppDataItem; while appData is still null this call throws
     * NullPointerException.
     */
    public void setServerTimeOffset(long offset) {
        getAppData().setTimeGapOffset(offset);
    }

    /**
     * Has the same dependency on appData as the setter.
     */
    public long getServerTimeOffset() {
        return getAppData().getTimeGapOffset();
    }

    public void setReady(boolean value) {
        ready = value;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Checks only MainActivity and SettingActivity. If appData is null, it opens the splash screen
     * with CLEAR_TOP and NEW_TASK, finishes the caller and returns false so the caller can stop
     * its setup. Any other activity, or either of those screens with appData present, gets true
     * and nothing happens.
     */
    public boolean ensureMainScreen(Activity activity) {
        if (activity instanceof MainActivity || activity instanceof SettingActivity) {
            if (getAppData() == null) {
                Intent intent = new Intent(activity, SplashScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                return false;
            }
        }

        return true;
    }

    /**
     * Whether the outdated-OS check at the splash screen is passed over; nothing turns it on, so
     * the check always runs.
     */
    public boolean isOsCheckSkipped() {
        return osCheckSkipped;
    }

    public void setLogoutPending(boolean value) {
        logoutPending = value;
    }

    public boolean isLogoutPending() {
        return logoutPending;
    }

    public void setPrivateKey(PrivateKey key) {
        privateKey = key;
    }

    public void setPublicKey(PublicKey key) {
        publicKey = key;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String token) {
        authToken = token;
    }

    /**
     * Returns the list itself, not a copy, so changes made by callers bypass the three-item cap.
     */
    public ArrayList getRecentOrders() {
        return recentOrders;
    }

    /**
     * At three items the oldest (index 0) is removed first: adding d to [a, b, c] leaves [b, c,
     * d].
     */
    public void addRecentOrder(AllOrderItem item) {
        if (recentOrders.size() == 3) {
            recentOrders.remove(0);
        }

        recentOrders.add(item);
    }
}
