package com.smart.electronics.Activity.Activity.smsReceiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.smart.electronics.Activity.Activity.Interface.ClassSMSListener02;

/**
 * پاسخ پنل با کد 03 را که SmsReceiver فرستاده به صفحه باز می رساند
 */
public class SMSService02 extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ClassSMSListener02.getInstance().smsReceived(intent.getStringExtra("sms_code"), intent.getStringExtra("code_number"));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
