/*
 * Shows the app's version name, then after two seconds opens the login screen if a last-selected
 * location has been stored, or the intro screen if not, and finishes itself so back navigation
 * does not return here.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.utils.StartupHelper;
import com.smart.electronics.R;

public class SplashScreen extends AppCompatActivity {
    DataManager dm;
    TextView txtVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        dm = new DataManager(this);
        txtVersion = findViewById(R.id.txtVersion);

        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = pinfo.versionName;

        txtVersion.setText(versionName);

        StartupHelper.setDelay(2000L, new StartupHelper.OnDelay() {
            @Override
            public void AfterOnDelay() {
                // DataManager returns -1 when no location has been chosen yet, which sends a
                // first-time user to the intro screen.
                if (dm.getLastLocationSelected() != -1) {
                    Intent intent = new Intent(SplashScreen.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(SplashScreen.this, IntroScreen.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }


}
