package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;

/**
 * Stand-in for Google Play services' fused location provider, which a test device lacks: it
 * reports the position the test set on the device's LocationManager (GPS provider).
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        // The application's manager: each activity context has a LocationManager of its own.
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (method.getName().equals("requestLocationUpdates") && args != null) {
                        for (Object arg : args) {
                            if (arg instanceof LocationCallback && last != null) {
                                Looper looper = args[args.length - 1] instanceof Looper ? (Looper) args[args.length - 1] : Looper.getMainLooper();
                                new Handler(looper).post(() -> ((LocationCallback) arg)
                                        .onLocationResult(LocationResult.create(Collections.singletonList(last))));
                            }
                        }
                    }
                    if (method.getName().equals("getLastLocation")) {
                        return Tasks.forResult(last);
                    }
                    if (method.getReturnType() == Task.class) {
                        return Tasks.forResult(null);
                    }
                    if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    }
                    if (method.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    }
                    return null;
                });
    }

    /** Puts the device at the given position, as the GPS would. */
    public static void placeDevice(Context context, double latitude, double longitude) {
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** From now on the device's fixes come from a mock location app, at the position it is at. */
    public static void mockFixes(Context context) {
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        location.setMock(true);
        shadowOf(manager).simulateLocation(location);
    }
}
