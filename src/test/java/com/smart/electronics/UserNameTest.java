/*
 * Drives the user-name screen end to end: typed names are saved to the database and sent by SMS in
 * two groups of four, and SMS replies to report requests overwrite both the fields and the stored
 * names.
 */
package com.smart.electronics;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.smart.electronics.Activity.Activity.Activity.UserNameActivity;
import com.smart.electronics.Activity.Activity.utils.Constants;

import org.junit.Test;

public class UserNameTest extends AppTest {

    @Test
    public void userNamesSaveSendAndRequest() {
        saveLocation("خانه", 2);
        UserNameActivity users = start(UserNameActivity.class);
        type(users, R.id.edt_remote1, "پدر");
        click(users, R.id.btn_save_send_remotes1);
        yes();
        // Group one carries users 1 to 4 after command 26, each name ended by "!"; fields left
        // untouched send their defaults, "کاربر 2" and so on.
        assertEquals("*1234**26*پدر!کاربر 2!کاربر 3!کاربر 4!", lastSms());
        assertEquals("پدر", db().getRemotes(Constants.selectedLocation.getId()).get(0).getName());
        type(users, R.id.edt_remote8, "نگهبان");
        // Saving without sending needs no yes() confirmation, and the database list is zero-based,
        // so get(7) is user 8.
        click(users, R.id.btn_save_remote2);
        assertEquals("نگهبان", db().getRemotes(Constants.selectedLocation.getId()).get(7).getName());
        click(users, R.id.btn_save_send_remotes2);
        yes();
        assertEquals("*1234**27*کاربر 5!کاربر 6!کاربر 7!نگهبان!", lastSms());

        click(users, R.id.btn_report1);
        yes();
        assertEquals("*1234**26", lastSms());
        receiveSms("!*09*Ali!Sara!!Reza!");
        // Reply 09 fills users 1 to 4 in order; its empty third slot leaves "کاربر 3" as it was.
        assertEquals("Sara", ((EditText) users.findViewById(R.id.edt_remote2)).getText().toString());
        assertEquals("کاربر 3", ((EditText) users.findViewById(R.id.edt_remote3)).getText().toString());
        assertEquals("Reza", db().getRemotes(Constants.selectedLocation.getId()).get(3).getName());
        click(users, R.id.btn_report2);
        yes();
        assertEquals("*1234**27", lastSms());
        receiveSms("!*10*Mina!Omid!Nima!Zari!");
        assertEquals("Zari", db().getRemotes(Constants.selectedLocation.getId()).get(7).getName());
    }
}
