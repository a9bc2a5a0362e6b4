/*
 * Tests the SIM screens. CreditSimcardActivity sends the operator and report mode, and it changes
 * the panel password only after confirmation. ChargeActivity sends a charge code and asks for the
 * balance. Sent values are also checked against the stored location.
 */
package com.smart.electronics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.smart.electronics.Activity.Activity.Activity.ChargeActivity;
import com.smart.electronics.Activity.Activity.Activity.CreditSimcardActivity;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SimChargeTest extends AppTest {

    @Test
    public void operatorReportModeAndPassword() {
        saveLocation("خانه", 2);
        CreditSimcardActivity more = start(CreditSimcardActivity.class);
        tap(more.findViewById(R.id.btn_mtn));
        click(more, R.id.rb_limit1);
        click(more, R.id.btn_save_send);
        yes();
        // Choosing this operator and the first limit option stores SIM type 1 and report 0 for the
        // location.
        assertEquals("*1234**20*0!*141*!*141*1#!", lastSms());
        Location saved = db().getLocation(Constants.selectedLocation.getId());
        assertEquals(1, saved.getSimType());
        assertEquals(0, saved.getReport());

        type(more, R.id.txt_pass, "4321");
        click(more, R.id.btn_save_send2);
        // When no() declines the dialog, the password is left unchanged in memory. The same button
        // is pressed again to send.
        no();
        assertEquals("1234", Constants.selectedLocation.getPass());
        click(more, R.id.btn_save_send2);
        yes();
        // The command uses the old password "1234" and carries the new one, and the new one is
        // stored only after sending.
        assertEquals("*1234**25*4321#", lastSms());
        assertEquals("4321", db().getLocation(saved.getId()).getPass());
    }

    @Test
    public void emptyPasswordIsRefused() {
        saveLocation("خانه", 2);
        CreditSimcardActivity more = start(CreditSimcardActivity.class);
        type(more, R.id.txt_pass, "");
        click(more, R.id.btn_save_send2);
        assertEquals("لطفا رمز را وارد کنید", toast());
        // An empty password gets a toast and no confirmation dialog.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chargeCodeAndCheck() {
        saveLocation("خانه", 2);
        ChargeActivity charge = start(ChargeActivity.class);
        type(charge, R.id.edt_charge, "123456789012");
        tap(charge.findViewById(R.id.btn_charge_active));
        yes();
        // The twelve-digit code is sent between "*" and "#" after code 24, and the balance check
        // sends code 23 with no payload.
        assertEquals("*1234**24*123456789012#", lastSms());
        tap(charge.findViewById(R.id.btn_visit_charge));
        yes();
        assertEquals("*1234**23", lastSms());
    }
}
