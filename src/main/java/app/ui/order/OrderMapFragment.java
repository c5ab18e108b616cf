/*
 * Draws the current order on the driver's map and checks whether the driver has reached pickup or
 * dropoff. The showPickupRoute, showInProgressRoute, showDropoffRoute and showDropoffRouteForRider
 * methods set the map order and draw the pickup and dropoff markers, giving the radius config only
 * to the active leg. They then move the camera between the driver and that point, and request a
 * route when no polyline exists. The remaining status hooks only toggle the navigation button. The
 * driver and rider markers are created on first use and reused afterwards, and the marker and
 * arrival methods do nothing once the fragment has no activity. Arrival is tested for status "14"
 * against the pickup point and "31" against the dropoff point.
 */
package app.ui.order;

import app.driver.order.RideTimerFragment;
import app.core.AppState;
import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.MapNavigator;

import android.location.Location;
import android.text.TextUtils;

import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.OrderItem;
import com.teldevik.model.WarningMessageItem;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public abstract class OrderMapFragment extends RideTimerFragment {

    /**
     * Fits the camera to both points with the horizontal padding value passed to MapNavigator. It
     * is skipped when the map fragment or either location is null, which happens when the driver
     * location is unknown or the order has no dropoff coordinates. Any exception from building or
     * applying the update is printed and swallowed, so the caller keeps running.
     */
    @Override
    protected void moveCameraBetween(Location pickup, Location dropoff) {
        try {
            if (mapFragment != null && pickup != null && dropoff!=null) {
                double paddingHorizontal = 0.5;
                CameraUpdate cameraUpdate = MapNavigator.getInstance().buildCameraUpdate(getActivity(), pickup, dropoff, mapFragment.getView(), paddingHorizontal);
                if (cameraUpdate != null) {
                    moveCamera(cameraUpdate);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Moves the existing marker, or creates it at this position on the first call. The Double
     * arguments are unboxed, so a null coordinate throws NullPointerException.
     */
    @Override
    protected void moveDriverMarker(Double latitude, Double longitude) {
        if(getActivity()!=null){
            if (driverMarker != null) {
                driverMarker.setPosition(new LatLng(latitude, longitude));
            } else addDriverCarMarker(latitude, longitude);
        }
    }

    /**
     * Fires the arrival callbacks only while the current order's status is "31", the driver
     * location is known and both dropoff coordinates are non-empty. getActivity must be a
     * MainActivity for the cast to succeed.
     */
    public void checkDropoffArrival() {
        if(getActivity()!=null){
            Location driverLocation = AppState.getInstance().getAppData().getCurrentLocation();
            OrderItem currentOrder = ((MainActivity) getActivity()).getCurrentOrder();
            if (getActivity() != null) {
                if (currentOrder != null && currentOrder.getStatus().equals("31")) {
                    if (driverLocation != null && !TextUtils.isEmpty(currentOrder.getDropoff1_lat()) && !TextUtils.isEmpty(currentOrder.getDropoff1_lon())) {
                        Location dropoffLocation = new Location("");
                        dropoffLocation.setLatitude(Double.parseDouble(currentOrder.getDropoff1_lat()));
                        dropoffLocation.setLongitude(Double.parseDouble(currentOrder.getDropoff1_lon()));
                        // Location.distanceTo returns metres and the comparison is strict: with a
                        // radius of "100", a distance of 80 triggers but exactly 100 does not.
                        // Nothing in this method records that the callbacks fired, so they repeat
                        // on every call while the driver is inside the radius.
                        if (Double.parseDouble(dropoffRadiusConfig.getConfig_value()) > driverLocation.distanceTo(dropoffLocation)) {
                            onArrivalDetected();
                            onDropoffArrival(currentOrder);
                        }
                    }
                }
            }
        }
    }
    /**
     * A tap goes through the same path as a location update, moving the driver marker to the
     * tapped point or creating it there.
     */
    @Override
    protected void onMapTapped(LatLng latLng) {
        moveDriverMarker(latLng.latitude, latLng.longitude);
    }
    /**
     * Same check as dropoff arrival, but for status "14" against pickupRadiusConfig.
     */
    public void checkPickupArrival() {
        if(getActivity()!=null){
            Location driverLocation = AppState.getInstance().getAppData().getCurrentLocation();
            OrderItem currentOrder = ((MainActivity) getActivity()).getCurrentOrder();
            if (getActivity() != null) {
                if (currentOrder != null && currentOrder.getStatus().equals("14")) {
                    // The pickup coordinates get no empty check here, unlike the dropoff check, so
                    // they must be parseable: parseDouble throws on an empty or null string.
                    if (driverLocation != null) {
                        Location pickupLocation = new Location("");
                        pickupLocation.setLatitude(Double.parseDouble(currentOrder.getPickup_lat()));
                        pickupLocation.setLongitude(Double.parseDouble(currentOrder.getPickup_lon()));
                        if (Double.parseDouble(pickupRadiusConfig.getConfig_value()) > driverLocation.distanceTo(pickupLocation)) {
                            onArrivalDetected();
                            onPickupArrival(currentOrder);
                        }
                    }
                }
            }
        }
    }

    /**
     * The 0.5, 0.5 anchor centres the icon so it spins in place. Without a marker, one is created
     * at the last known location and this bearing is not applied, so rotation starts with the next
     * call.
     */
    @Override
    protected void rotateDriverMarker(float bearing) {
        if(getActivity()!=null){
            if (driverMarker != null) {
                driverMarker.setRotation(bearing);
                driverMarker.setAnchor(0.5f, 0.5f);
            } else {
                Location coordinate = AppState.getInstance().getAppData().getCurrentLocation();
                if (coordinate != null)
                    addDriverCarMarker(coordinate.getLatitude(), coordinate.getLongitude());
            }
        }
    }

    /**
     * Logs the order about to be dropped (or that none is set), then clears the map order.
     */
    protected void clearMapProgress() {
        if (currentOrder != null) AnalyticsTracker.getInstance().logMessage("mapCancelProgress remove sendOrderItem id:" + currentOrder.getId()
                + " status:" + currentOrder.getStatus() + " " + currentOrder.toString());
        else AnalyticsTracker.getInstance().logMessage("mapCancelProgress remove null");

        setMapOrder(null);
        // refreshMapView is called only when the map is both ready and loaded, so an earlier call
        // just resets the order.
        if (mapReady && mapLoaded) refreshMapView();
    }

    /**
     * Shows the pickup marker with pickupRadiusConfig and the dropoff marker with a null config. The
     * camera follows unless disabled in preferences.
     */
    protected void showPickupRoute(OrderItem item, WarningMessageItem warningMessageItem) {
        setMapOrder(item);
        // The driver location can be null; moveCameraBetween then skips the camera move, while the
        // markers are still drawn.
        Location driverLocation = AppState.getInstance().getAppData().getCurrentLocation();
        Location pickup_local = new Location("");
        pickup_local.setLatitude(Double.parseDouble(item.getPickup_lat()));
        pickup_local.setLongitude(Double.parseDouble(item.getPickup_lon()));
        drawPickup(item, pickupRadiusConfig);
        drawDropoff(item, null);
        if (!TextUtils.isEmpty(item.getRider_lat()) && !TextUtils.isEmpty(item.getRider_lon())){
            updateRiderMarker(item.getRider_lat(), item.getRider_lon());
        } else{
            removeRiderMarker();
        }
        setNavigationButtonVisible(false);
        // With mock route status on, the camera stays where it is.
        if (!DriverPreferenceManager.getInstance().isMockRouteStatus())
            moveCameraBetween(driverLocation, pickup_local);
        // A route is requested only when no polyline exists, and it uses the currentOrder field;
        // clearing routePolyline elsewhere forces a new request on the next call.
        if (routePolyline == null) requestRoute(currentOrder);
    }

    /**
     * This hook and the later cancel, pause, delay, no-show and finish hooks only hide the
     * navigation button; the status handlers clear the map separately through clearMapProgress.
     */
    protected void onWaitingForDriver(OrderItem item, WarningMessageItem warningMessageItem) {
        setNavigationButtonVisible(false);
    }

    /**
     * Differs from showPickupRoute in three ways: it requests the route before drawing, shows the
     * navigation button, and always moves the camera regardless of the mock route preference.
     */
    protected void showInProgressRoute(OrderItem item, WarningMessageItem warningMessageItem) {
        setMapOrder(item);
        Location driverLocation = AppState.getInstance().getAppData().getCurrentLocation();
        double pickupLatitude = Double.parseDouble(item.getPickup_lat());
        double pickupLongitude = Double.parseDouble(item.getPickup_lon());
        Location pickupLocation = new Location("");
        pickupLocation.setLatitude(pickupLatitude);
        pickupLocation.setLongitude(pickupLongitude);

        if (routePolyline == null) requestRoute(currentOrder);
        drawPickup(item, pickupRadiusConfig);
        drawDropoff(item, null);
        if (!TextUtils.isEmpty(item.getRider_lat()) && !TextUtils.isEmpty(item.getRider_lon())){
            updateRiderMarker(item.getRider_lat(), item.getRider_lon());
        } else{
            removeRiderMarker();
        }
        setNavigationButtonVisible(true);
        moveCameraBetween(driverLocation, pickupLocation);
    }

    /**
     * The dropoff marker gets dropoffRadiusConfig and the pickup marker a null config. The rider marker
     * is left untouched here.
     */
    protected void showDropoffRoute(OrderItem item, WarningMessageItem warningMessageItem) {
        setMapOrder(item);
        Location driverLocation = AppState.getInstance().getAppData().getCurrentLocation();
        // dropoffLocation stays null when either dropoff coordinate is empty; the markers are
        // still drawn and moveCameraBetween then does nothing.
        Location dropoffLocation = null;
        if (!TextUtils.isEmpty(item.getDropoff1_lat()) && !TextUtils.isEmpty(item.getDropoff1_lon())) {
            dropoffLocation = new Location("");
            dropoffLocation.setLatitude(Double.parseDouble(item.getDropoff1_lat()));
            dropoffLocation.setLongitude(Double.parseDouble(item.getDropoff1_lon()));
        }
        if (routePolyline == null) requestRoute(currentOrder);
        drawPickup(item, null);
        drawDropoff(item, dropoffRadiusConfig);
        setNavigationButtonVisible(true);
        moveCameraBetween(driverLocation, dropoffLocation);
    }


    protected void onOrderCancelled(OrderItem item, WarningMessageItem warningMessageItem) {

        setNavigationButtonVisible(false);
    }

    protected void onOrderPaused(OrderItem item, WarningMessageItem warningMessageItem) {
        setNavigationButtonVisible(false);
    }


    protected void onDriverDelayed(OrderItem item, WarningMessageItem warningMessageItem) {
        setNavigationButtonVisible(false);
    }

    /**
     * Dropoff counterpart of showPickupRoute: the dropoff marker gets the radius config, the rider
     * marker is updated or removed, the navigation button is hidden, the camera follows unless
     * mock route status is on, and the route is requested last.
     */
    protected void showDropoffRouteForRider(OrderItem item, WarningMessageItem warningMessageItem) {
        setMapOrder(item);
        Location driverLocation = AppState.getInstance().getAppData().getCurrentLocation();
        Location dropoffLocation = null;
        if (!TextUtils.isEmpty(item.getDropoff1_lat()) && !TextUtils.isEmpty(item.getDropoff1_lon())) {
            dropoffLocation = new Location("");
            dropoffLocation.setLatitude(Double.parseDouble(item.getDropoff1_lat()));
            dropoffLocation.setLongitude(Double.parseDouble(item.getDropoff1_lon()));
        }
        drawPickup(item, null);
        drawDropoff(item, dropoffRadiusConfig);
        if (!TextUtils.isEmpty(item.getRider_lat()) && !TextUtils.isEmpty(item.getRider_lon())){
            updateRiderMarker(item.getRider_lat(), item.getRider_lon());
        } else{
            removeRiderMarker();
        }
        setNavigationButtonVisible(false);
        if (!DriverPreferenceManager.getInstance().isMockRouteStatus())
            moveCameraBetween(driverLocation, dropoffLocation);
        if (routePolyline == null) requestRoute(currentOrder);
    }

    protected void onRiderNoShow(OrderItem item, WarningMessageItem warningMessageItem) {
        setNavigationButtonVisible(false);
    }

    protected void onOrderFinished(OrderItem item, WarningMessageItem warningMessageItem) {

        setNavigationButtonVisible(false);
    }


    /**
     * Needs both an activity and a map. Any exception from the icon or addMarker is printed and
     * swallowed.
     */
    private void addDriverCarMarker(Double latitude, Double longitude) {
        if(getActivity()!=null){
            if (googleMap != null) {
                try {
                    AppLogger.getInstance().log("addDriverCarMarker");
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(getCarMarkerIcon());
                    if (descriptor != null) {
                        // The old marker is removed only after a descriptor has been obtained,
                        // just before the new one is added, so driverMarker never holds a removed
                        // marker.
                        removeDriverMarker();
                        driverMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).icon(descriptor));
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }
    }

    /**
     * Nulling the field lets the next move or rotate call recreate the marker.
     */
    protected void removeDriverMarker() {
        if(getActivity()!=null){
            if (driverMarker != null) {
                driverMarker.remove();
                driverMarker = null;
            }
        }
    }
    /**
     * Coordinates arrive as strings and go through parseDouble, which throws on empty or
     * non-numeric text.
     */
    private void addRiderMarker(String latitude, String longitude) {
        if(getActivity()!=null){
            if (googleMap != null) {
                Marker marker = googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.rider)));
                if (riderMarker == null) riderMarker = marker;
            }
        }
    }
    /**
     * Used when the order has no rider coordinates, so a rider marker from an earlier state leaves
     * the map; nulling the field lets updateRiderMarker create a new one later.
     */
    private void removeRiderMarker() {
        if(getActivity()!=null){
            if (riderMarker != null) {
                riderMarker.remove();
                riderMarker = null;
            }
        }
    }
    /**
     * Creates the marker on first use, then positions it from the same strings; with no map no
     * marker exists and the position step is skipped.
     */
    private void updateRiderMarker(String latitude, String longitude) {
        if(getActivity()!=null){
            if (riderMarker == null) addRiderMarker(latitude,longitude);
            if (riderMarker != null)
                riderMarker.setPosition(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
        }
    }
}
