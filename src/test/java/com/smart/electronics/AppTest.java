package com.smart.electronics;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.smart.electronics.Activity.Activity.Activity.InstallSettingActivity;
import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.smsReceiver.SMSService;
import com.smart.electronics.Activity.Activity.smsReceiver.SMSService02;
import com.smart.electronics.Activity.Activity.utils.Constants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/** Drives the app as a user would: taps, typing, MyDialog's yes, and the panel's SMS replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String PANEL = "09120000000";

    @Before
    public void resetApp() throws Exception {
        Constants.selectedLocation = null;
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        // LoginActivity's update check must not leave this machine: a closed local port refuses it
        try (ServerSocket closed = new ServerSocket(0)) {
            setProxy(closed.getLocalPort());
        }
    }

    static void setProxy(int port) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    static <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        return controller.get();
    }

    /** A press and a release over the view, as ScaleTouchListener buttons take them. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses the button, answers MyDialog with yes and gives the SMS sent. */
    static String send(Activity activity, int button) {
        tap(activity.findViewById(button));
        yes();
        return lastSms();
    }

    /** Answers the open MyDialog with yes. */
    static void yes() {
        answer(R.id.dialog_yes_btn);
    }

    /** Answers the open MyDialog with no. */
    static void no() {
        answer(R.id.dialog_no_btn);
    }

    private static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        idle();
    }

    /** The shown view whose text is that, as a user finds a button by its label. */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown())
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static DatabaseHandler db() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastSms() {
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        return sent == null ? null : sent.getText();
    }

    /** Saves a location through InstallSettingActivity, as a new user does; it becomes the current one. */
    static void saveLocation(String name, int deviceModel) {
        InstallSettingActivity install = start(InstallSettingActivity.class);
        if (Constants.selectedLocation != null)
            click(install, R.id.btn_new);
        type(install, R.id.edt_install_name, name);
        type(install, R.id.edt_sim_number, PANEL);
        type(install, R.id.edt_device_password, "1234");
        ((Spinner) install.findViewById(R.id.sp_device_model)).setSelection(deviceModel);
        idle();
        click(install, R.id.btn_save);
        assertNotNull(Constants.selectedLocation);
    }

    /** The panel's SMS arrives: an SMS_RECEIVED broadcast with a real PDU; gives the service SmsReceiver starts. */
    static Intent smsArrives(String text) {
        return smsArrives(PANEL, text);
    }

    static Intent smsArrives(String sender, String text) {
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        sms.putExtra("pdus", new Object[]{deliverPdu(sender, text)});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms, null);
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /** The panel's reply arrives, and the service SmsReceiver starts runs as Android would run it. */
    static void receiveSms(String text) {
        Intent service = smsArrives(text);
        if (service.getComponent().getClassName().equals(SMSService02.class.getName()))
            Robolectric.buildService(SMSService02.class, service).create().startCommand(0, 1);
        else
            Robolectric.buildService(SMSService.class, service).create().startCommand(0, 1);
        idle();
    }

    /** A GSM SMS-DELIVER PDU: 7-bit text when it is ASCII, else UCS-2. */
    static byte[] deliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                       // no SMSC address
        pdu.write(0x04);                       // SMS-DELIVER
        pdu.write(sender.length());
        pdu.write(0x81);                       // national number
        String digits = sender.length() % 2 == 1 ? sender + "F" : sender;
        for (int i = 0; i < digits.length(); i += 2)
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        pdu.write(0x00);                       // protocol
        boolean ascii = StandardCharsets.US_ASCII.newEncoder().canEncode(text);
        pdu.write(ascii ? 0x00 : 0x08);
        pdu.writeBytes(new byte[]{0x62, 0x21, 0x01, 0x01, 0x00, 0x00, 0x00}); // time stamp
        if (ascii) {
            pdu.write(text.length());
            int bits = 0, acc = 0;
            for (char c : text.toCharArray()) {
                acc |= c << bits;
                bits += 7;
                while (bits >= 8) {
                    pdu.write(acc & 0xFF);
                    acc >>= 8;
                    bits -= 8;
                }
            }
            if (bits > 0)
                pdu.write(acc);
        } else {
            byte[] ucs2 = text.getBytes(StandardCharsets.UTF_16BE);
            pdu.write(ucs2.length);
            pdu.writeBytes(ucs2);
        }
        return pdu.toByteArray();
    }
}
