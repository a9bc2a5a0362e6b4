package com.smart.electronics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.smart.electronics.Activity.Activity.Activity.InstallSettingActivity;
import com.smart.electronics.Activity.Activity.Activity.MainActivity;
import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InstallSettingTest extends AppTest {

    @Test
    public void addUpdateAndDeleteLocation() {
        saveLocation("خانه", 2);
        DatabaseHandler db = db();
        Location saved = db.getAllLocations().get(0);
        assertEquals("خانه", saved.getName());
        assertEquals(PANEL, saved.getPhoneNumber());
        assertEquals(5, saved.getPortCount());
        assertEquals(5, db.getPorts(saved.getId()).size());
        assertEquals(9, db.getZones(saved.getId()).size());
        assertEquals(8, db.getRemotes(saved.getId()).size());
        assertEquals(5, db.getMemoryAccess(saved.getId()).size());
        assertEquals(2, db.getTimerSetting(saved.getId()).size());
        assertEquals("400", db.getPanelSetting(saved.getId()).getDuration());
        assertEquals(saved.getId(), new DataManager(RuntimeEnvironment.getApplication()).getLastLocationSelected());

        InstallSettingActivity install = start(InstallSettingActivity.class);
        assertEquals("خانه", ((EditText) install.findViewById(R.id.edt_install_name)).getText().toString());
        type(install, R.id.edt_install_name, "مغازه");
        click(install, R.id.btn_save);
        assertEquals("مغازه", db.getLocation(saved.getId()).getName());
        assertEquals(1, db.getAllLocations().size());

        click(install, R.id.btn_new);
        assertEquals("", ((EditText) install.findViewById(R.id.edt_install_name)).getText().toString());
        type(install, R.id.edt_install_name, "انبار");
        type(install, R.id.edt_sim_number, "09350000000");
        type(install, R.id.edt_device_password, "9999");
        click(install, R.id.btn_save);
        assertEquals("وارد کردن تمام فیلد ها اجباری است", toast());
        ((Spinner) install.findViewById(R.id.sp_device_model)).setSelection(1);
        idle();
        click(install, R.id.btn_save);
        assertEquals(2, db.getAllLocations().size());
        int added = Constants.selectedLocation.getId();
        assertEquals(2, Constants.selectedLocation.getPortCount());

        tap(install.findViewById(R.id.btn_delete));
        assertEquals(1, db.getAllLocations().size());
        assertEquals(0, db.getPorts(added).size());
        assertNull(Constants.selectedLocation);
        assertTrue(install.isFinishing());
    }

    @Test
    public void missingFieldOrModelIsRefused() {
        InstallSettingActivity install = start(InstallSettingActivity.class);
        type(install, R.id.edt_install_name, "خانه");
        type(install, R.id.edt_sim_number, PANEL);
        type(install, R.id.edt_device_password, "1234");
        click(install, R.id.btn_save);
        assertEquals("وارد کردن تمام فیلد ها اجباری است", toast());
        assertEquals(0, db().getAllLocations().size());
    }

    @Test
    public void simReportAndPasswordSaveAndSend() {
        saveLocation("خانه", 2);
        InstallSettingActivity install = start(InstallSettingActivity.class);
        tap(install.findViewById(R.id.btn_mtn));
        click(install, R.id.rd_limit);
        tap(install.findViewById(R.id.report_save));
        Location saved = db().getLocation(Constants.selectedLocation.getId());
        assertEquals(1, saved.getSimType());
        assertEquals(0, saved.getReport());
        tap(install.findViewById(R.id.btn_mci));
        tap(install.findViewById(R.id.report_save_send));
        yes();
        assertEquals("*1234**20*0!*140*#!*140*11#!", lastSms());
        assertEquals(0, db().getLocation(saved.getId()).getSimType());

        type(install, R.id.edt_change_devise_pass, "5678");
        tap(install.findViewById(R.id.btn_save_send_pass));
        yes();
        assertEquals("*1234**25*5678#", lastSms());
        click(install, R.id.btn_save);
        assertEquals("5678", db().getLocation(saved.getId()).getPass());
        type(install, R.id.edt_change_devise_pass, "");
        tap(install.findViewById(R.id.btn_save_pass));
        assertEquals("لطفا رمز را وارد کنید", toast());
    }

    @Test
    public void installerNameSendAndRequest() {
        saveLocation("خانه", 2);
        InstallSettingActivity install = start(InstallSettingActivity.class);
        type(install, R.id.edt_installer_name, "رضا");
        tap(install.findViewById(R.id.btn_save_installer_name));
        yes();
        assertEquals("*1234**29*رضا#", lastSms());
        tap(install.findViewById(R.id.btn_regiser_installer_name));
        yes();
        assertEquals("*1234**29", lastSms());

        receiveSms("!*12*Ali Nasab!");
        assertEquals("Ali Nasab", db().getInstaller(Constants.selectedLocation.getId()).getName());
        install = start(InstallSettingActivity.class);
        assertEquals("Ali Nasab", ((EditText) install.findViewById(R.id.edt_installer_name)).getText().toString());
    }

    /** Picks that row of the location list the screen's title opens. */
    private static void pick(AppCompatActivity screen, int row) {
        tap(screen.findViewById(R.id.btn_chose_location));
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().getFragments().get(0);
        ListView list = dialog.getView().findViewById(R.id.list_location);
        list.performItemClick(list.getChildAt(row), row, row);
        idle();
    }

    @Test
    public void chooseLocationMakesItCurrent() {
        saveLocation("خانه", 2);
        saveLocation("مغازه", 1);
        InstallSettingActivity install = start(InstallSettingActivity.class);
        click(install, R.id.rd_limit);
        tap(install.findViewById(R.id.report_save));
        MainActivity main = start(MainActivity.class);
        TextView title = main.findViewById(R.id.btn_chose_location);
        assertEquals("مغازه", title.getText().toString());
        pick(main, 1);
        assertEquals("خانه", title.getText().toString());
        assertEquals("خانه", Constants.selectedLocation.getName());
        assertEquals(Constants.selectedLocation.getId(), new DataManager(RuntimeEnvironment.getApplication()).getLastLocationSelected());

        install = start(InstallSettingActivity.class);
        assertTrue(((RadioButton) install.findViewById(R.id.rd_full)).isChecked());
        pick(install, 0);
        assertEquals("مغازه", ((EditText) install.findViewById(R.id.edt_install_name)).getText().toString());
        assertTrue(((RadioButton) install.findViewById(R.id.rd_limit)).isChecked());
    }
}
