/*
 * Tests the update check started by the login screen. An UpdateServer serves a version number and
 * an APK, reached through a proxy set to its port, with the server's socket factory as the HTTPS
 * default. A higher version posts a download notification on the "update" channel; tapping it
 * downloads the APK and posts an install notification that opens the file through a content URI.
 * The check and the download run on named background threads, which awaitThread() joins before the
 * main looper is run.
 */
package com.smart.electronics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import com.smart.electronics.Activity.Activity.Activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.InputStream;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import updateserver.UpdateServer;

// the JDK's own TLS on both sides: Robolectric's Conscrypt provider breaks the JDK's TLS classes
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpdateTest extends AppTest {

    /**
     * 100,000 bytes, filled from a seeded Random, so the download's content can be compared byte
     * for byte.
     */
    private final byte[] apk = new byte[100_000];

    private ShadowNotificationManager notifications() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Waits for the updater's background thread of that name, then for what it posted. */
    private static void awaitThread(String name) throws InterruptedException {
        // Only live threads are listed, so a thread that has already ended is skipped. join waits
        // at most 20 seconds and does not fail on timeout; the assertions that follow catch an
        // unfinished thread.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().equals(name))
                thread.join(20_000);
        idle();
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        new Random(7).nextBytes(apk);
        // The server reports version 2, which is newer than the app, so one notification is
        // expected.
        try (UpdateServer server = new UpdateServer("updates.example", 2, apk)) {
            setProxy(server.getPort());
            HttpsURLConnection.setDefaultSSLSocketFactory(server.getSocketFactory());
            start(LoginActivity.class);
            awaitThread("update-check");
            assertEquals(1, notifications().size());
            Notification download = notifications().getAllNotifications().get(0);
            assertEquals("نسخه ی جدید home guard موجود است!", download.extras.getString(Notification.EXTRA_TEXT));
            assertEquals("update", download.getChannelId());  // Android 8+ posts no notification without a channel

            // the tap: Android hands its intent on marshalled, maybe to a new process of the app
            Parcel parcel = Parcel.obtain();
            // The saved intent is written into a Parcel and read back before it is broadcast, so
            // only what survives marshalling reaches the app.
            shadowOf(download.contentIntent).getSavedIntent().writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            RuntimeEnvironment.getApplication().sendBroadcast(Intent.CREATOR.createFromParcel(parcel));
            idle();
            awaitThread("update-download");
            Notification install = notifications().getAllNotifications().get(0);
            assertEquals("نسخه ی جدید home guard دانلود شد!", install.extras.getString(Notification.EXTRA_TITLE));
            Intent open = shadowOf(install.contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("application/vnd.android.package-archive", open.getType());
            Uri uri = open.getData();
            assertEquals("content", uri.getScheme());
            try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
                // The bytes read through the content URI must be exactly the bytes the server
                // served.
                assertArrayEquals(apk, in.readAllBytes());
            }
        }
    }

    @Test
    public void sameVersionOrNoServerPostsNothing() throws Exception {
        start(LoginActivity.class);                 // the proxy refuses: a network failure
        awaitThread("update-check");
        // Version 1 is not newer, so this check posts nothing either, and neither run leaves a
        // notification.
        try (UpdateServer server = new UpdateServer("updates.example", 1, apk)) {
            setProxy(server.getPort());
            HttpsURLConnection.setDefaultSSLSocketFactory(server.getSocketFactory());
            start(LoginActivity.class);
            awaitThread("update-check");
        }
        assertEquals(0, notifications().size());
    }
}
