/*
 * Puts the location service into the foreground with a notification built by NotificationHelper
 * from "FLY_DRIVER" and string resources. On Android Q and later it also declares the location
 * foreground-service type, which the three-argument startForeground overload only accepts from
 * that version on.
 */
package app.gps;

import com.teldevik.service.mainGps.BaseGpsService;

import app.util.NotificationHelper;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.os.Build;

public abstract class NotificationGpsService extends BaseGpsService {

    /**
     * Starts a foreground notification for this service
     */
    @Override
    protected void startForegroundNotification() {

        int sdk = Build.VERSION.SDK_INT;
        Notification notification = NotificationHelper.getInstance().buildSimpleNotification(
                this,
                "FLY_DRIVER",
                getString(2131820605),
                getString(2131820605),
                getString(2131820604)
        );

        if (sdk >= Build.VERSION_CODES.Q) {
            // Both branches use id 1000, so repeated calls update the same notification.
            startForeground(
                    1000,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            );

        } else {
            startForeground(
                    1000,
                    notification
            );

        }

    }

}
