package com.smart.electronics.Activity.Activity.updater;

import android.app.PendingIntent;
import android.content.Context;

/**
 * Asks the user before a step of the update; onConfirmed is sent when the user agrees.
 */
public interface ConfirmationStrategy {
    void confirm(Context context, PendingIntent onConfirmed);
}
