/*
 * Runs a driver's ride map. It puts a SupportMapFragment into R.id.mapFrame and sets up the map
 * once it is ready, then animates the car marker between the last and current locations held in
 * AppState. showOrderInfo is the main entry point. It fills the order panel, has drawRoutePolyline
 * add the route from routePoints at most once, and has updateMarkerPositions choose between
 * animating the car and recentring the camera, based on order status and the stored
 * pickupLocation/dropoffLocation. Most map calls do nothing until mapReady is set in the map
 * callback. Subclasses move, rotate and frame the marker, and resetMapState clears this state for
 * the next order.
 */
package app.map;

import app.util.MapNavigator;

import android.content.res.Resources;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.core.AppState;
import app.teldevik.nav.LatLngInterpolator;
import app.util.ImageUtil;
import com.teldevik.R;
import com.teldevik.asyncTask.BaseAsyncTask;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.OrderItem;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public abstract class BaseRideMapFragment extends BaseMapActivity {
    /**
     * Route vertices passed to PolylineOptions.addAll, so elements must be LatLng; a null or empty
     * list means no route is drawn.
     */
    protected List routePoints;
    protected OrderItem orderItem;
    protected boolean pickupShown;
    protected boolean dropoffShown;
    /**
     * Keeps the route polyline to one per order: set when it is added, cleared by resetMapState.
     */
    protected boolean routeDrawn;
    protected Location lastCarLocation;
    protected Location lastTargetLocation;
    /**
     * Replaced by BearingAnimationRunnable on each animation, so resetMapState can cancel only the
     * latest one.
     */
    protected ValueAnimator bearingAnimator;
    /**
     * Length of each marker animation: 1000 ms, so the marker reaches the new location after one
     * second.
     */
    protected long animationDurationMs = 1000;
    protected Marker dropoffMarker;
    /**
     * Must be assigned before showOrderInfo runs for city "1", together with orderIdText and
     * orderAddressText.
     */
    protected View orderInfoLayout;
    protected TextView orderIdText;
    protected TextView orderAddressText;

    /**
     * Called on every animation frame with the interpolated position.
     */
    protected abstract void moveDriverMarker(Double latitude, Double longitude);

    /**
     * Gets the same bearing on every frame of an animation, computed once from start to end.
     */
    protected abstract void rotateDriverMarker(float bearing);

    /**
     * Called on every frame only when the animation was started with updateCamera, with the
     * interpolated car point and the order's next stop.
     */
    protected abstract void moveCameraBetween(Location pickup, Location dropoff);

    /**
     * Centres the map on the point, keeping the zoom.
     */
    protected void moveToCoordinates(double lat, double lon) {
        // Goes through moveCamera, so it does nothing while the map is not ready.
        moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));
    }

    /**
     * Setup is posted on a new Handler, so it runs as a later message on the calling thread's
     * looper rather than inline.
     */
    protected void initMap() {
        this.pendingRunnable = new Runnable() {
            public void run() {
                try {
                    GoogleMapOptions mapOptions = new GoogleMapOptions();
                    // Ties the map view's lifecycle to this fragment's view lifecycle.
                    mapOptions.useViewLifecycleInFragment(true);
                    BaseRideMapFragment.this.mapFragment = SupportMapFragment.newInstance(mapOptions);
                    FragmentTransaction fragmentTransaction = BaseRideMapFragment.this.getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mapFrame, BaseRideMapFragment.this.mapFragment);
                    fragmentTransaction.commit();
                    BaseRideMapFragment.this.mapFragment.getMapAsync(new OnMapReadyCallback() {
                        public void onMapReady(GoogleMap googleMap) {
                            BaseRideMapFragment.this.googleMap = googleMap;
                            // This is the only place mapReady becomes true, so camera, route and
                            // marker calls made earlier are dropped.
                            BaseRideMapFragment.this.mapReady = true;
                            BaseRideMapFragment.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                            BaseRideMapFragment.this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
                            BaseRideMapFragment.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                            BaseRideMapFragment.this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
                            BaseRideMapFragment.this.googleMap.setIndoorEnabled(false);
                            BaseRideMapFragment.this.googleMap.setBuildingsEnabled(false);
                            try {
                                // A missing style resource is ignored and the default style stays.
                                BaseRideMapFragment.this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(BaseRideMapFragment.this.getActivity(), R.raw.map_style_json));
                            } catch (Resources.NotFoundException e) {
                            }
                            // Falls back to the stored city, because the zoom and centre parsing
                            // below needs cityItem to be non-null with numeric fields.
                            if (BaseRideMapFragment.this.cityItem == null) {
                                BaseRideMapFragment.this.cityItem = DriverPreferenceManager.getInstance().getCityItem();
                            }
                            if (AppState.getInstance().getAppData().getCurrentLocation() != null) {
                                // Priority: the current location at the city zoom; otherwise the
                                // city centre if the driver has a city id; otherwise the camera is
                                // left alone.
                                BaseRideMapFragment.this.moveCameraTo(AppState.getInstance().getAppData().getCurrentLocation().getLatitude(), AppState.getInstance().getAppData().getCurrentLocation().getLongitude(), Integer.parseInt(BaseRideMapFragment.this.cityItem.getCity_zoom_level()));
                            } else if (!TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getCityId())) {
                                BaseRideMapFragment.this.moveCameraTo(Double.parseDouble(BaseRideMapFragment.this.cityItem.getCity_center_lat()), Double.parseDouble(BaseRideMapFragment.this.cityItem.getCity_center_long()), Integer.parseInt(BaseRideMapFragment.this.cityItem.getCity_zoom_level()));
                            }
                            // In mask view the map shows but takes no touch input.
                            if (AppState.getInstance().getAppData().isMaskView()) {
                                BaseRideMapFragment.this.googleMap.getUiSettings().setAllGesturesEnabled(false);
                            }
                        }
                    });
                } catch (Exception e2) {
                    // Any failure here leaves mapReady false, so later map calls stay no-ops.
                    e2.printStackTrace();
                }
            }
        };
        this.pendingHandler = new Handler();
        this.pendingHandler.post(this.pendingRunnable);
    }

    protected void animateMarkerMove(Location startLocation, Location endLocation, Location targetLocation, boolean updateCamera, LatLngInterpolator interpolator) {
        if (getActivity() != null && this.mapReady && this.googleMap != null) {
            // Posted to the UI thread because the ValueAnimator and map markers must be used
            // there. If the fragment is detached or the map is not ready, the move is skipped.
            getActivity().runOnUiThread(new BearingAnimationRunnable(this, startLocation, endLocation, interpolator, updateCamera, targetLocation));
        }
    }

    protected void resetMapState() {
        this.pickupShown = false;
        this.dropoffShown = false;
        this.routeDrawn = false;
        this.lastCarLocation = null;
        this.lastTargetLocation = null;
        // Cancelling first stops animation frames from calling moveDriverMarker after the markers
        // below are removed.
        if (this.bearingAnimator != null) {
            this.bearingAnimator.cancel();
        }
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        if (this.pickupMarker != null) {
            this.pickupMarker.remove();
            this.pickupMarker = null;
        }
        if (this.dropoffMarker != null) {
            this.dropoffMarker.remove();
            this.dropoffMarker = null;
        }
        // The clearing work from createClearRunnable is queued on cameraHandler, not run inline.
        this.cameraHandler.post(createClearRunnable());
    }

    /**
     * Builds options in performWork and adds them in onResultDelivered. routeDrawn is only set on
     * delivery, so two calls can both pass this check; the recheck at delivery keeps a second
     * polyline off.
     */
    protected void drawRoutePolyline() {
        if (this.mapReady && this.googleMap != null && !this.routeDrawn) {
            new BaseAsyncTask() {
                PolylineOptions polylineOptions = new PolylineOptions();

                @Override
                protected void onWorkStarting() {
                }

                @Override
                protected void performWork() {
                    if (BaseRideMapFragment.this.getActivity() != null && BaseRideMapFragment.this.routePoints != null && BaseRideMapFragment.this.routePoints.size() > 0 && !BaseRideMapFragment.this.routeDrawn) {
                        try {
                            this.polylineOptions.addAll(BaseRideMapFragment.this.routePoints);
                            // Line width is 10 screen pixels; the colour comes from
                            // R.color.mapRouteLine.
                            this.polylineOptions.width(10.0f);
                            this.polylineOptions.color(ContextCompat.getColor(BaseRideMapFragment.this.getActivity(), R.color.mapRouteLine));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onResultDelivered() {
                    // If no points were collected (routePoints empty or addAll failed), nothing is
                    // added and routeDrawn stays false, so a later call retries.
                    if (!(BaseRideMapFragment.this.getActivity() == null || BaseRideMapFragment.this.googleMap == null || this.polylineOptions == null || this.polylineOptions.getPoints().isEmpty() || BaseRideMapFragment.this.routeDrawn)) {
                        BaseRideMapFragment.this.googleMap.addPolyline(this.polylineOptions);
                        // This is set only once a polyline with points has been added.
                        BaseRideMapFragment.this.routeDrawn = true;
                    }
                }
            }.start();
        }
    }

    /**
     * pickupLocation and dropoffLocation hold the start and end of the last animation. With status
     * "14"/"21" the camera frames the car and the pickup point; with "31"/"41" it frames the car
     * and the first drop-off. Example: status "14" with a pickup lat/lon, and neither stored point
     * reported nearby by isNearby: the marker animates from the last to the current location and
     * both are stored.
     */
    protected void updateMarkerPositions() {
        // Without both the last and the current location nothing can be animated, so the camera
        // only recentres on the current location if there is one.
        if (AppState.getInstance().getAppData().getLastTimeLocation() == null || AppState.getInstance().getAppData().getCurrentLocation() == null) {
            if (AppState.getInstance().getAppData().getCurrentLocation() != null) {
                moveToCoordinates(AppState.getInstance().getAppData().getCurrentLocation().getLatitude(), AppState.getInstance().getAppData().getCurrentLocation().getLongitude());
            }
        } else if (this.orderItem == null || !(this.orderItem.getStatus().equals("14") || this.orderItem.getStatus().equals("21")) || TextUtils.isEmpty(this.orderItem.getPickup_lat()) || TextUtils.isEmpty(this.orderItem.getPickup_lon())) {
            // An order without coordinates for its next stop gets the plain car move.
            if (this.orderItem == null || !(this.orderItem.getStatus().equals("31") || this.orderItem.getStatus().equals("41")) || TextUtils.isEmpty(this.orderItem.getDropoff1_lat()) || TextUtils.isEmpty(this.orderItem.getDropoff1_lon())) {
                // updateCamera is false here, so the target passed in is never used.
                animateMarkerMove(AppState.getInstance().getAppData().getLastTimeLocation(), AppState.getInstance().getAppData().getCurrentLocation(), AppState.getInstance().getAppData().getLastTimeLocation(), false, new LatLngInterpolator.SphericalInterpolator());
                return;
            }
            Location dropoffPoint = new Location("");
            // Double.parseDouble throws on non-numeric text; empty strings are already excluded
            // above.
            dropoffPoint.setLatitude(Double.parseDouble(this.orderItem.getDropoff1_lat()));
            dropoffPoint.setLongitude(Double.parseDouble(this.orderItem.getDropoff1_lon()));
            // When isNearby reports the stored start near the new last location, the camera
            // recentres there and no animation starts.
            if (this.pickupLocation != null && MapNavigator.getInstance().isNearby(this.pickupLocation, AppState.getInstance().getAppData().getLastTimeLocation())) {
                moveToCoordinates(this.pickupLocation.getLatitude(), this.pickupLocation.getLongitude());
            } else if (this.dropoffLocation == null || !MapNavigator.getInstance().isNearby(this.dropoffLocation, AppState.getInstance().getAppData().getCurrentLocation())) {
                this.pickupLocation = AppState.getInstance().getAppData().getLastTimeLocation();
                this.dropoffLocation = AppState.getInstance().getAppData().getCurrentLocation();
                // Stores this move's endpoints so the next call can compare against them.
                animateMarkerMove(this.pickupLocation, this.dropoffLocation, dropoffPoint, true, new LatLngInterpolator.SphericalInterpolator());
            } else {
                moveToCoordinates(this.dropoffLocation.getLatitude(), this.dropoffLocation.getLongitude());
            }
        } else {
            Location pickupPoint = new Location("");
            pickupPoint.setLatitude(Double.parseDouble(this.orderItem.getPickup_lat()));
            pickupPoint.setLongitude(Double.parseDouble(this.orderItem.getPickup_lon()));
            if (this.pickupLocation != null && MapNavigator.getInstance().isNearby(this.pickupLocation, AppState.getInstance().getAppData().getLastTimeLocation())) {
                moveToCoordinates(this.pickupLocation.getLatitude(), this.pickupLocation.getLongitude());
            } else if (this.dropoffLocation == null || !MapNavigator.getInstance().isNearby(this.dropoffLocation, AppState.getInstance().getAppData().getCurrentLocation())) {
                this.pickupLocation = AppState.getInstance().getAppData().getLastTimeLocation();
                this.dropoffLocation = AppState.getInstance().getAppData().getCurrentLocation();
                animateMarkerMove(this.pickupLocation, this.dropoffLocation, pickupPoint, true, new LatLngInterpolator.SphericalInterpolator());
            } else {
                moveToCoordinates(this.dropoffLocation.getLatitude(), this.dropoffLocation.getLongitude());
            }
        }
    }

    /**
     * Looks up drawable "car_marker_" + ct. For example, ct "5" gives "car_marker_5", and a null
     * ct gives "car_marker_null". A 0 result means no such drawable, so the plain "car_marker_"
     * name is tried.
     */
    protected int getCarMarkerIcon() {
        String imageType = DriverPreferenceManager.getInstance().getDriverItem().getCt();
        int resId = ImageUtil.getInstance().getDrawableId(getActivity(), "car_marker_" + imageType);
        if (resId == 0) {
            return ImageUtil.getInstance().getDrawableId(getActivity(), "car_marker_");
        }
        return resId;
    }

    protected void moveCameraTo(double lat, double lon, int zoom) {
        try {
            if (this.mapReady && this.googleMap != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoom);
                if (cameraUpdate != null) {
                    // moveCamera uses the same clearHandler queue, so camera updates from both
                    // methods apply in the order they were posted.
                    this.clearHandler.post(createCameraRunnable(cameraUpdate));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void moveCamera(CameraUpdate cameraUpdate) {
        if (this.mapReady && this.googleMap != null && cameraUpdate != null) {
            this.clearHandler.post(createCameraRunnable(cameraUpdate));
        }
    }

    protected void showOrderInfo(OrderItem orderItem) {
        if (this.mapReady && this.googleMap != null) {
            // The text panel is shown only for city id "1"; the route and marker updates below
            // still run for every city.
            if (DriverPreferenceManager.getInstance().getDriverItem().getCityId().equals("1") && orderItem != null) {
                this.orderInfoLayout.setVisibility(View.VISIBLE);
                String message = getResources().getString(R.string.carOrderEtPtText);
                // Puts the order id into the @@order_id@@ placeholder of the string resource.
                message = message.replace("@@order_id@@", orderItem.getId());
                this.orderIdText.setText(message);
                if (orderItem.getStatus().equals("14") || orderItem.getStatus().equals("21")) {
                    this.orderAddressText.setText(orderItem.getPickup_address());
                } else if (orderItem.getStatus().equals("31") || orderItem.getStatus().equals("41")) {
                    this.orderAddressText.setText(orderItem.getDropoff1_address());
                } else {
                    // Other statuses show both ends, for example "A St > B Ave".
                    this.orderAddressText.setText(orderItem.getPickup_address() + " > " + orderItem.getDropoff1_address());
                }
            }
            // The orderItem parameter shadows the field, and updateMarkerPositions reads
            // this.orderItem, which this method does not assign.
            drawRoutePolyline();
            updateMarkerPositions();
        }
    }
}
