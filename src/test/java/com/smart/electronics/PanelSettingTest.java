/*
 * Tests the panel settings screen. It sends each of four settings on its own or all of them in one
 * message, stores what it sends, and keeps the siren duration field within range. The duration
 * goes out as three digits, and an empty field falls back to the stored value.
 */
package com.smart.electronics;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.smart.electronics.Activity.Activity.Activity.PanelSettActivity;
import com.smart.electronics.Activity.Activity.utils.Constants;

import org.junit.Test;

public class PanelSettingTest extends AppTest {

    @Test
    public void sendOneOrAllAndSave() {
        saveLocation("خانه", 2);
        PanelSettActivity panel = start(PanelSettActivity.class);
        EditText seconds = panel.findViewById(R.id.edt_second);
        assertEquals("400", seconds.getText().toString());
        assertEquals("*1234**05*0#", send(panel, R.id.btn_send1));
        seconds.setText("");
        // The stored duration was 400, so an empty field still sends three digits.
        assertEquals("*1234**07*400#", send(panel, R.id.btn_send3));    // an empty field sends the saved duration
        click(panel, R.id.rbtn_deactive_single_alert);
        assertEquals("*1234**06*2#", send(panel, R.id.btn_send2));
        assertEquals("2", db().getPanelSetting(Constants.selectedLocation.getId()).isSingleAlert());
        seconds.setText("30");
        // A duration of 30 is padded to three digits as "030", and this value is what gets stored.
        assertEquals("*1234**07*030#", send(panel, R.id.btn_send3));
        click(panel, R.id.swiRemote2);
        // There is one digit per remote, and switching remote 2 off makes the second digit 0. The
        // same remote is stored as not selected.
        assertEquals("*1234**08*10111111#", send(panel, R.id.btn_send4));
        assertEquals(0, db().getRemotes(Constants.selectedLocation.getId()).get(1).isSelected());
        // Send-all concatenates the four single values: "0", "2", "030" and "10111111" give
        // "0203010111111".
        assertEquals("*1234**09*0203010111111#", send(panel, R.id.btn_send_all));
        assertEquals("030", db().getPanelSetting(Constants.selectedLocation.getId()).getDuration());
    }

    @Test
    public void sirenDurationStaysWithinOneTo400() {
        saveLocation("خانه", 2);
        EditText seconds = start(PanelSettActivity.class).findViewById(R.id.edt_second);
        seconds.setText("40");
        // The field accepts typing only while the value stays at or below 400. Appending "1" to
        // "400" is dropped, and a lone "0" is cleared.
        seconds.getText().append("0");
        assertEquals("400", seconds.getText().toString());
        seconds.getText().append("1");
        assertEquals("400", seconds.getText().toString());
        seconds.setText("0");
        assertEquals("", seconds.getText().toString());
    }
}
