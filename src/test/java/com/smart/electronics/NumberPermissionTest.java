/*
 * Tests the three tabs of the number-permission screen: access rights, call numbers and SMS
 * numbers. Each tab sends its settings and requests them back from the panel, and a panel reply
 * updates the stored rows and the fields. tab() starts the activity once per test, pages the
 * ViewPager to a tab and returns the view of the resumed fragment, which the tests then click and
 * fill. Non-admin and no-location cases check that nothing is sent.
 */
package com.smart.electronics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.smart.electronics.Activity.Activity.Activity.NumberPermissionTabActivity;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.model.Memory;
import com.smart.electronics.Activity.Activity.model.MemoryAccess;
import com.smart.electronics.Activity.Activity.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class NumberPermissionTest extends AppTest {

    /**
     * Set on the first tab() call and reused for later calls in the same test. JUnit makes a new
     * instance for each test method, so it always starts out null.
     */
    private NumberPermissionTabActivity tabs;

    /** Opens the screen on that tab and gives the tab's view. */
    private android.view.View tab(int position) {
        // A location is saved only when tab() itself starts the screen.
        // withoutLocationTabsSendNothing starts the screen first, so this step is skipped there.
        if (tabs == null) {
            saveLocation("خانه", 2);
            tabs = start(NumberPermissionTabActivity.class);
        }
        ViewPager pager = tabs.findViewById(R.id.viewPager);
        // Passing false switches pages without smooth scrolling. idle() then runs the pending
        // main-looper work so the new tab's fragment gets resumed.
        pager.setCurrentItem(position, false);
        idle();
        // The first resumed fragment is taken as the visible tab; if none is resumed, the helper
        // fails the test.
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments())
            if (fragment.isResumed())
                return fragment.getView();
        throw new AssertionError("no tab shown");
    }

    @Test
    public void accessRightsSendAndRequest() {
        android.view.View permission = tab(0);
        permission.findViewById(R.id.sw_mem2_control).performClick();
        permission.findViewById(R.id.sw_mem5_report).performClick();
        permission.findViewById(R.id.btn_save_send_mem_access).performClick();
        yes();
        // The access string holds two digits per memory, control then report. Turning off memory
        // 2's control gives its pair "01", and turning off memory 5's report gives "10", so the
        // result is 11 01 11 11 10.
        assertEquals("*1234**17*1101111110#", lastSms());
        ArrayList<MemoryAccess> saved = db().getMemoryAccess(Constants.selectedLocation.getId());
        assertEquals(0, saved.get(1).isControl());
        assertEquals(0, saved.get(4).isReport());

        permission.findViewById(R.id.btn_report).performClick();
        yes();
        assertEquals("*1234**17", lastSms());
        // The panel's reply is read with the same pairs. Memory 2's "10" stores control 1 and
        // report 0, memory 3's "01" stores control 0, and memory 4's "00" stores report 0.
        receiveSms("!*02*11!10!01!00!11!");
        saved = db().getMemoryAccess(Constants.selectedLocation.getId());
        assertEquals(1, saved.get(1).isControl());
        assertEquals(0, saved.get(1).isReport());
        assertEquals(0, saved.get(2).isControl());
        assertEquals(0, saved.get(3).isReport());
    }

    @Test
    public void callNumbersSendAndRequest() {
        android.view.View calls = tab(1);
        ((EditText) calls.findViewById(R.id.edt_memno1)).setText("09121111111");
        ((EditText) calls.findViewById(R.id.edt_memno2)).setText("09122222222");
        calls.findViewById(R.id.btn_save_send_call).performClick();
        yes();
        // Ten call numbers are sent, each followed by "!". The two filled fields are followed by
        // eight empty ones, and ten rows are stored.
        assertEquals("*1234**19*09121111111!09122222222!!!!!!!!!", lastSms());
        ArrayList<Memory> saved = db().getMemoryCall(Constants.selectedLocation.getId());
        assertEquals(10, saved.size());
        assertEquals("09122222222", saved.get(1).getPhone());

        calls.findViewById(R.id.btn_report_call).performClick();
        yes();
        assertEquals("*1234**19", lastSms());
        // An empty slot between two "!" clears that memory. Memory 2's field becomes empty, and
        // the third number goes into row index 2.
        receiveSms("!*04*09133333333!!09134444444!");
        assertEquals("09133333333", ((EditText) calls.findViewById(R.id.edt_memno1)).getText().toString());
        assertEquals("", ((EditText) calls.findViewById(R.id.edt_memno2)).getText().toString());
        assertEquals("09134444444", db().getMemoryCall(Constants.selectedLocation.getId()).get(2).getPhone());
    }

    @Test
    public void smsNumbersSendAndRequest() {
        android.view.View sms = tab(2);
        ((EditText) sms.findViewById(R.id.edt_memno10)).setText("09125555555");
        sms.findViewById(R.id.btn_save_send).performClick();
        yes();
        // Nine empty SMS numbers come first, so the only filled field, memory 10, is the tenth
        // item. It is stored at index 9.
        assertEquals("*1234**18*!!!!!!!!!09125555555!", lastSms());
        assertEquals("09125555555", db().getMemorySMS(Constants.selectedLocation.getId()).get(9).getPhone());

        sms.findViewById(R.id.btn_report).performClick();
        yes();
        assertEquals("*1234**18", lastSms());
        receiveSms("!*03*09136666666!09137777777!");
        // A reply with only two numbers still leaves ten stored rows.
        assertEquals(10, db().getMemorySMS(Constants.selectedLocation.getId()).size());
        // The field is read only after leaving the tab and coming back, so the check runs against
        // the view rebuilt after the reply was stored.
        tab(0);
        sms = tab(2);
        assertEquals("09137777777", ((EditText) sms.findViewById(R.id.edt_memno2)).getText().toString());
    }

    @Test
    public void withoutLocationTabsSendNothing() {
        tabs = start(NumberPermissionTabActivity.class);
        android.view.View permission = tab(0);
        permission.findViewById(R.id.btn_report).performClick();
        permission.findViewById(R.id.btn_save_send_mem_access).performClick();
        android.view.View calls = tab(1);
        calls.findViewById(R.id.btn_report_call).performClick();
        calls.findViewById(R.id.btn_save_send_call).performClick();
        android.view.View sms = tab(2);
        sms.findViewById(R.id.btn_report).performClick();
        sms.findViewById(R.id.btn_save_send).performClick();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void userAccountSavesWithoutSending() {
        new DataManager(RuntimeEnvironment.getApplication()).setIsAdminUser(false);
        android.view.View calls = tab(1);
        ((EditText) calls.findViewById(R.id.edt_memno1)).setText("09121111111");
        calls.findViewById(R.id.btn_save_send_call).performClick();
        yes();
        // A non-admin account gets this toast and no SMS, yet the number is still stored.
        assertEquals("شما مجاز به ارسال پیام نیستید، تنظیمات ذخیره شد", toast());
        assertNull(lastSms());
        assertEquals("09121111111", db().getMemoryCall(Constants.selectedLocation.getId()).get(0).getPhone());
    }
}
