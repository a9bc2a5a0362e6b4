package com.smart.electronics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.smart.electronics.Activity.Activity.Activity.AppSettingActivity;
import com.smart.electronics.Activity.Activity.Activity.MainActivity;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AppSettingTest extends AppTest {

    private final DataManager dm = new DataManager(RuntimeEnvironment.getApplication());

    @Test
    public void accountAndPassword() {
        AppSettingActivity settings = start(AppSettingActivity.class);
        click(settings, R.id.swith_user);
        tap(settings.findViewById(R.id.btn_account_type));
        assertFalse(dm.isAdminUser());
        assertEquals(MainActivity.class.getName(), started(settings));

        type(settings, R.id.edt_password, "12");
        tap(settings.findViewById(R.id.btn_change_password));
        assertEquals("رمز نرم افزار باید حداقل چهار رقم باشد.", toast());
        assertEquals("0000", dm.getPass());
        type(settings, R.id.edt_password, "4321");
        tap(settings.findViewById(R.id.btn_change_password));
        assertEquals("4321", dm.getPass());
    }

    @Test
    public void factoryReset() {
        saveLocation("خانه", 2);
        dm.setPass("4321");
        dm.setIsAdminUser(false);
        AppSettingActivity settings = start(AppSettingActivity.class);
        tap(settings.findViewById(R.id.btn_factory_reset));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(0, db().getAllLocations().size());
        assertNull(Constants.selectedLocation);
        assertEquals(-1, dm.getLastLocationSelected());
        assertEquals("0000", dm.getPass());
        assertTrue(dm.isAdminUser());
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
