/*
 * Tests the two output screens. OutputSettingActivity stores output names, selection and
 * per-output status, and it sends the names to the panel and takes them back from a reply.
 * OutputStatus sends on, off and momentary commands for single outputs and a status request.
 * ports() reads the stored rows for the saved location, so the stored values can be checked after
 * each click. The location's second saveLocation argument decides whether outputs three to five
 * are shown.
 */
package com.smart.electronics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.smart.electronics.Activity.Activity.Activity.OutputSettingActivity;
import com.smart.electronics.Activity.Activity.Activity.OutputStatus;
import com.smart.electronics.Activity.Activity.model.Port;
import com.smart.electronics.Activity.Activity.utils.Constants;

import org.junit.Test;

import java.util.ArrayList;

public class OutputTest extends AppTest {

    private ArrayList<Port> ports() {
        return db().getPorts(Constants.selectedLocation.getId());
    }

    @Test
    public void outputSettingsSaveSetSendAndRequest() {
        saveLocation("خانه", 2);
        OutputSettingActivity outputs = start(OutputSettingActivity.class);
        type(outputs, R.id.edt_port1, "چراغ");
        // Saving only stores the typed name; this test checks no SMS at this step.
        click(outputs, R.id.btn_save_output);
        assertEquals("چراغ", ports().get(0).getName());

        // Switching output 2 off stores 0 in its selection. The check boxes che_2_1 and che_5_2
        // then store status 1 on output 2 and status 2 on output 5 when btn_set is pressed.
        click(outputs, R.id.swiPort2);
        click(outputs, R.id.che_2_1);
        click(outputs, R.id.che_5_2);
        click(outputs, R.id.btn_set);
        assertEquals(0, ports().get(1).isSelected());
        assertEquals(1, ports().get(1).getStatus());
        assertEquals(2, ports().get(4).getStatus());
        assertEquals(3, ports().get(0).getStatus());

        click(outputs, R.id.btn_submit);
        yes();
        // Names are joined with "!" and the list ends with one. Outputs that were not renamed send
        // their default names, "خروجی" followed by the output number.
        assertEquals("*1234**28*چراغ!خروجی2!خروجی3!خروجی4!خروجی5!", lastSms());
        click(outputs, R.id.btn_report);
        yes();
        assertEquals("*1234**28", lastSms());
        // A reply of five names is written both to the fields and to the stored rows. The fifth
        // name goes to edt_port5, and the second becomes the name of stored port index 1.
        receiveSms("!*11*Lamp!Door!Pump!Fan!Bell!");
        assertEquals("Bell", ((EditText) outputs.findViewById(R.id.edt_port5)).getText().toString());
        assertEquals("Door", ports().get(1).getName());
    }

    @Test
    public void outputsWithNoStoredRowsShowTheirDefaultNames() {
        saveLocation("خانه", 2);
        // With all stored rows removed, the fields still show the default name for each output.
        db().removePorts(Constants.selectedLocation.getId());
        OutputSettingActivity outputs = start(OutputSettingActivity.class);
        assertEquals("خروجی5", ((EditText) outputs.findViewById(R.id.edt_port5)).getText().toString());
    }

    @Test
    public void twoOutputModelHidesOutputsThreeToFive() {
        // With 1 as the second argument, rows three to five are hidden on both screens.
        saveLocation("خانه", 1);
        assertEquals(View.GONE, start(OutputSettingActivity.class).findViewById(R.id.tblr_port3).getVisibility());
        assertEquals(View.GONE, start(OutputStatus.class).findViewById(R.id.output5).getVisibility());
    }

    @Test
    public void outputControl() {
        saveLocation("خانه", 2);
        OutputStatus status = start(OutputStatus.class);
        String[] sent = new String[3];
        int[] buttons = {R.id.btn_status1_on, R.id.btn_status3_off, R.id.btn_status5_momentary};
        for (int i = 0; i < buttons.length; i++) {
            tap(status.findViewById(buttons[i]));
            yes();
            sent[i] = lastSms();
        }
        // Each control command is "#" followed by the output number and then a mode digit: 1 for
        // on, 0 for off and 2 for momentary. Output 5 momentary therefore gives "#52".
        assertEquals("*1234**#11", sent[0]);
        assertEquals("*1234**#30", sent[1]);
        assertEquals("*1234**#52", sent[2]);
        tap(status.findViewById(R.id.btn_status2_off));
        no();                                               // nothing sent: output 2 still shows on
        assertEquals(R.mipmap.btn_active_on, shadowOf(((ImageView) status.findViewById(R.id.btn_status2_on)).getDrawable()).getCreatedFromResId());
        tap(status.findViewById(R.id.btn_output_status));
        yes();
        assertEquals("*1234**13", lastSms());
    }
}
