package com.smart.electronics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.smart.electronics.Activity.Activity.smsReceiver.SMSService;
import com.smart.electronics.Activity.Activity.smsReceiver.SMSService02;

import org.junit.Test;

public class SmsReceiverTest extends AppTest {

    @Test
    public void repliesAreRoutedByCodeWithThePayloadCut() {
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
    public void otherMessagesAreIgnored() {
        assertNull(smsArrives("Your credit is 5000"));
        assertNull(smsArrives("!*99*unknown!"));
    }
}
