/*
 * Main driver screen: builds the toolbar, drawer, tabbed pager, video view and slide menu, then
 * keeps order data, timers and location updates running while visible. Activity results, told
 * apart by result code, update the order state, switch tabs and may start an integrity check task.
 * onResume and onStop form a pair. Resume registers the push handler, loads data, starts timers
 * and in-activity location updates, and stops the background GPS service; stop undoes each of
 * these and starts that service. App data is written to a shared-preference backup on save and
 * read back on restore.
 */
package com.raldeza.activity.main;

import dialer.PhoneDialer;

import logging.AppLogger;
import logging.CrashReporter;

import home.BaseMainActivity;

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

import com.raldeza.activity.login.license.DriverLicenseActivity;
import com.raldeza.asyncTask.AcceptBookTask;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.raldeza.layout.FullScreenVideoView;
import com.raldeza.model.AcceptOrderItem;
import com.raldeza.model.BackupMainActivityModel;
import com.raldeza.model.OrderItem;
import com.raldeza.model.ScheduleItem;
import com.raldeza.service.gps.GpsOrderService;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.material.tabs.TabLayout;

import schedule.ScheduleCache;
import dialog.DialogBuilder;
import order.OrderFragment;

import java.util.Date;
import java.util.List;

import app.AppManager;
import app.TransitionType;

public class MainActivity extends BaseMainActivity{
	
	@Override
	protected void initLayout() {
		setContentView(2131492994);
		
		CrashReporter.getInstance().log("MainActivity setContentView");
		AppLogger.getInstance().log("MainActivity setContentView");
		
		// All setup below needs valid app data; when checkAppData fails, none of the view fields
		// are assigned.
		if (AppManager.getInstance().checkAppData(this)){
			
			// The restart flag is cleared only once the screen is being built with valid data.
			AppManager.getInstance().setRestartRequired(false);
			
			initData();	
			// bindViews assigns the view fields before the init calls that follow; moving it after
			// them would leave those fields unset while those calls run.
			bindViews();
			initToolbar();	
			initDrawer();	
			initViewPager();	
			initTabs();
			initVideoView();
			initMenu();		
		}
	}

	/**
	 * Looks up each view by resource id and stores it in the inherited view fields.
	 */
	private void bindViews(){
		//toolbar
		toolbar = (Toolbar)findViewById(2131297315); 
				
		//activity drawer layout
		drawerLayout = (DrawerLayout)findViewById(2131296560); 
		menuView = (View)findViewById(2131297206);
		titleTv = (TextView)findViewById(2131297311); 
		toggleBtn = (ImageView)findViewById(2131297316); 
		buttonLayout = (LinearLayout)findViewById(2131297071);
		
		//content
		//viewpager
		viewPager = (ViewPager)findViewById(2131296780); 
						
		//tabLayout
		tabLayout = (TabLayout)findViewById(2131297094); 

		//message banner
		messageLayout = (RelativeLayout)findViewById(2131296390);
		messageTitleTv = (TextView)findViewById(2131296391);
		messageTextTv = (TextView)findViewById(2131296389);
		whatsappIv = (ImageView)findViewById(2131296392);
				
		//full screen video view
		videoLayout = (RelativeLayout)findViewById(2131297154); 
	    videoView = (FullScreenVideoView)findViewById(2131297156);	    
		closeBtnLayout = (LinearLayout)findViewById(2131297151); 
	    playPauseLayout = (LinearLayout)findViewById(2131297155); 
	    
	    //slide menu
	    menuBgIv = (ImageView)menuView.findViewById(2131296365); 
	    // The slide menu views are searched inside menuView, not the whole activity, so menuView
	    // must be bound first, as it is above.
	    menuTitleTv = (TextView)menuView.findViewById(2131296827); 
	    nameTv = (TextView)menuView.findViewById(2131296825); 
	    modelTv = (TextView)menuView.findViewById(2131296675); 
	    modelRemarkTv = (TextView)menuView.findViewById(2131296826);
	    callerIv = (ImageView)menuView.findViewById(2131296310); 
		activationCodeTitleTv = (TextView)menuView.findViewById(2131296562); 
		activationCodeTv = (TextView)menuView.findViewById(2131296568); 
		priceRemarkTv = (TextView)menuView.findViewById(2131296570); 
		menuRv = (RecyclerView)menuView.findViewById(2131297205); 
	}
	
	public void setDate(Date date){
		currentDate = date;
	}

