/*
 * Shows an order's pickup and drop-off on a Google map and lets the driver open the trip in an
 * external navigation app. drawPickup and drawDropoff check for a map and use the pickupDrawn and
 * dropoffDrawn flags so each side is drawn at most once. They then post Runnables to per-purpose
 * Handlers, and each Runnable checks mapReady and googleMap again when it runs. setupButtons wires
 * a toggle for a panel of three app buttons. Each button checks that its app is installed, then
 * opens MapNavigationDialog with the order's addresses and the rider's position.
 */
package app.map;

import app.util.MapNavigator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.model.ConfigKeyValueItem;
import com.teldevik.model.OrderItem;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.dialog.MapNavigationDialog;
import app.driver.order.BaseOrderFragment;
import app.util.AnalyticsTracker;
import app.trip.TripManager;

/**
 * Subclasses supply the map, the views and the readiness flag. Drawing requests made before
 * googleMap is set return at once, and Runnables that run while mapReady is false do nothing.
 */
public abstract class BaseMapActivity extends BaseOrderFragment {
	protected GoogleMap googleMap;
	protected SupportMapFragment mapFragment;
	/**
	 * Each Handler is built with the no-argument constructor during field initialisation, so it
	 * posts to the looper of the thread that creates this object. Posted work runs after the
	 * current message finishes rather than inside the calling method.
	 */
	protected Handler markerHandler=new Handler();
	protected Handler pickupHandler=new Handler();
	protected Handler dropoffHandler=new Handler();
	protected Handler clearHandler=new Handler();
	protected Handler cameraHandler=new Handler();
	protected Location pickupLocation;
	protected Location dropoffLocation;
	protected Runnable pendingRunnable;
	protected Handler pendingHandler;
	/**
	 * Checked by every Runnable except the clear Runnable. Work posted while this is false is
	 * dropped, not queued for later.
	 */
	protected boolean mapReady;
	/**
	 * Once set, drawPickup returns immediately. A clear Runnable does not reset this flag, so the
	 * caller must reset it before the pickup can be drawn again.
	 */
	protected boolean pickupDrawn;
	protected boolean dropoffDrawn;
	protected ImageView navigationButton;
	protected View navigationPanel;
	protected View googleMapsButton;
	protected View amapButton;
	protected View wazeButton;

