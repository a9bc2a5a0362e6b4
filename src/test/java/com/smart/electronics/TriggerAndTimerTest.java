/*
 * Tests the trigger-text screen and the timer screen. The trigger screen sends an internal text or
 * a fixed external-trigger message, and blank text is refused. The timer screen sends, stores and
 * removes timers picked through a TimePickerDialog, and refuses to send a timer that has no time.
 * pickTime() opens the picker from a field, sets the time and confirms it.
 */
package com.smart.electronics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.smart.electronics.Activity.Activity.Activity.TahrikTextActivity;
import com.smart.electronics.Activity.Activity.Activity.TimeSetActivity;
import com.smart.electronics.Activity.Activity.model.TimeSetting;
import com.smart.electronics.Activity.Activity.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class TriggerAndTimerTest extends AppTest {

    @Test
    public void triggerTextInternalAndExternal() {
        saveLocation("خانه", 2);
        TahrikTextActivity trigger = start(TahrikTextActivity.class);
        type(trigger, R.id.edt_irritation, "دزد در خانه");
        click(trigger, R.id.btn_send_tahrik);
        yes();
        // Internal text goes out under code 15; after the external button is tapped, code 16 sends
        // a fixed message.
        assertEquals("*1234**15*دزد در خانه#", lastSms());
        tap(trigger.findViewById(R.id.btn_external_tahrit));
        click(trigger, R.id.btn_send_tahrik);
        yes();
        assertEquals("*1234**16*تحریک خارجی فعال شد#", lastSms());
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A single space counts as empty, so no new dialog opens.
        type(trigger, R.id.edt_irritation, " ");
        click(trigger, R.id.btn_send_tahrik);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    private static void pickTime(TimeSetActivity timers, int field, int hour, int minute) {
        click(timers, field);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime only changes the picker's state. The positive button delivers the time, and
        // idle() runs the work it posts, so the field shows the new value.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void timerSendSaveAndRemove() {
        saveLocation("خانه", 2);
        TimeSetActivity timers = start(TimeSetActivity.class);
        pickTime(timers, R.id.time_active1, 7, 5);
        assertEquals("07 : 05", ((TextView) timers.findViewById(R.id.time_active1)).getText().toString());
        click(timers, R.id.btn_one1);
        click(timers, R.id.rbtn_relay_on1);
        click(timers, R.id.btn_send1);
        yes();
        // The time 07 : 05 is sent as "0705", and relay-on is sent and stored as action type 3.
        assertEquals("*1234**31*0705!1!3!", lastSms());
        ArrayList<TimeSetting> saved = db().getTimerSetting(Constants.selectedLocation.getId());
        assertEquals("07 : 05", saved.get(0).getTime());
        assertEquals(3, saved.get(0).getActionType());

        click(timers, R.id.btn_remove1);
        yes();
        assertEquals("*1234**32", lastSms());
        // Removing timer 1 sends code 32 and leaves one stored timer.
        assertEquals(1, db().getTimerSetting(Constants.selectedLocation.getId()).size());
        pickTime(timers, R.id.time_active2, 22, 30);
        click(timers, R.id.rbtn_system_deactive2);
        click(timers, R.id.btn_send2);
        yes();
        // Timer 2 uses code 33, and system-deactivate is sent as action 2.
        assertEquals("*1234**33*2230!1!2!", lastSms());
    }

    @Test
    public void timerWithoutTimeIsRefused() {
        saveLocation("خانه", 2);
        TimeSetActivity timers = start(TimeSetActivity.class);
        click(timers, R.id.btn_send2);
        assertEquals("لطفا زمان را انتخاب کنید", toast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(timers, R.id.btn_remove1);
        yes();
        // The toast record is cleared so that toast() reads only the refusal below.
        ShadowToast.reset();
        // Removing timer 1 also cleared its time, so sending it is refused like the never-set
        // timer 2.
        click(timers, R.id.btn_send1);
        assertEquals("لطفا زمان را انتخاب کنید", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
