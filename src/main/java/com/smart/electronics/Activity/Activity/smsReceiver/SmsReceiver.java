/*
 * Filters incoming SMS broadcasts and dispatches accepted messages to a background service chosen
 * by a two-digit command. onReceive decodes each PDU and keeps bodies that start with "!*" and
 * come from a sender matching a saved location's phone number. For such a message it aborts the
 * broadcast and calls getVerificationCode, which builds the service intent carrying the payload
 * and the command number. The first rejected message ends the whole broadcast, and any exception
 * is logged and stops processing of the remaining PDUs.
 */
package com.smart.electronics.Activity.Activity.smsReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;
import android.util.Log;

import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.model.Location;

public class SmsReceiver extends BroadcastReceiver {

    private static final String TAG = SmsReceiver.class.getSimpleName();


    @Override
    public void onReceive(Context context, Intent intent) {
        // Without extras the broadcast is ignored.
        Bundle data = intent.getExtras();
        Object pdus[];
        if (data != null) {
            try {
                // Each entry is one raw PDU, so a multipart message arrives as several entries and
                // each is filtered and dispatched on its own. A missing key leaves pdus null, so
                // the loop throws and the catch below logs it.
                pdus = (Object[]) data.get("pdus");

                for (Object pdu : pdus) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                    // This display address is what isPanel compares against the saved location
                    // numbers.
                    String sender = smsMessage.getDisplayOriginatingAddress();
                    //You must check here if the sender is your provider and not another one with same text.

                    String messageBody = smsMessage.getDisplayMessageBody();
                    Log.e(TAG, "Received SMS: " + messageBody + ", Sender: " + sender);
                    //My protocol is !*11*<otp>*!
                    if (!messageBody.toLowerCase().startsWith("!*")) {
                        //Not our sms based on sms pattern.
                        Log.e(TAG, "SMS is not for our app!");
                        // Returning instead of continuing means later PDUs in the same broadcast
                        // are never examined.
                        return;
                    }
                    if (!isPanel(context, sender)) {
                        //Same pattern from a number that is no saved location's panel.
                        Log.e(TAG, "SMS is not from our panel!");
                        return;
                    }
                    // For an ordered broadcast, this stops lower-priority receivers from also
                    // getting an accepted message.
                    abortBroadcast();

                    //verification code from sms

                    String verificationCode = getVerificationCode(messageBody, context);

                    // The return value is only logged; the service was already started inside
                    // getVerificationCode.
                    Log.e(TAG, "OTP received: " + verificationCode);
                }
            } catch (Exception e) {
                // Only the exception message is logged, so the stack trace is lost.
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Whether the sender is the SIM number of a saved location's panel.
     */
    private boolean isPanel(Context context, String sender) {
        // Opens a DatabaseHandler and loads every location on each call, returning at the first
        // match. With no saved locations, every message is rejected.
        for (Location location : new DatabaseHandler(context).getAllLocations()) {
            // PhoneNumberUtils.compare matches numbers loosely, so formatting differences such as
            // separators do not prevent a match.
            if (PhoneNumberUtils.compare(sender, location.getPhoneNumber()))
                return true;
        }
        return false;
    }

    /**
     * Starts the SMS service matching the two-digit code that follows "!*"
     * in the message body; the payload after the last '*' (minus the final
     * character) is passed along.
     *
     * @param message the SMS message body
     * @return the message body without its leading "!*"
     */
    private String getVerificationCode(String message, Context context) {
        // Example: the body "!*11*1234!" gives code "11*1234!". The last '*' is at index 2, so the
        // payload is substring(3, 7) = "1234". A code that ends in '*' makes the start index
        // exceed the end index, so substring throws, and onReceive catches it.
        String code = message.substring(2);
        Log.e(TAG, code);
        // Prefixes are tested in order and the first match wins. A prefix with no branch, such as
        // 05 or 06, starts no service even though the broadcast was already aborted.
        if (code.startsWith("11")){
            Intent intent = new Intent(context, SMSService.class);
            Bundle bundle = new Bundle();
            bundle.putString("sms_code",code.substring(code.lastIndexOf("*") + 1, code.length() - 1));
            // The command number travels with the payload so that the service can tell which
            // command produced it.
            bundle.putString("code_number","11");
            intent.putExtras(bundle);
            context.startService(intent);
        }else  if (code.startsWith("02")) {
            Intent intent = new Intent(context, SMSService.class);
            Bundle bundle = new Bundle();
            bundle.putString("sms_code",code.substring(code.lastIndexOf("*") + 1, code.length() - 1));
            bundle.putString("code_number","02");
            intent.putExtras(bundle);
            context.startService(intent);
        } else if (code.startsWith("03")) {
            // Command 03 goes to SMSService02; every other handled command goes to SMSService.
            Intent intent = new Intent(context, SMSService02.class);
            Bundle bundle = new Bundle();
            bundle.putString("sms_code",code.substring(code.lastIndexOf("*") + 1, code.length() - 1));
            bundle.putString("code_number","03");
            intent.putExtras(bundle);
            context.startService(intent);
        }else if (code.startsWith("04")) {
            Intent intent = new Intent(context, SMSService.class);
            Bundle bundle = new Bundle();
            bundle.putString("sms_code",code.substring(code.lastIndexOf("*") + 1, code.length() - 1));
            bundle.putString("code_number","04");
            intent.putExtras(bundle);
            context.startService(intent);
        }else if (code.startsWith("02")) {
            Intent intent = new Intent(context, SMSService.class);
            Bundle bundle = new Bundle();
            bundle.putString("sms_code",code.substring(code.lastIndexOf("*") + 1, code.length() - 1));
            bundle.putString("code_number","02");
            intent.putExtras(bundle);
            context.startService(intent);
        }else if (code.startsWith("07")) {
            Intent intent = new Intent(context, SMSService.class);
            Bundle bundle = new Bundle();
            bundle.putString("sms_code",code.substring(code.lastIndexOf("*") + 1, code.length() - 1));
            bundle.putString("code_number","07");
            intent.putExtras(bundle);
            context.startService(intent);
        }else if (code.startsWith("08")) {
            Intent intent = new Intent(context, SMSService.class);
            Bundle bundle = new Bundle();
            bundle.putString("sms_code",code.substring(code.lastIndexOf("*") + 1, code.length() - 1));
            bundle.putString("code_number","08");
            intent.putExtras(bundle);
            context.startService(intent);
        }else if (code.startsWith("09")) {
            Intent intent = new Intent(context, SMSService.class);
            Bundle bundle = new Bundle();
            bundle.putString("sms_code",code.substring(code.lastIndexOf("*") + 1, code.length() - 1));
            bundle.putString("code_number","09");
            intent.putExtras(bundle);
            context.startService(intent);
        }else if (code.startsWith("10")) {
            Intent intent = new Intent(context, SMSService.class);
            Bundle bundle = new Bundle();
            bundle.putString("sms_code",code.substring(code.lastIndexOf("*") + 1, code.length() - 1));
            bundle.putString("code_number","10");
            intent.putExtras(bundle);
            context.startService(intent);
        }else if (code.startsWith("12")) {
            Intent intent = new Intent(context, SMSService.class);
            Bundle bundle = new Bundle();
            bundle.putString("sms_code",code.substring(code.lastIndexOf("*") + 1, code.length() - 1));
            bundle.putString("code_number","12");
            intent.putExtras(bundle);
            context.startService(intent);
        }else if (code.startsWith("01")) {
            Intent intent = new Intent(context, SMSService.class);
            Bundle bundle = new Bundle();
            bundle.putString("sms_code",code.substring(code.lastIndexOf("*") + 1, code.length() - 1));
            bundle.putString("code_number","01");
            intent.putExtras(bundle);
            context.startService(intent);
        }else if (code.startsWith("13")) {
            Intent intent = new Intent(context, SMSService.class);
            Bundle bundle = new Bundle();
            bundle.putString("sms_code",code.substring(code.lastIndexOf("*") + 1, code.length() - 1));
            bundle.putString("code_number","13");
            intent.putExtras(bundle);
            context.startService(intent);
        }


        // Returns the body minus its leading "!*", not the extracted payload.
        return code;
    }
}
