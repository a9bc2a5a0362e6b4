/*
 * Broadcast receiver that runs UpdateRequest.download on its own thread. goAsync keeps the
 * broadcast alive until that thread ends.
 */
package com.smart.electronics.Activity.Activity.updater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;

/**
 * Carries the update on once its download notification is tapped: downloads off the main thread.
 */
public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Without this, the process may be ended once onReceive returns, which would cut the
        // download short.
        final PendingResult result = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UpdateRequest.download(context, intent);
                } catch (IOException e) {
                    Log.w("UpdateReceiver", "update download failed", e);
                } finally {
                    // This sits in finally, so the broadcast is released even when the download
                    // fails.
                    result.finish();
                }
            }
        }, "update-download").start();
    }
}
