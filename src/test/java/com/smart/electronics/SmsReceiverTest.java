/*
 * Tests the SMS receiver. A panel reply is routed to a service chosen by its two-digit code, and
 * the "!*NN*" prefix and final "!" are cut away before the payload is handed over in extras. Other
 * messages, unknown codes and messages from other numbers start no service. A receiver registered
 * in the test stands in for another messaging app, to see which messages still reach it.
 */
package com.smart.electronics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;

import com.smart.electronics.Activity.Activity.smsReceiver.SMSService;
import com.smart.electronics.Activity.Activity.smsReceiver.SMSService02;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SmsReceiverTest extends AppTest {

    @Test
    public void repliesAreRoutedByCodeWithThePayloadCut() {
        saveLocation("خانه", 2);
        // Code 03 goes to SMSService02 with the payload "09121111111!09122222222", and code 13
        // goes to SMSService.
        Intent service = smsArrives("!*03*09121111111!09122222222!");
        assertEquals(SMSService02.class.getName(), service.getComponent().getClassName());
        assertEquals("09121111111!09122222222", service.getStringExtra("sms_code"));
        assertEquals("03", service.getStringExtra("code_number"));
        service = smsArrives("!*13*101010101!");
        assertEquals(SMSService.class.getName(), service.getComponent().getClassName());
        assertEquals("101010101", service.getStringExtra("sms_code"));
        assertEquals("13", service.getStringExtra("code_number"));
    }

    @Test
    public void otherMessagesAreIgnoredAndLeftForOtherApps() {
        List<String> messagingApp = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the body of the first PDU of each broadcast that reaches this receiver.
                messagingApp.add(Telephony.Sms.Intents.getMessagesFromIntent(intent)[0].getDisplayMessageBody());
            }
        }, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        saveLocation("خانه", 2);
        // Each of these three messages starts no service, so smsArrives gives null.
        assertNull(smsArrives("Your credit is 5000"));
        assertNull(smsArrives("!*99*unknown!"));
        assertNull(smsArrives("09129999999", "!*13*101010101!"));   // the same pattern from another number
        // Only the plain text and the message from another number reach the other receiver. The
        // unknown code from the panel's own number does not reach it.
        assertEquals(List.of("Your credit is 5000", "!*13*101010101!"), messagingApp);
    }
}
