/*
 * Checks the zone screens through SMS: zone names are saved and sent in two groups, report replies
 * refill names, a non-admin account only saves locally, and the zone-status screen encodes each
 * zone as one digit of a nine-character string.
 */
package com.smart.electronics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.smart.electronics.Activity.Activity.Activity.ZoneNameActivity;
import com.smart.electronics.Activity.Activity.Activity.ZoneStatusActivity;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.ZonePreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ZoneTest extends AppTest {

    private static String text(ZoneNameActivity zones, int id) {
        return ((EditText) zones.findViewById(id)).getText().toString();
    }

    @Test
    public void zoneNamesSaveSendAndRequest() {
        saveLocation("خانه", 2);
        ZoneNameActivity zones = start(ZoneNameActivity.class);
        assertEquals("زون 1", text(zones, R.id.edt_zoon1));
        type(zones, R.id.edt_zoon1, "در");
        type(zones, R.id.edt_zoon2, "پنجره");
        click(zones, R.id.btn_save_send_zones1);
        yes();
        // Command 21 carries zones 1 to 5, and unedited fields send their default names, such as
        // "زون 3".
        assertEquals("*1234**21*در!پنجره!زون 3!زون 4!زون 5!", lastSms());
        assertEquals("پنجره", db().getZones(Constants.selectedLocation.getId()).get(1).getName());
        type(zones, R.id.edt_zoon9, "حیاط");
        click(zones, R.id.btn_save_zones2);
        assertEquals("حیاط", db().getZones(Constants.selectedLocation.getId()).get(8).getName());

        click(zones, R.id.btn_report1);
        yes();
        assertEquals("*1234**21", lastSms());
        // Reply 07 maps its slots onto zones 1 to 5; the blank second slot keeps "پنجره", and
        // get(4) is zone 5.
        receiveSms("!*07*آشپزخانه!!اتاق!پله!انبار!");
        assertEquals("آشپزخانه", text(zones, R.id.edt_zoon1));
        assertEquals("پنجره", text(zones, R.id.edt_zoon2));
        assertEquals("انبار", db().getZones(Constants.selectedLocation.getId()).get(4).getName());
        click(zones, R.id.btn_report2);
        yes();
        assertEquals("*1234**22", lastSms());
        // Reply 08 starts at zone 6, so its three names land in zones 6, 7 and 8: Gate shows in
        // edt_zoon8, and Roof is at index 6.
        receiveSms("!*08*Hall!Roof!Gate!");
        assertEquals("Gate", text(zones, R.id.edt_zoon8));
        assertEquals("Roof", db().getZones(Constants.selectedLocation.getId()).get(6).getName());
    }

    @Test
    public void userAccountSavesZoneNamesWithoutSending() {
        saveLocation("خانه", 2);
        // With the admin flag off, confirming a save-and-send still stores the name but sends no
        // SMS.
        new DataManager(RuntimeEnvironment.getApplication()).setIsAdminUser(false);
        ZoneNameActivity zones = start(ZoneNameActivity.class);
        type(zones, R.id.edt_zoon6, "Hall");
        click(zones, R.id.btn_save_send_zones2);
        yes();
        assertNull(lastSms());
        assertEquals("Hall", db().getZones(Constants.selectedLocation.getId()).get(5).getName());
    }

    @Test
    public void zoneStatusSaveSendAndRequest() {
        saveLocation("خانه", 2);
        ZoneStatusActivity status = start(ZoneStatusActivity.class);
        assertEquals("زون 9", ((TextView) status.findViewById(R.id.txt_zone_name9)).getText().toString());
        click(status, R.id.rb_zone2);
        click(status, R.id.rb_zone7);
        click(status, R.id.btn_save_Send);
        yes();
        // Digit i is i when zone i is on and 0 when it is off; zones 2 and 7, the ones clicked,
        // come out as 0 in 103456089.
        assertEquals("*1234**041*103456089", lastSms());
        assertFalse(ZonePreferences.getBoolean(status, "isZone2"));
        assertTrue(ZonePreferences.getBoolean(status, "isZone3"));

        click(status, R.id.btn_update);
        yes();
        assertEquals("*1234**30", lastSms());
        // Each reply digit sets the matching zone's flag, 1 to true and 0 to false, so 011111110
        // turns zones 1 and 9 off.
        receiveSms("!*13*011111110!");
        assertFalse(ZonePreferences.getBoolean(status, "isZone1"));
        assertTrue(ZonePreferences.getBoolean(status, "isZone2"));
        assertFalse(ZonePreferences.getBoolean(status, "isZone9"));
        // A new activity instance does the send, and its string, 023456780, matches the flags the
        // reply stored.
        status = start(ZoneStatusActivity.class);
        click(status, R.id.btn_save_Send);
        yes();
        assertEquals("*1234**041*023456780", lastSms());
    }
}