	@Override
	public OrderItem getFirstOrder(){
		// Returns null when the list is null or empty or its first element is not an OrderItem; a
		// list that starts with another type gives null even if later items are orders.
		if (orderList!=null && orderList.size()>0 && orderList.get(0) instanceof OrderItem) return (OrderItem)orderList.get(0);
		else return null;
	}

	@Override
	public List getRecordList() {
		return recordList;
	}

	@Override
	public List getPendingList(){
		return pendingList;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		AppLogger.getInstance().log("MainActivity requestCode:"+requestCode+" resultCode:"+resultCode);
		
		// Result 303 is handled as an accepted order, as its logged event shows: status changes to
		// pick up and each cached schedule is confirmed. The order tab is then selected with the
		// item's getTel value when an item came back, else the record tab.
		if(resultCode == 303){
			CrashReporter.getInstance().logEvent(CrashReporter.EVENT_ORDER_ACCEPTED, null);
			orderChanged=true;
			changeStatus(false, TransitionType.PICK_UP);
			Bundle extras = intent.getExtras();
			AcceptOrderItem acceptOrderItem = null;
			if(extras != null) acceptOrderItem = extras.getParcelable("ACCEPT_ORDER_ITEM");	
			List<ScheduleItem> scheduleList = ScheduleCache.getInstance().getScheduleList();
			// With an empty schedule list nothing is confirmed; each schedule's bid is confirmed
			// at the same current location.
			if(scheduleList.size()>0){
				for(ScheduleItem scheduleItem : scheduleList){ //confirm all schedule
					confirmSchedule(AppManager.getInstance().getAppDataItem().getCurrentLocation(), scheduleItem.getBid());
				}
			}
			if(acceptOrderItem != null)selectTabAndCall("order", acceptOrderItem.getTel());
			else selectTab("record");
			// getFragment may return null, so the result is checked before the cast and the
			// updateOrder(null) call.
			if(pagerAdapter.getFragment("order")!=null){
				((OrderFragment)pagerAdapter.getFragment("order")).updateOrder(null);
			}
			// The integrity task starts only when the item exists and carries a non-empty nonce.
			if(acceptOrderItem != null && !TextUtils.isEmpty(acceptOrderItem.getNonce())){
				AppLogger.getInstance().log("AcceptBookIntegrity nonce:"+acceptOrderItem.getNonce());
				new AcceptBookTask(this, acceptOrderItem).start(); //integrity check
			}
		}
		
		// Result 302, logged as a refused order, shows the MESSAGE_ITEM text when extras exist and
		// then moves to the record tab.
		if(resultCode == 302){
			CrashReporter.getInstance().logEvent(CrashReporter.EVENT_ORDER_REFUSED, null);
			orderChanged=true;
			changeStatus(false, TransitionType.PICK_UP);
			Bundle extras = intent.getExtras();
			if(extras != null) showMessage(extras.getString("MESSAGE_ITEM"));
			selectTab("record");
		}
		
		// Result 301, logged as an ignored order, refreshes the orders in the order fragment if
		// there is one and does not change tabs.
		if(resultCode == 301){
			CrashReporter.getInstance().logEvent(CrashReporter.EVENT_ORDER_IGNORED, null);
			orderChanged=true;
			changeStatus(false, TransitionType.PICK_UP);
			if(pagerAdapter.getFragment("order")!=null){
				((OrderFragment)pagerAdapter.getFragment("order")).refreshOrders();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The configuration is applied and the layout refreshed before
		// super.onConfigurationChanged runs.
		applyConfiguration(newConfig);
		refreshLayout();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLogger.getInstance().log("MainActivity onDestroy");
		// The background GPS service is stopped here as well as on resume.
		stopGpsService();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode==KeyEvent.KEYCODE_BACK){
	    	try{
		    	// A new exit dialog is built and shown only when the current one is neither
		    	// visible nor added, so repeated back presses do not stack dialogs.
		    	if(!exitDialog.isVisible() && !exitDialog.isAdded()){
		    		exitDialog = DialogBuilder.getInstance().createDialog(getResources().getString(2131820746), getResources().getString(2131820745), 0, 0, new DialogBuilder.DialogCallback() {

				    	@Override
				    	public void onConfirm() {
				    		// finishAffinity closes this activity and the activities below it in
				    		// the task that share its affinity.
				    		MainActivity.this.finishAffinity();
				    	}
					}, getResources().getString(2131820746), ContextCompat.getColor(this, 2131099706), true, false);
		    		exitDialog.show(getFragmentManager(), "EXIT_DIALOG");
				}
	    	}catch(Exception e){e.printStackTrace();}
	    	// Back returns false here whether or not a dialog was shown.
	    	return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	    
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		CrashReporter.getInstance().log("MainActivity onRestoreInstanceState");
		AppLogger.getInstance().log("MainActivity onRestoreInstanceState");
		// Reads the backup written by onSaveInstanceState; when none is stored, as after
		// LoginActivity clears it, the app data in AppManager is left as it is.
		BackupMainActivityModel backupData = SharedPreferenceManager.getInstance().getBackup();
		if(backupData != null){
			AppManager.getInstance().setAppDataItem(backupData.getAppDataItem());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLogger.getInstance().log("MainActivity onResume");
		// All resume work is skipped when checkAppData fails.
		if (AppManager.getInstance().checkAppData(this)){
			applyConfiguration(null);
			clearNotifications();
        	checkPermissions();
        	// The push handler is set before the lost-data check, so it is registered even when
        	// restartApp is called.
        	AppManager.getInstance().setHandler(pushHandler);
        	if (AppManager.getInstance().isAppDataLost()) restartApp();
			else{
				// Data loading, timers and location updates start only when app data is intact.
				loadData(); 	
				startTimers();   
				// A running background service is stopped, and in-activity location updates
				// start again.
				if(GpsOrderService.isRunning) stopGpsService(); 
				startLocationUpdates(); 
				if (shouldShowNotice()) showNotice();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		CrashReporter.getInstance().log("MainActivity onSaveInstanceState");
		AppLogger.getInstance().log("MainActivity onSaveInstanceState");
		// Wraps the current app data in a BackupMainActivityModel and stores it for
		// onRestoreInstanceState to read back.
		BackupMainActivityModel backupData = new BackupMainActivityModel(AppManager.getInstance().getAppDataItem());
		SharedPreferenceManager.getInstance().saveBackup(backupData);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.getInstance().log("MainActivity onStop");

		// Each step below undoes one from onResume: inactive flag, handler, timers, notifications
		// and location updates.
		isActive=false;
		
		AppManager.getInstance().setHandler(null);
		
		// Stores this class's fully qualified name as the last activity.
		SharedPreferenceManager.getInstance().setLastActivity(this.getClass().getName());
		
		// The background GPS service runs while the screen is stopped; onResume stops it again.
		startGpsService(); 
		pauseVideo(); 
		stopTimers(); 	
		clearNotifications(); 
		
		// Copied into a local so the null check and removeLocationUpdates use the same reference.
		FusedLocationProviderClient client = fusedLocationClient;
		if(client != null) client.removeLocationUpdates(locationCallback); 
	}
	
	/**
	 * Hides the button row; showLayout makes it visible again.
	 */
	public void hideLayout() {
		buttonLayout.setVisibility(View.GONE);
	}
	
	public List getAlternativeList() {
		return alternativeList;
	}

	/*** overrides ***/
	@Override
	protected void onBack() {
		// Finishes directly, without the exit dialog that the back key shows.
		finish();
	}
	
	public List getScheduleList() {
		return scheduleList;
	}
	
	public List getOrderList() {
		return orderList;
	}
	
	/**
	 * Starts DriverLicenseActivity with the clear-top and brought-to-front flags, plays the enter
	 * transition, and finishes this screen so it does not stay below.
	 */
	public void openDriverLicense(){
		Intent i =new Intent(this, DriverLicenseActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		enterTransition();
		finish();
	}

	public void setOrderList(List li){
		// Keeps the caller's list itself, so getOrderList and getFirstOrder see any later changes
		// made to it.
		orderList=li;
	}
	
	@Override
	public void resetCounter() {
		counter=0;
	}

	/**
	 * Shows the banner with the given title and message. The WhatsApp icon appears only when
	 * showWhatsapp is true. Its click passes the message with every space removed as the third
	 * argument of openWhatsApp, e.g. "12 34 56" becomes "123456".
	 */
	public void showBanner(String title, String message, boolean showWhatsapp){
		messageLayout.setVisibility(View.VISIBLE);
		messageTitleTv.setText(title);
		messageTextTv.setText(message);
		if(showWhatsapp){
			whatsappIv.setVisibility(View.VISIBLE);
			whatsappIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					PhoneDialer.getInstance().openWhatsApp(MainActivity.this,"",message.replace(" ", ""),"");
				}
			});
		}else{
			// When hidden, the icon keeps any earlier listener, but a view that is GONE receives
			// no clicks.
			whatsappIv.setVisibility(View.GONE);
		}
	}

	public void showLayout() {
		buttonLayout.setVisibility(View.VISIBLE);
	}
}
