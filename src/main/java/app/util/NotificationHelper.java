/*
 * Builds and posts Android notifications on notification channels. buildSimpleNotification feeds
 * buildNotification, which first registers a channel and its group through createChannel, then
 * fills a NotificationCompat builder from the flags and returns the Notification without posting
 * it. show goes through showNotification to postNotification, which uses the framework builder,
 * registers one of two fixed channels chosen by important, and posts the notification under a
 * fixed id. The class keeps no fields, and getInstance returns one shared instance.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.teldevik.R;

@SuppressWarnings("ALL")
public class NotificationHelper {
    /**
     * Built by class initialization on the first getInstance call.
     */
    private abstract static class InstanceHolder {
        public static final NotificationHelper INSTANCE = new NotificationHelper();
    }

    public static NotificationHelper getInstance() {
        return NotificationHelper.InstanceHolder.INSTANCE;
    }

    /**
     * silent overrides important: a silent channel gets IMPORTANCE_MIN, otherwise important gives
     * HIGH, else DEFAULT. important is unboxed only when silent is false, and a null silent throws
     * NullPointerException. Returns channelId unchanged.
     */
    private String createChannel(
        final Context context,
        final String channelGroupId,
        final String channelGroupName,
        final String channelId,
        final String channelName,
        final Boolean silent,
        final Boolean important)
    {
        String grpName;
        // A null or empty group name falls back to the R.string.BASE_NOTIFICATION_GROUP_FLY label.
        if (TextUtils.isEmpty(channelGroupName)) {
            grpName = context.getString(R.string.BASE_NOTIFICATION_GROUP_FLY);
        } else {
            grpName = channelGroupName;
        }
        NotificationChannelGroup group = new NotificationChannelGroup(channelGroupId, grpName);
        // Begins at IMPORTANCE_DEFAULT and is replaced below when silent or important calls for
        // another level.
        NotificationChannel channel = new NotificationChannel(channelId, channelName,
            NotificationManager.IMPORTANCE_DEFAULT);

        if (silent) {
            channel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_MIN);
        } else  if (important) {
            channel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_HIGH);
        }
        // A silent channel isn't attached to the group and gets private lockscreen visibility; any
        // other channel joins channelGroupId and shows a badge.
        if (silent) {
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        } else {
            channel.setGroup(channelGroupId);
            channel.setShowBadge(true);
        }
        NotificationManager manager = (NotificationManager)
            context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The group is registered before the channel that names it; creating a channel whose id
        // already exists doesn't add a second one.
        manager.createNotificationChannelGroup(group);
        manager.createNotificationChannel(channel);
        return channelId;
    }

    /**
     * With a channelId the intent opens that channel's settings, and with null it opens the
     * app-level notification settings; the package extra is the fixed app id. The two branches
     * differ only in that NEW_TASK is added from Android P on.
     */
    private Intent createChannelSettingsIntent(
        final String channelId,
        final Context context)
    {
        Intent result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            result = new Intent();
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (channelId != null)
            {
                result.setAction(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                result.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, channelId);
            } else {
                result.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            }
            result.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, "com.teldevik");
        } else {
            result = new Intent();
            if (channelId != null)
            {
                result.setAction(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                result.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, channelId);
            } else {
                result.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            }
            result.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, "com.teldevik");
        }
        return result;
    }

    /**
     * Builds, without posting, a silent ongoing notification that isn't auto-cancelled. The group
     * id and name also serve as channel id and name, iconId 0 selects the default icon, and there
     * are no actions. Tapping it opens that channel's settings through an immutable PendingIntent
     * with request code 0.
     */
    public Notification buildSimpleNotification(
        final Context context,
        final String channelGrpId,
        final String channelGrpName,
        final String caption,
        final String text)
    {
        return buildNotification(
           context,
           channelGrpId, channelGrpName,
           channelGrpId, channelGrpName,
           caption,
           text,
           null,
           false,
           false, // sound
           true, // silent
           false,
           true,
           0,
           PendingIntent.getActivity(
           context,
           0,
           createChannelSettingsIntent(channelGrpId, context),
           PendingIntent.FLAG_IMMUTABLE),
           null, // action1
           0,
           null,
           null, // action2
           0,
           null,
           null, // action3
           0,
           null,
           false, // high priority
           null);
    }

    /**
     * A null Boolean that gets read is unboxed and throws NullPointerException. The channel is
     * created before the builder so that channelKey names an existing channel. Silent
     * notifications get no sound or vibration defaults, no big-text style and minimum priority.
     */
    @SuppressLint("WrongConstant")
    private Notification buildNotification(
        final Context context,
        final String channelGroupId,
        final String channelGroupName,
        final String channelId,
        final String channelName,
        final String caption,
        final String text,
        final String summaryText,
        final Boolean addVibrate,
        final Boolean sound,
        final Boolean silent,
        final Boolean autoCancel,
        final Boolean ongoing,
        final int iconId,
        final PendingIntent intent,
        final PendingIntent action1,
        final int action1Res,
        final String action1Name,
        final PendingIntent action2,
        final int action2Res,
        final String action2Name,
        final PendingIntent action3,
        final int action3Res,
        final String action3Name,
        final Boolean important,
        final Bitmap bitmap)
    {
        String channelKey = createChannel(context, channelGroupId, channelGroupName, channelId,
            channelName, silent, important);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelKey);
        if (iconId != 0) {
            builder.setSmallIcon(iconId);
        } else {
            builder.setSmallIcon(R.drawable.ic_dvr_alt_white_24dp);
        }
        builder.setContentTitle(caption);
        builder.setContentText(text);
        // Defaults apply only when not silent: vibrate and sound together give DEFAULT_ALL, and
        // one alone gives just that one, e.g. addVibrate true with sound false gives
        // DEFAULT_VIBRATE; neither leaves the defaults unset.
        if (!silent && addVibrate && sound) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else if (!silent && addVibrate) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else if (!silent && sound) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }

        if (!silent) {
            NotificationCompat.BigTextStyle bigTextStyle =
                new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(caption);
            bigTextStyle.bigText(text);
            if (!TextUtils.isEmpty(summaryText)) {
                bigTextStyle.setSummaryText(summaryText);
            }
            builder.setStyle(bigTextStyle);
        }

        // Actions appear in the order 1, 2, 3, each added with its icon resource and title only
        // when its PendingIntent is non-null.
        if (action1 != null) {
            builder.addAction(action1Res, action1Name, action1);
        }
        if (action2 != null) {
            builder.addAction(action2Res, action2Name, action2);
        }
        if (action3 != null) {
            builder.addAction(action3Res, action3Name, action3);
        }
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        // Priority follows the same levels as the channel importance, and CATEGORY_SERVICE is set
        // only for silent notifications.
        if (silent) {
            builder.setPriority(Notification.PRIORITY_MIN);
            builder.setCategory(Notification.CATEGORY_SERVICE);
        } else if (important) {
            builder.setPriority(Notification.PRIORITY_HIGH);
        } else {
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }

        if (intent != null) {
            builder.setContentIntent(intent);
        }
        builder.setAutoCancel(autoCancel); // Tapping on a notification dismisses it
        builder.setOngoing(ongoing); // if true notifications may not be dismissed by the user
        return builder.build();
    }

    /**
     * Posts the notification at once. Defaults fall back to DEFAULT_LIGHTS when neither vibrate
     * nor sound is set, and cameraId is used as the small-icon resource. Ids are fixed, 2 for
     * important and 1 otherwise, so each post replaces the previous notification of the same kind.
     */
    private void postNotification(final Context cont, final PendingIntent intent, final int cameraId, Bitmap bitmap,
                                  final String caption, final String msg, final String smsg,
                                  final int action1drawable, final int action2drawable, final int action3drawable,
                                  final String action1msg, final String action2msg, final String action3msg, final boolean vibrate,
                                  final boolean sound, final PendingIntent act1Intent, final PendingIntent act2Intent,
                                  final PendingIntent act3Intent, final boolean important) {
        Notification.Builder notificationBuilder = new Notification.Builder(cont);
        if (vibrate && sound) {
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        } else if (vibrate) {
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else if (sound) {
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        if (important) {
            // These ids must match the channel ids created below, or the notification points at a
            // channel that doesn't exist.
            notificationBuilder.setChannelId("FLY_DRIVER_IMPORTANT_ID");
        } else {
            notificationBuilder.setChannelId("FLY_DRIVER");
        }
        // Always dismissed on tap, unlike the notification from buildSimpleNotification.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(cameraId);
        notificationBuilder.setContentTitle(caption);
        notificationBuilder.setContentText(msg);

        if(bitmap!=null) notificationBuilder.setLargeIcon(bitmap);
        // The big-text style is always applied here, with a summary line only when smsg is
        // non-empty.
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        bigTextStyle.setBigContentTitle(caption);
        bigTextStyle.bigText(msg);
        if (!TextUtils.isEmpty(smsg)) {
            bigTextStyle.setSummaryText(smsg);
        }
        notificationBuilder.setStyle(bigTextStyle);

        NotificationChannelGroup notificationChannelGroup;
        NotificationChannel channel;
        int nId;
        if (important) {
            notificationChannelGroup = new NotificationChannelGroup("FLY_DRIVER_IMPORTANT_GROUP", cont.getResources().getString(R.string.BASE_NOTIFICATION_GROUP_FLY_CALLS));
            channel = new NotificationChannel("FLY_DRIVER_IMPORTANT_ID", cont.getResources().getString(R.string.BASE_NOTIFICATION_GROUP_FLY_CALLS),
                NotificationManager.IMPORTANCE_HIGH);
            channel.setGroup("FLY_DRIVER_IMPORTANT_GROUP");
            nId = 2;
        } else {
            notificationChannelGroup = new NotificationChannelGroup("FLY_DRIVER_GROUP", cont.getResources().getString(R.string.BASE_NOTIFICATION_GROUP_FLY));
            channel = new NotificationChannel("FLY_DRIVER", cont.getResources().getString(R.string.BASE_NOTIFICATION_GROUP_FLY),
                NotificationManager.IMPORTANCE_DEFAULT);
            channel.setGroup("FLY_DRIVER_GROUP");
            nId = 1;
        }
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationBuilder.setContentIntent(intent);
        NotificationManager manager = (NotificationManager) cont.getSystemService(Context.NOTIFICATION_SERVICE);

        // The group and channel are registered before notify, so the channel named on the builder
        // exists when the notification is posted.
        manager.createNotificationChannelGroup(notificationChannelGroup);
        manager.createNotificationChannel(channel);
        manager.notify(nId, notificationBuilder.build());
    }

    /**
     * Forwards every argument unchanged to postNotification.
     */
    private void showNotification(final Context cont, final PendingIntent intent, final int cameraId, final Bitmap bitmap,
                                  final String caption, final String msg, final String smsg,
                                  final int action1drawable, final int action2drawable, final int action3drawable,
                                  final String action1msg, final String action2msg, final String action3msg, final boolean vibrate,
                                  final boolean sound, final PendingIntent act1Intent, final PendingIntent act2Intent,
                                  final PendingIntent act3Intent, final boolean important) {

        postNotification(cont, intent, cameraId, bitmap, caption, msg, smsg,
            action1drawable, action2drawable, action3drawable,
            action1msg, action2msg, action3msg, vibrate, sound,
            act1Intent, act2Intent, act3Intent, important);
    }

    /**
     * Passes no bitmap, summary or actions, so only the caption, text, icon, tap intent, vibrate
     * and sound flags and the important flag reach postNotification.
     */
    public void show(final Context context, final PendingIntent intent, final int cameraId, final boolean vibrate,
        final boolean sound, final String caption, final String text, final boolean important) {
        showNotification(context, intent, cameraId, null, caption, text, null,
            0,0,0,
            null, null, null,
            vibrate, sound, null, null, null, important);
    }
}
