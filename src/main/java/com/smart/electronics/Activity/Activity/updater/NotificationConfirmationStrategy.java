/*
 * Confirmation step that asks by notification. It posts the notification it was built with and
 * sets onConfirmed as the tap intent. The notification is the only state and travels through the
 * parcel, so a restored instance posts the same one.
 */
package com.smart.electronics.Activity.Activity.updater;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;

/**
 * Posts the notification; tapping it sends onConfirmed.
 */
public class NotificationConfirmationStrategy implements ConfirmationStrategy {

    static final String CHANNEL_ID = "update";
    /**
     * The id is fixed, so each confirm replaces the notification posted by an earlier one instead
     * of adding another.
     */
    static final int NOTIFICATION_ID = 1;

    private final Notification notification;

    public NotificationConfirmationStrategy(Notification notification) {
        this.notification = notification;
    }

    private NotificationConfirmationStrategy(Parcel in) {
        notification = in.readParcelable(Notification.class.getClassLoader());
    }

    @Override
    public void confirm(Context context, PendingIntent onConfirmed) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8+ drops a notification that has no channel
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "به روز رسانی", NotificationManager.IMPORTANCE_DEFAULT));
            // recoverBuilder makes a copy with the channel set and leaves the stored notification
            // unchanged. Below Android 8, the stored notification itself receives the tap intent
            // in the next step.
            n = Notification.Builder.recoverBuilder(context, notification).setChannelId(CHANNEL_ID).build();
        }
        n.contentIntent = onConfirmed;
        manager.notify(NOTIFICATION_ID, n);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Pairs with readParcelable in the private constructor; both must handle the same single
        // field.
        out.writeParcelable(notification, flags);
    }

    public static final Creator<NotificationConfirmationStrategy> CREATOR = new Creator<NotificationConfirmationStrategy>() {
        @Override
        public NotificationConfirmationStrategy createFromParcel(Parcel in) {
            return new NotificationConfirmationStrategy(in);
        }

        @Override
        public NotificationConfirmationStrategy[] newArray(int size) {
            return new NotificationConfirmationStrategy[size];
        }
    };
}
