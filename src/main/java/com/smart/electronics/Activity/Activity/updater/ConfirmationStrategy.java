package com.smart.electronics.Activity.Activity.updater;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Parcelable;

/**
 * Asks the user before a step of the update; onConfirmed is sent when the user agrees.
 * Parcelable, so that a step confirmed after the app's process is gone still has it.
 */
public interface ConfirmationStrategy extends Parcelable {
    void confirm(Context context, PendingIntent onConfirmed);
}
