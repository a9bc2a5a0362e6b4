/*
 * Tests the splash screen. It shows the version "1.0", then after two seconds of main-looper time
 * starts the intro on a first run or the login screen once a location is saved. splashOpens() runs
 * the delay and returns the intent that was started.
 */
package com.smart.electronics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.smart.electronics.Activity.Activity.Activity.IntroScreen;
import com.smart.electronics.Activity.Activity.Activity.LoginActivity;
import com.smart.electronics.Activity.Activity.Activity.SplashScreen;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTest {

    private Intent splashOpens() {
        SplashScreen splash = start(SplashScreen.class);
        assertEquals("1.0", ((TextView) splash.findViewById(R.id.txtVersion)).getText().toString());
        // idleFor moves the main looper clock on by two seconds, so the delayed start has run
        // before the next activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensIntro() {
        assertEquals(IntroScreen.class.getName(), splashOpens().getComponent().getClassName());
    }

    @Test
    public void savedLocationOpensLogin() {
        saveLocation("خانه", 2);
        assertEquals(LoginActivity.class.getName(), splashOpens().getComponent().getClassName());
    }
}
