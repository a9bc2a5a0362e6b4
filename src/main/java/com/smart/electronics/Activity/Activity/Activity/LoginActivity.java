/*
 * Gates the app behind a stored password by comparing every edit of the password field with the
 * value from DataManager; a match opens MainActivity. On creation it binds the views, requests the
 * SMS permissions on Android 6.0 and later, raises the soft keyboard, and starts an UpdateRequest
 * built from the four build* factory methods. The version button passes the installed version name
 * to VersionDialog, and the call button opens the phone dialer with a fixed number.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.Dialog.VersionDialog;
import com.smart.electronics.Activity.Activity.updater.ConfirmationStrategy;
import com.smart.electronics.Activity.Activity.updater.DownloadStrategy;
import com.smart.electronics.Activity.Activity.updater.InternalHttpDownloadStrategy;
import com.smart.electronics.Activity.Activity.updater.NotificationConfirmationStrategy;
import com.smart.electronics.Activity.Activity.updater.SimpleHttpVersionCheckStrategy;
import com.smart.electronics.Activity.Activity.updater.UpdateRequest;
import com.smart.electronics.Activity.Activity.updater.VersionCheckStrategy;
import com.smart.electronics.R;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    private EditText etdPass;
    protected TextView txtpass;
    int count =0;
    /**
     * Holds this activity. It is set in onCreate before checkPermissions, whose null check depends
     * on that order.
     */
    Activity activity;
    DataManager dm;
    protected ImageView btnVersion,btnCall;

    /**
     * Request code sent with the SMS permission request.
     */
    int PERMISSION_ALL = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        super.setContentView(R.layout.activity_login);
        etdPass = findViewById(R.id.edit_password);
        activity = this;

        // Has to run before the watcher is attached, because the wrong-password branch writes to
        // txtpass.
        initView();

        checkPermissions();

        etdPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trimmed before matching and before the length test, so " ab12 " is treated as
                // "ab12".
                String pass = etdPass.getText().toString().trim();

                // Correct password opens the main screen; a wrong 4-character entry shakes and vibrates
                if (pass.equalsIgnoreCase(dm.getPass())){
                    // The comparison ignores case, so with a stored password of ab12, typing AB12
                    // also gets here. finish removes the login screen from the back stack.
                    Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                else if ((pass.length() == 4)){
                    YoYo.with(Techniques.Shake)
                            .duration(700)
                            .playOn(etdPass);
                    txtpass.setText("رمز ورود اشتباه است");

                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // VibrationEffect exists from API 26. Older releases fall back to the
                    // millisecond overload, and both paths vibrate for 500 ms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        v.vibrate(500);
                    }
                }

            }
        });

        // Delayed by 200 ms so the field is attached and laid out when the keyboard is requested.
        etdPass.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(etdPass, 0);
            }
        }, 200);

        // The password watcher reads dm, so this assignment must come before the first keystroke.
        // Input events are only dispatched after onCreate returns, so that holds.
        dm = new DataManager(this);

        // Each of the four builder setters gets a strategy from the factory methods below, and
        // execute() is called on the configured request.
        new UpdateRequest.Builder(this)
                .setVersionCheckStrategy(buildVersionCheckStrategy())
                .setPreDownloadConfirmationStrategy(buildPreDownloadConfirmationStrategy())
                .setDownloadStrategy(buildDownloadStrategy())
                .setPreInstallConfirmationStrategy(buildPreInstallConfirmationStrategy())
                .execute();
    }

    private void checkPermissions() {

        // Runtime permissions exist only from API 23. Below that they are granted at install, so
        // isPermissionSet is called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    Manifest.permission.READ_SMS,
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS
            };
            if (activity != null) {
                // Checks each of the three permissions in turn. A missing one triggers a request
                // for the whole array under PERMISSION_ALL, and a granted one calls
                // isPermissionSet.
                for (String str : PERMISSIONS) {
                    if (ActivityCompat.checkSelfPermission(activity, str) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                PERMISSIONS,
                                PERMISSION_ALL);
                    } else {
                        isPermissionSet();
                    }

                }
            }
        }
        else {
            isPermissionSet();
        }
    }

    private void isPermissionSet() {


    }

    VersionCheckStrategy buildVersionCheckStrategy() {
        // The version check reads from a fixed HTTP address.
        return new SimpleHttpVersionCheckStrategy("https://updates.example/update.json");
    }

    ConfirmationStrategy buildPreDownloadConfirmationStrategy() {
        // Builds an auto-cancelling notification with the launcher icon and wraps it in
        // NotificationConfirmationStrategy. It feeds the pre-download setter.
        Notification notification = new NotificationCompat.Builder(this)
                .setContentText("نسخه ی جدید home guard موجود است!")
                .setContentTitle("برای دانلود برنامه کلیک نمایید.")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .build();

        return new NotificationConfirmationStrategy(notification);
    }

    DownloadStrategy buildDownloadStrategy() {
        return new InternalHttpDownloadStrategy();
    }

    ConfirmationStrategy buildPreInstallConfirmationStrategy() {
        // Same wrapping as the pre-download notification, with different text, for the pre-install
        // setter.
        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle("نسخه ی جدید home guard دانلود شد!")
                .setContentText("برای نصب کلیک نمایید.")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .build();

        return new NotificationConfirmationStrategy(notification);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. initView registers this listener only on btn_version and
        // btn_call.
        switch (v.getId()){
            case R.id.edit_password:
                finish();
                break;
            case R.id.btn_version:

                PackageInfo pInfo = null;
                try {
                    // Flags of 0 are enough here, since only versionName is read, and that comes
                    // from the installed app's manifest.
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = pInfo.versionName;

                new VersionDialog(activity,version);

                break;
            case R.id.btn_call:

                // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
                // permission.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+"09000000000"));
                startActivity(intent);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // Looks up the message label and both buttons. Both buttons route their clicks to onClick
        // above.
        txtpass = findViewById(R.id.txtPass);
        btnVersion = findViewById(R.id.btn_version);
        btnVersion.setOnClickListener(this);
        btnCall = findViewById(R.id.btn_call);
        btnCall.setOnClickListener(this);
    }

}
