/*
 * Checks the main screen's behaviour through Robolectric. Each button's SMS command to the panel
 * is checked, as are the screens its buttons and drawer rows open, the drawer rows a non-admin
 * account cannot see, and the refusals when no location has been saved. Most tests first save a
 * location through main(), and the AppTest helpers tap or click views and read back the last sent
 * SMS. The two no-location tests skip that step and expect help dialogs or silence instead.
 */
package com.smart.electronics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.smart.electronics.Activity.Activity.Activity.AppSettingActivity;
import com.smart.electronics.Activity.Activity.Activity.ChargeActivity;
import com.smart.electronics.Activity.Activity.Activity.CreditSimcardActivity;
import com.smart.electronics.Activity.Activity.Activity.HelpActivity;
import com.smart.electronics.Activity.Activity.Activity.InstallSettingActivity;
import com.smart.electronics.Activity.Activity.Activity.MainActivity;
import com.smart.electronics.Activity.Activity.Activity.NumberPermissionTabActivity;
import com.smart.electronics.Activity.Activity.Activity.OutputSettingActivity;
import com.smart.electronics.Activity.Activity.Activity.OutputStatus;
import com.smart.electronics.Activity.Activity.Activity.PanelSettActivity;
import com.smart.electronics.Activity.Activity.Activity.ShowReportActivity;
import com.smart.electronics.Activity.Activity.Activity.TahrikTextActivity;
import com.smart.electronics.Activity.Activity.Activity.TimeSetActivity;
import com.smart.electronics.Activity.Activity.Activity.UserNameActivity;
import com.smart.electronics.Activity.Activity.Activity.ZoneNameActivity;
import com.smart.electronics.Activity.Activity.Activity.ZoneStatusActivity;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainTest extends AppTest {

    /**
     * Saving the location before start() matters because the screen reads it when it opens. With a
     * location saved, every command below begins "*1234**", which is the location's password
     * ("1234", as SimChargeTest reads back) followed by the command code.
     */
    private MainActivity main() {
        saveLocation("خانه", 2);
        return start(MainActivity.class);
    }

    @Test
    public void buttonsSendPanelCommands() {
        MainActivity main = main();
        assertEquals("خانه", ((TextView) main.findViewById(R.id.btn_chose_location)).getText().toString());
        // The last digit of the arm, disarm and partial-arm commands follows the speaker buttons.
        // It is 1 here, 0 for disarm after speaker_off, and 1 again for partial arm after
        // speaker_on.
        assertEquals("*1234**011", send(main, R.id.btn_arm));
        tap(main.findViewById(R.id.btn_speaker_off));
        assertEquals("*1234**020", send(main, R.id.btn_disarm));
        tap(main.findViewById(R.id.btn_speaker_on));
        assertEquals("*1234**031", send(main, R.id.btn_prt_set));
        // The chime button toggles, so the first press sends "*1" and the second sends "*0".
        assertEquals("*1234**05*1#", send(main, R.id.btn_chime));
        assertEquals("*1234**05*0#", send(main, R.id.btn_chime));
        assertEquals("*1234**11", send(main, R.id.btn_status));
        assertEquals("*1234**10", send(main, R.id.btn_alarm_stop));
        assertEquals("*1234**23", send(main, R.id.btn_cheek_charge));
        // Only the last message is checked, but it shows that the commands are addressed to the
        // saved panel number PANEL.
        assertEquals(PANEL, shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // The call button only opens the dialer with the panel number filled in, through
        // ACTION_DIAL; it does not place the call.
        tap(main.findViewById(R.id.btn_call_to_devise));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + PANEL, dial.getDataString());
    }

    @Test
    public void buttonsAndDrawerOpenScreens() {
        MainActivity main = main();
        tap(main.findViewById(R.id.btn_out_puts));
        assertEquals(OutputStatus.class.getName(), started(main));
        tap(main.findViewById(R.id.btn_charge));
        assertEquals(ChargeActivity.class.getName(), started(main));
        tap(main.findViewById(R.id.btn_get_report));
        assertEquals(ShowReportActivity.class.getName(), started(main));
        // screens and rows are parallel arrays, so drawer row i must open screens[i]. Adding or
        // reordering a drawer entry means changing both arrays at the same index.
        Class<?>[] screens = {InstallSettingActivity.class, AppSettingActivity.class, NumberPermissionTabActivity.class,
                ZoneNameActivity.class, ZoneStatusActivity.class, UserNameActivity.class, OutputSettingActivity.class,
                TahrikTextActivity.class, TimeSetActivity.class, PanelSettActivity.class, CreditSimcardActivity.class, HelpActivity.class};
        int[] rows = {R.id.btn_drawer_instal_set, R.id.btn_drawer_soft_set, R.id.btn_drawer_permission_set, R.id.btn_drawer_zone_set,
                R.id.btn_drawer_czone_set, R.id.btn_drawer_user_set, R.id.btn_drawer_exit_set, R.id.btn_drawer_tahrit_set,
                R.id.btn_drawer_time_set, R.id.btn_drawer_panel_set, R.id.btn_drawer_more_set, R.id.btn_drawer_help_set};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), started(main));
        }
        click(main, R.id.btn_drawer_share_set);
        // Sharing starts a chooser, so the text to share is read from the intent wrapped in its
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://cafebazaar.ir/app/com.smart.electronics", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void userAccountSeesFewerSettings() {
        // The admin flag is cleared before main() starts the screen, because the drawer rows are
        // shown or hidden from it at creation.
        new DataManager(RuntimeEnvironment.getApplication()).setIsAdminUser(false);
        MainActivity main = main();
        assertEquals(View.GONE, main.findViewById(R.id.btn_drawer_permission_set).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_drawer_panel_set).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_drawer_zone_set).getVisibility());
    }

    @Test
    public void withoutLocationHelpAsksForOne() {
        // No location is saved here, so the screen shows a dialog as soon as it starts.
        MainActivity main = start(MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Without a location, arm opens a dialog whose detail text asks for a location to be
        // added, and no SMS is sent.
        tap(main.findViewById(R.id.btn_arm));
        TextView detail = ShadowDialog.getLatestDialog().findViewById(R.id.txtDitail);
        assertTrue(detail.getText().toString().contains("حداقل یک مکان جدید"));
        assertNull(lastSms());
    }

    @Test
    public void withoutLocationSettingsScreensSendNothing() {
        // Every screen here starts with no saved location, and each button that would normally
        // send or ask for confirmation is pressed, including the password send after a new
        // password is typed.
        CreditSimcardActivity more = start(CreditSimcardActivity.class);
        click(more, R.id.btn_save_send);
        type(more, R.id.txt_pass, "4321");
        click(more, R.id.btn_save_send2);
        OutputStatus outputs = start(OutputStatus.class);
        tap(outputs.findViewById(R.id.btn_status1_on));
        tap(outputs.findViewById(R.id.btn_output_status));
        ZoneNameActivity zones = start(ZoneNameActivity.class);
        for (int button : new int[]{R.id.btn_report1, R.id.btn_save_send_zones1, R.id.btn_report2, R.id.btn_save_send_zones2})
            click(zones, button);
        OutputSettingActivity outputSettings = start(OutputSettingActivity.class);
        for (int button : new int[]{R.id.swiPort1, R.id.btn_set, R.id.btn_submit, R.id.btn_report, R.id.btn_save_output})
            click(outputSettings, button);
        // Not even a confirmation dialog may appear, so each screen has to stop before its confirm
        // step and not just before sending.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertNull(lastSms());
    }
}
