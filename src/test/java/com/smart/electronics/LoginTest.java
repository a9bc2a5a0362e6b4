package com.smart.electronics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import com.smart.electronics.Activity.Activity.Activity.IntroScreen;
import com.smart.electronics.Activity.Activity.Activity.LoginActivity;
import com.smart.electronics.Activity.Activity.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Login-flow tests. Helpers such as start, type, click, started and idle come from AppTest.
 */
public class LoginTest extends AppTest {

    @Test
    public void introSkipOrDoneOpensLogin() {
        IntroScreen intro = start(IntroScreen.class);
        // The next arrow is pressed twice to reach the last intro page. idle() lets the pager
        // settle before the finish label is looked up.
        withText(intro.getWindow().getDecorView(), "›").performClick();
        withText(intro.getWindow().getDecorView(), "›").performClick();
        idle();
        withText(intro.getWindow().getDecorView(), "پایان").performClick();
        assertEquals(LoginActivity.class.getName(), started(intro));
        // A fresh intro screen checks the skip path on its own, apart from the finish path.
        intro = start(IntroScreen.class);
        withText(intro.getWindow().getDecorView(), "رد شدن").performClick();
        assertEquals(LoginActivity.class.getName(), started(intro));
    }

    @Test
    public void passwordOpensMainScreen() {
        LoginActivity login = start(LoginActivity.class);
        // containsAll lets the request hold the three SMS permissions in any order, alongside any
        // others.
        assertTrue(Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)));
        // "0000" is accepted: the main screen opens and the login screen finishes.
        type(login, R.id.edit_password, "0000");
        assertEquals(MainActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = start(LoginActivity.class);
        // Three digits produce no error text. The wrong-password message only appears once four
        // digits are typed.
        type(login, R.id.edit_password, "000");
        assertEquals("", ((TextView) login.findViewById(R.id.txtPass)).getText().toString());
        type(login, R.id.edit_password, "1234");
        assertFalse(login.isFinishing());
        assertEquals("رمز ورود اشتباه است", ((TextView) login.findViewById(R.id.txtPass)).getText().toString());
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        // A refused password also vibrates for 500 ms.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void versionDialogAndSupportCall() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_version);
        assertEquals("1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtVersion)).getText().toString());
        click(login, R.id.btn_call);
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09000000000", dial.getDataString());
    }
}