	@Override
	protected void setupButtons() {
		// Starts with the unselected icon so the icon matches the panel state that the click
		// listener below assumes.
		navigationButton.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.ic_navigation_black));
		navigationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the panel. When it is visible, a click hides it and restores the plain
				// icon. Otherwise a click shows it, switches to the selected icon and runs one
				// shared fade-in animation on all three app buttons.
				if (navigationPanel.getVisibility() == View.VISIBLE) {
					navigationButton.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.ic_navigation_black));
					navigationPanel.setVisibility(View.GONE);
				} else {
					navigationButton.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.ic_navigation_black_sel));
					Animation anim= AnimationUtils.loadAnimation(getHostActivity(), R.anim.fade_in_scale_small);
					navigationPanel.setVisibility(View.VISIBLE);
					googleMapsButton.startAnimation(anim);
					amapButton.startAnimation(anim);
					wazeButton.startAnimation(anim);
				}
			}
		});
		googleMapsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored when there is no order to navigate. The same guard and flow
				// repeat in the Amap and Waze listeners below.
				if(sendOrderItem!=null) {
					// If the app is missing, the host (cast to MainActivity) shows an install
					// message and no dialog opens.
					if (!MapNavigator.getInstance().isGoogleMapsInstalled(getHostActivity())) {
						((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error_navigation_app), null, getResources().getString(R.string.error_install_google_map_msg), true, false);
					} else {
						Location startLocation=new Location("");
						// An empty latitude or longitude leaves startLocation at the default
						// coordinates of a new Location. Non-empty values must parse as doubles,
						// or Double.parseDouble throws NumberFormatException.
						if(!TextUtils.isEmpty(sendOrderItem.getPickup_lat())&&!TextUtils.isEmpty(sendOrderItem.getPickup_lon())){
							startLocation.setLatitude(Double.parseDouble(sendOrderItem.getPickup_lat()));
							startLocation.setLongitude(Double.parseDouble(sendOrderItem.getPickup_lon()));
						}

						Location endLocation=new Location("");
						if(!TextUtils.isEmpty(sendOrderItem.getDropoff1_lat())&&!TextUtils.isEmpty(sendOrderItem.getDropoff1_lon())){
							endLocation.setLatitude(Double.parseDouble(sendOrderItem.getDropoff1_lat()));
							endLocation.setLongitude(Double.parseDouble(sendOrderItem.getDropoff1_lon()));
						}

						Location currentLocation=new Location("");
						// currentLocation is passed to the dialog as null when either rider
						// coordinate is missing. Pickup and drop-off coordinates are parsed
						// only when present and must then be numeric strings.
						if(sendOrderItem.getRider_lat()!=null&&sendOrderItem.getRider_lon()!=null){
							currentLocation.setLatitude(Double.parseDouble(sendOrderItem.getRider_lat()));
							currentLocation.setLongitude(Double.parseDouble(sendOrderItem.getRider_lon()));
						}else{
							currentLocation=null;
						}
						// The dialog gets the rider position, a title, a listener and the pickup
						// and drop-off address strings. Location choices open Google navigation to
						// that point, and text choices open navigation to the string as an
						// address.
						MapNavigationDialog.getInstance().configure(currentLocation, getHostActivity().getString(R.string.google_maps), new MapNavigationDialog.NavigationListener() {
							@Override
							public void onStartLocationSelected(Location location) {
								MapNavigator.getInstance().openGoogleNavigation(getHostActivity(), location.getLatitude(), location.getLongitude());
							}

							@Override
							public void onSubtitleSelected(String subtitle) {
								MapNavigator.getInstance().openGoogleNavigationToAddress(getHostActivity(), subtitle);
							}

							@Override
							public void onEndLocationSelected(Location location) {
								MapNavigator.getInstance().openGoogleNavigation(getHostActivity(), location.getLatitude(), location.getLongitude());
							}

							@Override
							public void onCurrentLocationSelected(Location location) {
								MapNavigator.getInstance().openGoogleNavigation(getHostActivity(), location.getLatitude(), location.getLongitude());
							}

							@Override
							public void onExtraInfoSelected(String extra) {
								MapNavigator.getInstance().openGoogleNavigationToAddress(getHostActivity(), extra);
							}
						}, sendOrderItem.getPickup_address(), sendOrderItem.getDropoff1_address(), true, false).show(getFragmentManager(), MapNavigationDialog.class.getSimpleName());
					}
				}
			}
		});
		amapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sendOrderItem!=null) {
					// Same flow as the Google Maps listener, but routed through Amap. Text choices
					// open an Amap route search instead of address navigation.
					if (!MapNavigator.getInstance().isAmapInstalled(getHostActivity())) {
						((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error_navigation_app), null, getResources().getString(R.string.error_install_amap_msg), true, false);
					} else {
						Location startLocation=new Location("");
						if(!TextUtils.isEmpty(sendOrderItem.getPickup_lat())&&!TextUtils.isEmpty(sendOrderItem.getPickup_lon())){
							startLocation.setLatitude(Double.parseDouble(sendOrderItem.getPickup_lat()));
							startLocation.setLongitude(Double.parseDouble(sendOrderItem.getPickup_lon()));
						}

						Location endLocation=new Location("");
						if(!TextUtils.isEmpty(sendOrderItem.getDropoff1_lat())&&!TextUtils.isEmpty(sendOrderItem.getDropoff1_lon())){
							endLocation.setLatitude(Double.parseDouble(sendOrderItem.getDropoff1_lat()));
							endLocation.setLongitude(Double.parseDouble(sendOrderItem.getDropoff1_lon()));
						}

						Location currentLocation=new Location("");
						if(sendOrderItem.getRider_lat()!=null&&sendOrderItem.getRider_lon()!=null){
							currentLocation.setLatitude(Double.parseDouble(sendOrderItem.getRider_lat()));
							currentLocation.setLongitude(Double.parseDouble(sendOrderItem.getRider_lon()));
						}else{
							currentLocation=null;
						}

						MapNavigationDialog.getInstance().configure(currentLocation, getHostActivity().getString(R.string.amap), new MapNavigationDialog.NavigationListener() {
							@Override
							public void onStartLocationSelected(Location location) {
								MapNavigator.getInstance().openAmapNavigation(getHostActivity(), location.getLatitude(), location.getLongitude());
							}

							@Override
							public void onSubtitleSelected(String subtitle) {
								MapNavigator.getInstance().openAmapRoute(getHostActivity(), subtitle);
							}

							@Override
							public void onEndLocationSelected(Location location) {
								MapNavigator.getInstance().openAmapNavigation(getHostActivity(), location.getLatitude(), location.getLongitude());
							}

							@Override
							public void onCurrentLocationSelected(Location location) {
								MapNavigator.getInstance().openAmapNavigation(getHostActivity(), location.getLatitude(), location.getLongitude());
							}

							@Override
							public void onExtraInfoSelected(String extra) {
								MapNavigator.getInstance().openAmapRoute(getHostActivity(), extra);
							}
						}, sendOrderItem.getPickup_address(), sendOrderItem.getDropoff1_address(), true, false).show(getFragmentManager(), MapNavigationDialog.class.getSimpleName());
					}
				}
			}
		});
		wazeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sendOrderItem!=null){
					if(!MapNavigator.getInstance().isWazeInstalled(getHostActivity())){
						((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.error_navigation_app), null, getResources().getString(R.string.error_install_waze_msg), true, false);
					}else{
						// For Waze only, any navigation that TripManager is running is stopped
						// first when the trip is picked up or in progress. Other trip states, or a
						// null TripManager instance, skip the stop.
						if(TripManager.getInstance()!=null&&(TripManager.getInstance().isPickedUp()||TripManager.getInstance().isInProgress())){
							TripManager.getInstance().stopNavigation();
						}
						Location startLocation=new Location("");
						if(!TextUtils.isEmpty(sendOrderItem.getPickup_lat())&&!TextUtils.isEmpty(sendOrderItem.getPickup_lon())){
							startLocation.setLatitude(Double.parseDouble(sendOrderItem.getPickup_lat()));
							startLocation.setLongitude(Double.parseDouble(sendOrderItem.getPickup_lon()));
						}

						Location endLocation=new Location("");
						if(!TextUtils.isEmpty(sendOrderItem.getDropoff1_lat())&&!TextUtils.isEmpty(sendOrderItem.getDropoff1_lon())){
							endLocation.setLatitude(Double.parseDouble(sendOrderItem.getDropoff1_lat()));
							endLocation.setLongitude(Double.parseDouble(sendOrderItem.getDropoff1_lon()));
						}

						Location currentLocation=new Location("");
						if(sendOrderItem.getRider_lat()!=null&&sendOrderItem.getRider_lon()!=null){
							currentLocation.setLatitude(Double.parseDouble(sendOrderItem.getRider_lat()));
							currentLocation.setLongitude(Double.parseDouble(sendOrderItem.getRider_lon()));
						}else{
							currentLocation=null;
						}

						MapNavigationDialog.getInstance().configure(currentLocation, getHostActivity().getString(R.string.w_a_z_e), new MapNavigationDialog.NavigationListener() {
							@Override
							public void onStartLocationSelected(Location location) {
								// Each Waze call passes the MainActivity class and a fresh
								// Handler, which the other apps' navigation calls do not take.
								MapNavigator.getInstance().openWaze(getHostActivity(), MainActivity.class, new Handler(), location.getLatitude(), location.getLongitude());
							}

							@Override
							public void onSubtitleSelected(String subtitle) {
								MapNavigator.getInstance().openWazeSearch(getHostActivity(), MainActivity.class, new Handler(), subtitle);
							}

							@Override
							public void onEndLocationSelected(Location location) {
								MapNavigator.getInstance().openWaze(getHostActivity(), MainActivity.class, new Handler(), location.getLatitude(), location.getLongitude());
							}

							@Override
							public void onCurrentLocationSelected(Location location) {
								MapNavigator.getInstance().openWaze(getHostActivity(), MainActivity.class, new Handler(), location.getLatitude(), location.getLongitude());
							}

							@Override
							public void onExtraInfoSelected(String extra) {
								MapNavigator.getInstance().openWazeSearch(getHostActivity(), MainActivity.class, new Handler(), extra);
							}
						}, sendOrderItem.getPickup_address(), sendOrderItem.getDropoff1_address(), true, false).show(getFragmentManager(), MapNavigationDialog.class.getSimpleName());
					}
				}
			}
		});
	}

	/**
	 * Static bridge that reaches the private drawableToDescriptor from inside the anonymous marker
	 * Runnable.
	 */
	static BitmapDescriptor getMarkerIcon(BaseMapActivity activity, Context context, int drawableId) {
		return activity.drawableToDescriptor(context, drawableId);
	}

	// Renders a drawable resource into a bitmap usable as a marker icon
	private BitmapDescriptor drawableToDescriptor(Context context, int drawableId) {
		Drawable drawable=ContextCompat.getDrawable(context,drawableId);
		// The drawable must report a positive intrinsic width and height. Bitmap.createBitmap
		// rejects non-positive sizes, so a drawable without an intrinsic size would throw here.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		Bitmap bitmap=Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		drawable.draw(canvas);
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	protected void drawDropoff(final OrderItem orderItem, ConfigKeyValueItem circleDistance) {
		if (googleMap == null) {
			return;
		} else if (dropoffDrawn) {
			return;
		}
		// The flag is set before the coordinates are checked. A call with empty drop-off
		// coordinates still marks the drop-off as drawn, and later calls draw nothing.
		dropoffDrawn = true;
		if (!TextUtils.isEmpty(orderItem.getDropoff1_lat()) && !TextUtils.isEmpty(orderItem.getDropoff1_lon())) {
			// The marker and circle are only posted here, so they appear after this method returns
			// and only if mapReady is true by then.
			addMarker(2131231170, Double.parseDouble(orderItem.getDropoff1_lat()), Double.parseDouble(orderItem.getDropoff1_lon()));
			if (circleDistance != null) {
				// The config value is parsed as the circle radius, which CircleOptions reads in
				// metres. For example, a value of "150" gives a 150 m circle around the drop-off.
				// A non-numeric value throws NumberFormatException.
				postDropoffCircle(Double.parseDouble(circleDistance.getConfig_value()), Double.parseDouble(orderItem.getDropoff1_lat()), Double.parseDouble(orderItem.getDropoff1_lon()));
			}
		}
	}

	protected void postDropoffCircle(double radius, double lat, double lng) {
		dropoffHandler.post(createDropoffCircleRunnable(radius, lat, lng));
	}

	protected Marker addMarker(int iconId, double lat, double lng) {
		// The marker is created later on markerHandler's thread, so no Marker is available here
		// and the method returns null.
		markerHandler.post(createMarkerRunnable(iconId, lat, lng));
		return null;
	}

	protected void drawPickup(final OrderItem orderItem, ConfigKeyValueItem circleDistance) {
		if (googleMap == null) {
			return;
		} else if (pickupDrawn) {
			return;
		}
		// Same once-only rule as drawDropoff, with the pickup coordinates, its own icon id and
		// pickupHandler.
		pickupDrawn = true;
		if (!TextUtils.isEmpty(orderItem.getPickup_lat()) && !TextUtils.isEmpty(orderItem.getPickup_lon())) {
			addMarker(2131231396, Double.parseDouble(orderItem.getPickup_lat()), Double.parseDouble(orderItem.getPickup_lon()));
			if (circleDistance != null) {
				// Uses the same circle-distance config as the drop-off, so both circles share one
				// radius when both get the same item.
				postPickupCircle(Double.parseDouble(circleDistance.getConfig_value()), Double.parseDouble(orderItem.getPickup_lat()), Double.parseDouble(orderItem.getPickup_lon()));
			}
		}
	}

	protected void postPickupCircle(double radius, double lat, double lng) {
		pickupHandler.post(createPickupCircleRunnable(radius, lat, lng));
	}

	protected Runnable createClearRunnable() {
		return new Runnable() {
			@Override
			public void run() {
				if(googleMap!=null){
					// GoogleMap.clear removes every marker and circle drawn by this class.
					googleMap.clear();
				}
			}
		};
	}

	protected Runnable createMarkerRunnable(final int iconId, final double lat, final double lng) {
		return new Runnable() {
			@Override
			public void run() {
				// The checks run in order at execution time. Posted work is discarded if the
				// fragment has lost its host, the map is not ready, the map is null or the icon id
				// is 0, and nothing is retried.
				if (getHostActivity() == null) {
					return;
				} else if(!mapReady){
					return;
				} else if (googleMap == null) {
					return;
				} else if (iconId == 0) {
					return;
				}
				AnalyticsTracker.getInstance().logMessage("addMarkerRunnable start");
				// The icon bitmap is rendered again for every marker from the resource id, using
				// the host activity as the context.
				googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).icon(getMarkerIcon(BaseMapActivity.this, getHostActivity(), iconId)));
				AnalyticsTracker.getInstance().logMessage("addMarkerRunnable end");
			}
		};
	}
	protected Runnable createDropoffCircleRunnable(final double radius, final double lat, final double lng) {
		return new Runnable() {
			@Override
			public void run() {
				if(!mapReady){
					return;
				}else if (googleMap == null) {
					return;
				}
				LatLng latLng=new LatLng(lat, lng);
				// Stroke width 0 draws only the fill. The pickup circle Runnable differs only in
				// fill colour and handler.
				googleMap.addCircle(new CircleOptions().center(latLng).radius(radius).strokeWidth(0F).fillColor(0x55ff4281));
			}
		};
	}

	protected Runnable createCameraRunnable(final CameraUpdate update){
		return new Runnable() {
			@Override
			public void run() {
				if(!mapReady){
					return;
				}
				if(googleMap!=null){
					// moveCamera jumps to the new position without animating.
					googleMap.moveCamera(update);
				}
			}
		};
	}
	protected Runnable createPickupCircleRunnable(final double radius, final double lat, final double lng) {
		return new Runnable() {
			@Override
			public void run() {
				if(!mapReady){
					return;
				}else if (googleMap == null) {
					return;
				}
				LatLng latLng=new LatLng(lat, lng);
				googleMap.addCircle(new CircleOptions().center(latLng).radius(radius).strokeWidth(0F).fillColor(0x55fca62a));
			}
		};
	}
}
