/*
 * Helps a map screen reach a destination: it checks which navigation apps are installed, starts
 * them through intents built from coordinates or an address, reads the first route's encoded path
 * out of directions JSON and decodes it into LatLng points, and builds a camera update that frames
 * two locations. The camera path runs buildCameraUpdate through distanceMeters, midpoint and
 * calculateZoom. Every launcher catches its own exceptions and prints them, so a failed launch
 * returns normally with nothing opened. The class keeps no mutable state; getInstance hands out
 * one shared instance, though the public constructor allows more.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MapNavigator {
    /**
     * Equatorial circumference used by calculateZoom, where at zoom 0 the whole world spans 256
     * pixels.
     */
    private final double EARTH_CIRCUMFERENCE = 40075004; // meters

    /**
     * Plain average of each coordinate, not a great-circle midpoint, e.g. (10, 20) and (20, 40)
     * give (15, 30).
     */
    private LatLng midpoint(double lat1, double lng1, double lat2, double lng2) {
        return new LatLng((lat1 + lat2) / 2, (lng1 + lng2) / 2);
    }

    public MapNavigator() { }

    /**
     * The holder class is initialized on the first getInstance call, so INSTANCE is built lazily,
     * and class initialization builds it only once even under concurrent first calls.
     */
    private abstract static class InstanceHolder {
        public static final MapNavigator INSTANCE = new MapNavigator();
    }

    public static MapNavigator getInstance() {
        return MapNavigator.InstanceHolder.INSTANCE;
    }

    /**
     * Wraps both coordinates in throwaway Location objects so Location.distanceTo can give the
     * distance in meters.
     */
    private float distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        Location a = new Location("");
        a.setLatitude(lat1);
        a.setLongitude(lng1);
        Location b = new Location("");
        b.setLatitude(lat2);
        b.setLongitude(lng2);
        return a.distanceTo(b);
    }

    /**
     * Solves for the zoom at which boundsMeters fills mapWidthPx, since meters per pixel at zoom z
     * is C·cos(lat)/(256·2^z); so z = log2(width·C·cos(lat)/(bounds·256)). Example: 400 px, 1000 m
     * at latitude 0 gives log2(62617), about 15.93.
     */
    private double calculateZoom(double boundsMeters, double mapWidthPx, double centerLat) {
        return Math.log((mapWidthPx * EARTH_CIRCUMFERENCE * Math.cos(centerLat * Math.PI / 180)) / (boundsMeters * 256)) / Math.log(2);
    }

    /**
     * Returns silently when the app is absent; the intent carries only a data URI, so the system
     * resolves it by its scheme, and a failed start is printed and swallowed.
     */
    public void openAmapNavigation(Activity activity, double dlat, double dlng) {
        if (!isAmapInstalled(activity)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("androidamap://navi?style=2&dev=1&lat=" + dlat + "&lon=" + dlng));
            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * dname is URI-encoded so spaces or '&' can't split the query, and setPackage limits
     * resolution to that one package; a parse or start failure is printed, not thrown.
     */
    public void openAmapRoute(Activity activity, String dname) {
        try {
            if (isAmapInstalled(activity)) {
                Intent intent = Intent.getIntent("androidamap://route?sourceApplication="
                    + "softname" + "&sname=我的位置" +
                    "&dname=" + Uri.encode(dname) + "&dev=1&m=0&t=2");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.autonavi.minimap");
                intent.addCategory("android.intent.category.DEFAULT");
                activity.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Decodes the encoded polyline format: each value is a delta stored in 5-bit chunks, low bits
     * first, each offset by 63, with 0x20 set on every chunk but the last. The zigzag sign is
     * undone, deltas are summed into running totals, and totals are scaled by 1E-5. An empty
     * string gives an empty list.
     */
    public List decodePolyline(String encoded) {
        List path = new ArrayList<>();
        int index = 0;
        int len = encoded.length();
        int lat = 0, lng = 0;
        // Values are read in lat/lng pairs, so a string that ends partway through a pair makes
        // charAt throw StringIndexOutOfBoundsException.
        while (index <len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            // Odd results are negative: 'A' (65) gives result 2, which is even, so dlat = 1; '@'
            // (64) gives 1, which is odd, so dlat = ~0 = -1.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Totals are in units of 1E-5 degrees, so a running lat of 1 becomes 0.00001.
            LatLng p = new LatLng(lat / 1E5, lng / 1E5);
            path.add(p);
        }
        return path;
    }

    /**
     * Centers on the midpoint and picks the zoom at which the straight-line distance between the
     * two locations spans the map width in density-independent pixels; a positive zoomdown then
     * zooms out further. Returns null when mapView is null or any step throws, such as on a null
     * location.
     */
    public CameraUpdate buildCameraUpdate(Context context, Location myLocation, Location destination, View mapView, double zoomdown) {
        if (mapView == null) {
            return null;
        }
        try {
            float distanceInMeters =
                distanceMeters(myLocation.getLatitude(), myLocation.getLongitude(), destination.getLatitude(), destination.getLongitude());
            float scale =
                context.getResources().getDisplayMetrics().density;
            // Raw pixels divided by density. A view not yet laid out has width 0.
            double mapWidth = mapView.getWidth() / scale;

            LatLng mp = midpoint(myLocation.getLatitude(), myLocation.getLongitude(), destination.getLatitude(), destination.getLongitude());
            double zoom = calculateZoom(distanceInMeters, mapWidth, mp.latitude);
            return CameraUpdateFactory.newLatLngZoom(mp, (float)(zoom - zoomdown));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Reads routes[0].overview_polyline.points; a missing key or an empty routes array throws
     * JSONException, which is printed and yields null, so callers must check before decoding.
     */
    public String getOverviewPolyline(JSONObject directionsJson) {
        // Parse the JSON to get the overview_polyline points
        String overviewPolyline = null;
        try {
            overviewPolyline = directionsJson.getJSONArray("routes")
                .getJSONObject(0)
                .getJSONObject("overview_polyline")
                .getString("points");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return overviewPolyline;
    }

    /**
     * Same lookup for routes[0].geometry, returning null on any failure.
     */
    public String getRouteGeometry(JSONObject navigationJson) {
        // Parse the JSON to get the geometry of the route
        String geometry = null;
        try {
            geometry = navigationJson.getJSONArray("routes")
                .getJSONObject(0)
                .getString("geometry");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return geometry;
    }

    /**
     * mode=d asks for driving directions, and setPackage lets only the maps package handle the
     * view intent; returns silently when that package is absent.
     */
    public void openGoogleNavigation(Activity activity, double lat, double lon) {
        if (!isGoogleMapsInstalled(activity)) {
            return;
        }
        try {
            // Building the Uri for the intent
            Uri gmmIntentUri = Uri.parse("google.navigation:mode=d&q=" + lat + "," + lon);

            // Creating and setting the intent
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");

            // Starting the activity
            activity.startActivity(mapIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as openGoogleNavigation, but the destination is a free-text address, encoded into q.
     */
    public void openGoogleNavigationToAddress(Activity activity, String address) {
        if (!isGoogleMapsInstalled(activity)) {
            return;
        }
        try {
            // Building the Uri for the intent
            Uri gmmIntentUri = Uri.parse("google.navigation:mode=d&q=" + Uri.encode(address));

            // Creating and setting the intent
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");

            // Starting the activity
            activity.startActivity(mapIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package isn't installed, which maps
     * to false; any other exception propagates to the caller.
     */
    public boolean isAmapInstalled(Context mc) {
        try {
            mc.getPackageManager().getApplicationInfo("com.autonavi.minimap", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same presence check for the maps package.
     */
    public boolean isGoogleMapsInstalled(Context mc) {
        try {
            mc.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same presence check for the com.waze package.
     */
    public boolean isWazeInstalled(Context mc) {
        try {
            mc.getPackageManager().getApplicationInfo("com.waze", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True only for strictly less than one meter: 0.5 m is nearby, exactly 1.0 m is not.
     */
    public boolean isNearby(Location myLoc, Location destLoc) {
        return 1.0f > myLoc.distanceTo(destLoc);
    }

    /**
     * The navigate link is restricted to the com.waze package; if no activity there accepts it,
     * ActivityNotFoundException leads to a market URI for its store page instead.
     */
    public void openWaze(Activity activity, Class fragclass, Handler handler, double lat, double lon) {
        try {
            Uri uri = Uri.parse("https://waze.com/ul?q=" + lat + "," + lon + "&navigate=yes&zoom=17");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.waze");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No package is set, so whichever app handles the https link, or a chooser, receives it;
     * failures are printed.
     */
    public void openWazeSearch(Activity activity, Class fragclass, Handler handler, String address) {
        try {
            String uriString = "https://waze.com/ul?q=" + Uri.encode(address) + "&navigate=yes";
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uriString)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
