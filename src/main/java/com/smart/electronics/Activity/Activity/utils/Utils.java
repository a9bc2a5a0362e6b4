/*
 * Helpers for sending an SMS to the panel with sent and delivery reports, and for playing a short
 * pulse animation on a view.
 */
package com.smart.electronics.Activity.Activity.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.smart.electronics.Activity.Activity.smsReceiver.DeliverReceiver;
import com.smart.electronics.Activity.Activity.smsReceiver.SentReceiver;

public class Utils {

    /**
     * ارسال پیامک به دستگاه؛ نتیجه ارسال و تحویل به SentReceiver و DeliverReceiver می رسد
     */
    public static void sendSMSMessage(Context context, String phone, String text) {
        // Both intents use request code 0 but name different receivers, so they remain two
        // separate PendingIntents.
        PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, SentReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent deliveredIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, DeliverReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        // A null service centre address makes the default one be used.
        SmsManager.getDefault().sendTextMessage(phone, null, text, sentIntent, deliveredIntent);
    }

    public static void iconAnim(View view) {
        YoYo.with(Techniques.Pulse)
                .duration(200)
                .playOn(view);
    }
}
