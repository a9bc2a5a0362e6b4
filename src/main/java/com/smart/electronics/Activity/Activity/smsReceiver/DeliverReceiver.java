/*
 * Receives SMS delivery-report broadcasts and passes their result code to the shared
 * ClassDeliverListener, which forwards it to the registered delivered listener.
 */
package com.smart.electronics.Activity.Activity.smsReceiver;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.smart.electronics.Activity.Activity.Interface.ClassDeliverListener;

public class DeliverReceiver extends BroadcastReceiver {
    private static final String TAG = DeliverReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // The switch below takes no action in either case, so this forwarding is the receiver's
        // only effect.
        ClassDeliverListener.getInstance().smsDelivered(getResultCode());

        switch (getResultCode()) {
            case RESULT_OK:
                break;
            case RESULT_CANCELED:
                break;
        }
    }
}
