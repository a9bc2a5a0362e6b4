package com.smart.electronics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.smart.electronics.Activity.Activity.Activity.HelpActivity;
import com.smart.electronics.Activity.Activity.Activity.InstallSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HelpTest extends AppTest {

    @Test
    public void helpScreenAndHelpDialog() {
        HelpActivity help = start(HelpActivity.class);
        assertTrue(((TextView) help.findViewById(R.id.help1)).getText().toString().startsWith("فعال سازی:"));
        click(start(InstallSettingActivity.class), R.id.btn_help_dialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("راهنمای تنظیمات محل نصب", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.txtDitail)).getText().toString().startsWith("در این قسمت نام محل نصب"));
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
    }
}
