/*
 * Runs the main control screen of an alarm panel app. Its buttons build short command strings from
 * the selected location's password and, after a confirmation dialog, send them by SMS to that
 * location's phone number, or they open other screens. onCreate binds views and wires the bottom
 * sheet and click handlers, then restores the last chosen location through DataManager and the
 * database, and last hides admin-only drawer items for non-admin users. The chosen location lives
 * in Constants.selectedLocation and is mirrored in the static location field. onResume re-reads it
 * and registers this activity with the ClassLocationListener singleton, and a right-side drawer
 * routes to settings screens through one onClick method.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.Dialog.DialogShowLocationList;
import com.smart.electronics.Activity.Activity.Dialog.HelpDialog;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.Interface.ClassLocationListener;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.model.PanelSetting;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

/**
 * Acts as the click listener for every drawer row and as the location-change callback, so both
 * roles share the same fields and the same selected location.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, ClassLocationListener.OnLocationStateListener {

    protected ImageView btnNavigationDrawer;
    protected TextView btnChoseLocation;
    protected ImageView btnArm;
    protected ImageView btnDisarm;
    protected ImageView btnPrtSet;
    protected ImageView btnChime;
    protected ImageView btnSpeakerOff;
    protected ImageView btnSpeakerOn;
    protected ImageView btnCallToDevise;
    protected ImageView btnStatus;
    protected ImageView btnOutPuts;
    protected ImageView btnAlarmStop;
    protected ImageView btnCheekCharge;
    protected ImageView btnCharge;
    protected ImageView btnGetReport;
    protected LinearLayout sheetLayout;
    protected ImageView bottomSheetHeader;
    protected BottomSheetBehavior bottomSheetBehavior;
    /**
     * Set by LocationChange to true when the database holds panel settings for the current
     * location, and false otherwise.
     */
    private boolean isSettingExist = false;
    /**
     * Toggles between 1 and 0 each time a chime SMS is confirmed; it starts at 1 and is fed into
     * the chime command format.
     */
    private int chimeStatus = 1;

    Activity activity;
    protected DrawerLayout drawerLayout;
    /**
     * When true, the arm, disarm and partial-set commands end in 0 instead of 1; the two speaker
     * buttons switch it.
     */
    boolean isMute = false;
    ScaleTouchListener.Config config;
    /**
     * Static copy of the selected location that the SMS callbacks read when the user confirms, so
     * it must point to the location whose phone number should receive the command.
     */
    public static Location location;
    private PanelSetting pSettings;
    DatabaseHandler db;
    DataManager dm;
    protected LinearLayout btnDrawerInstalSet;

    protected LinearLayout btnDrawerSoftSet;

    protected LinearLayout btnDrawerPermissionSet;

    protected LinearLayout btnDrawerZoneSet;

    protected LinearLayout btnDrawerCzoneSet;

    protected LinearLayout btnDrawerUserSet;

    protected LinearLayout btnDrawerExitSet;

    protected LinearLayout btnDrawerTahritSet;

    protected LinearLayout btnDrawerTimeSet;

    protected LinearLayout btnDrawerPanelSet;

    protected LinearLayout btnDrawerMoreSet;

    protected LinearLayout btnDrawerShareSet;

    protected LinearLayout btnDrawerHelpSet;

    protected NavigationView navView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView must run first because every later step uses the views, db
        // and dm it creates. loadLast comes before permissionCheck, but both depend only on
        // initView.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_main);
        initView();
        bottomSheet();
        iconClick();
        loadLast();
        permissionCheck();
    }

    /**
     * Keeps the header arrow image in step with the sheet when the user drags it; the header click
     * handler only changes the state and leaves the image to this callback.
     */
    private void bottomSheet() {
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Intermediate states such as dragging or settling leave the image unchanged; only
                // the fully expanded and fully collapsed states swap it.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetHeader.setImageResource(R.mipmap.button_sheet_open);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetHeader.setImageResource(R.mipmap.button_sheet_close);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }


    protected ImageView divider1;
    protected ImageView divider3;
    protected ImageView divider4;
    protected ImageView divider5;
    protected ImageView divider6;
    protected ImageView divider7;
    protected ImageView divider9;

    /**
     * Runs once from onCreate, so an admin status change only takes effect when the activity is
     * created again.
     */
    private void permissionCheck() {

        // Non-admin users lose seven drawer rows and seven dividers. The install, software, zone,
        // user, output and help rows stay visible.
        if (!dm.isAdminUser()) {
            btnDrawerPermissionSet.setVisibility(View.GONE);
            btnDrawerTahritSet.setVisibility(View.GONE);
            btnDrawerTimeSet.setVisibility(View.GONE);
            btnDrawerPanelSet.setVisibility(View.GONE);
            btnDrawerMoreSet.setVisibility(View.GONE);
            btnDrawerShareSet.setVisibility(View.GONE);
            btnDrawerCzoneSet.setVisibility(View.GONE);

            divider1.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
            divider4.setVisibility(View.GONE);
            divider5.setVisibility(View.GONE);
            divider6.setVisibility(View.GONE);
            divider7.setVisibility(View.GONE);
            divider9.setVisibility(View.GONE);


        }
    }

    @Override
    protected void onResume() {
        // LocationChange runs here so that a location chosen on another screen is shown when the
        // user returns. The listener is then re-registered because the singleton keeps one
        // listener at a time.
        super.onResume();
        LocationChange();
        ClassLocationListener.getInstance().setListener(this);
    }

    /**
     * Refreshes the header text and the panel-settings lookup from Constants.selectedLocation. It
     * is called from onResume and through ClassLocationListener.
     */
    @Override
    public void LocationChange() {
        if (Constants.selectedLocation != null) {
            location = Constants.selectedLocation;
            // Looks the panel settings up by location id. A null result means no settings have
            // been saved for this location.
            pSettings = db.getPanelSetting(location.getId());
            btnChoseLocation.setText(location.getName());
            if (pSettings != null) { // if panel setting is available
                isSettingExist = true;
            } else {
                isSettingExist = false;
            }
        } else {
            // With no selected location, the header shows a prompt to choose a location, and the
            // static location field keeps its previous value.
            btnChoseLocation.setText("انتخاب محل نصب");
        }
    }

    /**
     * Attaches all button handlers. Most command buttons check Constants.selectedLocation first
     * and show the same help dialog when it is null.
     */
    private void iconClick() {
        // Every scaling touch listener below is built from this one config object, so changing it
        // changes the press effect on all of them.
        config = new ScaleTouchListener.Config(100, 0.9f, 0.75f);
        btnNavigationDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is opened and closed on the right edge everywhere in this class,
                // matching the gravity it has in the layout.
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        btnArm.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // The check is made on Constants.selectedLocation, but the command is built from
                // the static location field. loadLast and LocationChange set both from the same
                // object.
                if (Constants.selectedLocation != null) {


                    // For a password "1234", the format gives "*1234**01". When isMute is false a
                    // 1 is appended, giving "*1234**011".
                    String result_str = String.format("*%s**01", location.getPass());
                    sendActivationSMS(result_str + (isMute ? 0 : 1));
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        btnDisarm.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (Constants.selectedLocation != null) {
                    // Same pattern as arm with command 02: "*1234**02" plus 0 when muted or 1 when
                    // not.
                    String result_str = String.format("*%s**02", location.getPass());
                    sendActivationSMS(result_str + (isMute ? 0 : 1));
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        btnPrtSet.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (Constants.selectedLocation != null) {
                    // Command 03 follows the arm pattern and carries the same trailing mute digit.
                    String result_str = String.format("*%s**03", location.getPass());
                    sendActivationSMS(result_str + (isMute ? 0 : 1));
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        btnChime.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (Constants.selectedLocation != null) {
                    try {
                        // The command is formatted with the current chimeStatus before the dialog
                        // appears, so the SMS carries the value from before the toggle. With
                        // chimeStatus 1, the command holds 1 and the field then becomes 0.
                        String result_str = String.format(Constants.codePanelSettingSend1, location.getPass(), chimeStatus);
                        sendChimeSMS(result_str);
                    } catch (Exception e) {

                        // Any exception from building the command string leads to this help dialog
                        // instead of an SMS.
                        new HelpDialog(activity, "راهنمای نرم افزار", "برای دسترسی به این قسمت در صفحه تنظیمات پنل نوع هشدار را مشخص کنید");
                    }
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        btnSpeakerOff.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                // The two speaker buttons are radio-style: each acts only when the state differs,
                // sets its own "set" image and resets the other.
                if (!isMute) {
                    btnSpeakerOff.setImageResource(R.mipmap.btn_speaker_off_set);
                    btnSpeakerOn.setImageResource(R.mipmap.btn_speaker_on_unset);
                    isMute = true;
                }
            }
        });
        btnSpeakerOn.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (isMute) {
                    btnSpeakerOff.setImageResource(R.mipmap.btn_speaker_off);
                    btnSpeakerOn.setImageResource(R.mipmap.btn_speaker_on);
                    isMute = false;
                }
            }
        });
        btnCallToDevise.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (Constants.selectedLocation != null) {
                    // ACTION_DIAL opens the dialer with the number filled in. The user still has
                    // to start the call, so no call permission is needed here.
                    String uri = "tel:" + location.getPhoneNumber();
                    Intent mIntent = new Intent(Intent.ACTION_DIAL);
                    mIntent.setData(Uri.parse(uri));
                    startActivity(mIntent);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        btnStatus.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (Constants.selectedLocation != null) {
                    // Status (11), alarm stop (10) and charge check (23) commands are sent without
                    // the mute digit that arm, disarm and partial set append.
                    String result_str = String.format("*%s**11", location.getPass());
                    sendActivationSMS(result_str);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        btnOutPuts.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (Constants.selectedLocation != null) {
                    // These screens open with no extras. They rely on the shared selected location
                    // being set, which the guard checks.
                    startActivity(new Intent(activity, OutputStatus.class));
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        btnAlarmStop.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (Constants.selectedLocation != null) {
                    String result_str = String.format("*%s**10", location.getPass());
                    sendActivationSMS(result_str);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        btnCheekCharge.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (Constants.selectedLocation != null) {
                    String result_str = String.format("*%s**23", location.getPass());
                    sendActivationSMS(result_str);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        btnCharge.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (Constants.selectedLocation != null) {
                    startActivity(new Intent(activity, ChargeActivity.class));
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        btnGetReport.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (Constants.selectedLocation != null) {
                    startActivity(new Intent(activity, ShowReportActivity.class));
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });
        btnChoseLocation.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                // The location picker can be opened even when no location is selected. This is the
                // way to choose one.
                new DialogShowLocationList().show(getSupportFragmentManager(), "");
            }
        });
        bottomSheetHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header flips between expanded and collapsed. Taps made while the
                // sheet is dragging or settling do nothing.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
    }

    /**
     * Binds every view, creates the database and data helpers, and registers this activity as the
     * click listener for each drawer row. It must run before any other setup method.
     */
    private void initView() {
        drawerLayout = findViewById(R.id.drawerLayout);
        btnNavigationDrawer = findViewById(R.id.btnNavigationDrawer);
        btnChoseLocation = findViewById(R.id.btn_chose_location);
        btnArm = findViewById(R.id.btn_arm);
        btnDisarm = findViewById(R.id.btn_disarm);
        btnPrtSet = findViewById(R.id.btn_prt_set);
        btnChime = findViewById(R.id.btn_chime);
        btnSpeakerOff = findViewById(R.id.btn_speaker_off);
        btnSpeakerOn = findViewById(R.id.btn_speaker_on);
        btnCallToDevise = findViewById(R.id.btn_call_to_devise);
        btnStatus = findViewById(R.id.btn_status);
        btnOutPuts = findViewById(R.id.btn_out_puts);
        btnAlarmStop = findViewById(R.id.btn_alarm_stop);
        btnCheekCharge = findViewById(R.id.btn_cheek_charge);
        btnCharge = findViewById(R.id.btn_charge);
        btnGetReport = findViewById(R.id.btn_get_report);
        sheetLayout = findViewById(R.id.sheet_layout);
        bottomSheetHeader = findViewById(R.id.bottom_seet_header);
        // The sheet starts expanded, so the header is set to the open image by hand. The callback
        // only fires on later state changes.
        bottomSheetBehavior = BottomSheetBehavior.from(sheetLayout);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetHeader.setImageResource(R.mipmap.button_sheet_open);
        // Kept so the anonymous listeners can pass this activity as a Context to dialogs and
        // intents.
        activity = this;
        db = new DatabaseHandler(this);
        dm = new DataManager(this);

        btnDrawerInstalSet = findViewById(R.id.btn_drawer_instal_set);

        btnDrawerInstalSet.setOnClickListener(this);

        btnDrawerSoftSet = findViewById(R.id.btn_drawer_soft_set);

        btnDrawerSoftSet.setOnClickListener(this);

        btnDrawerPermissionSet = findViewById(R.id.btn_drawer_permission_set);

        btnDrawerPermissionSet.setOnClickListener(this);

        btnDrawerZoneSet = findViewById(R.id.btn_drawer_zone_set);

        btnDrawerZoneSet.setOnClickListener(this);

        btnDrawerCzoneSet = findViewById(R.id.btn_drawer_czone_set);

        btnDrawerCzoneSet.setOnClickListener(this);

        btnDrawerUserSet = findViewById(R.id.btn_drawer_user_set);

        btnDrawerUserSet.setOnClickListener(this);

        btnDrawerExitSet = findViewById(R.id.btn_drawer_exit_set);

        btnDrawerExitSet.setOnClickListener(this);

        btnDrawerTahritSet = findViewById(R.id.btn_drawer_tahrit_set);

        btnDrawerTahritSet.setOnClickListener(this);

        btnDrawerTimeSet = findViewById(R.id.btn_drawer_time_set);

        btnDrawerTimeSet.setOnClickListener(this);

        btnDrawerPanelSet = findViewById(R.id.btn_drawer_panel_set);

        btnDrawerPanelSet.setOnClickListener(this);

        btnDrawerMoreSet = findViewById(R.id.btn_drawer_more_set);

        btnDrawerMoreSet.setOnClickListener(this);

        btnDrawerShareSet = findViewById(R.id.btn_drawer_share_set);

        btnDrawerShareSet.setOnClickListener(this);

        btnDrawerHelpSet = findViewById(R.id.btn_drawer_help_set);

        btnDrawerHelpSet.setOnClickListener(this);

        navView = findViewById(R.id.navView);
        // Can still be null here on a fresh start. loadLast, called later in onCreate, fills it
        // from storage.
        location = Constants.selectedLocation;


        divider1 = findViewById(R.id.divider1);
        divider3 = findViewById(R.id.divider3);
        divider4 = findViewById(R.id.divider4);
        divider5 = findViewById(R.id.divider5);
        divider6 = findViewById(R.id.divider6);
        divider7 = findViewById(R.id.divider7);
        divider9 = findViewById(R.id.divider9);


    }

    /**
     * Dispatches drawer rows by view id. Most rows start a screen and then close the right drawer.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_drawer_instal_set) {
            startActivity(new Intent(activity, InstallSettingActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (v.getId() == R.id.btn_drawer_soft_set) {
            startActivity(new Intent(activity, AppSettingActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (v.getId() == R.id.btn_drawer_permission_set) {
            startActivity(new Intent(activity, NumberPermissionTabActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (v.getId() == R.id.btn_drawer_zone_set) {
            startActivity(new Intent(activity, ZoneNameActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (v.getId() == R.id.btn_drawer_czone_set) {
            startActivity(new Intent(activity, ZoneStatusActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (v.getId() == R.id.btn_drawer_user_set) {
            startActivity(new Intent(activity, UserNameActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (v.getId() == R.id.btn_drawer_exit_set) {
            startActivity(new Intent(activity, OutputSettingActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (v.getId() == R.id.btn_drawer_tahrit_set) {
            startActivity(new Intent(activity, TahrikTextActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (v.getId() == R.id.btn_drawer_time_set) {
            startActivity(new Intent(activity, TimeSetActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (v.getId() == R.id.btn_drawer_panel_set) {
            startActivity(new Intent(activity, PanelSettActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (v.getId() == R.id.btn_drawer_more_set) {
            startActivity(new Intent(activity, CreditSimcardActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (v.getId() == R.id.btn_drawer_share_set) {
            // Builds a plain-text share intent with a subject and the store link as text, and
            // shows it through a chooser.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "دزدگیر اسمارت");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://cafebazaar.ir/app/com.smart.electronics");
            startActivity(Intent.createChooser(shareIntent, "Share link!"));
        } else if (v.getId() == R.id.btn_drawer_help_set) {
            startActivity(new Intent(activity, HelpActivity.class));
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Only a second press, with the drawer closed, finishes
        // the activity.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }

    /**
     * Does nothing when there is no location or it has no phone number. Otherwise it asks for
     * confirmation, and the SMS goes out only if the dialog callback reports true.
     */
    private void sendActivationSMS(final String code) {
        if (location != null)

            if (location.getPhoneNumber() != null) {
                new MyDialog(activity, new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean b) {
                        if (b) {
                            // The phone number is read from the static field when the user
                            // confirms, not when the dialog was built.
                            Utils.sendSMSMessage(MainActivity.this, MainActivity.location.getPhoneNumber(), code);
                        }
                    }
                });
            }
    }

    /**
     * Works like sendActivationSMS, but a confirmed send also flips chimeStatus and swaps the
     * chime icon. A cancelled dialog leaves both unchanged.
     */
    private void sendChimeSMS(final String code) {
        if (location != null)
            if (location.getPhoneNumber() != null) {
                new MyDialog(activity, new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean b) {
                        if (b) {
                            // 0 becomes 1 with the normal icon, and 1 becomes 0 with the active
                            // icon. Any other value would leave both the state and the icon
                            // unchanged.
                            if (chimeStatus == 0) {
                                chimeStatus = 1;
                                btnChime.setImageResource(R.mipmap.btn_chime);
                            } else if (chimeStatus == 1) {
                                chimeStatus = 0;
                                btnChime.setImageResource(R.mipmap.btn_chime_activepng);
                            }
                            // Sends the command string that was already built with the pre-toggle
                            // chimeStatus value.
                            Utils.sendSMSMessage(MainActivity.this, MainActivity.location.getPhoneNumber(), code);
                        }
                    }
                });
            }
    }


    /**
     * Restores the last chosen location at startup. DataManager returns -1 when none has been
     * stored.
     */
    private void loadLast() {
        int locId = dm.getLastLocationSelected();
        if (locId != -1) {
            // A stored id may point to no row. A null result then leaves
            // Constants.selectedLocation unchanged and shows no dialog.
            location = db.getLocation(locId);
            if (location != null) {
                // The ports are loaded separately and attached before the location is published to
                // Constants, so later readers see a complete object.
                location.setPorts(db.getPorts(location.getId()));
                Constants.selectedLocation = location;
            }
        } else {
            // With no stored selection, a help dialog prompts the user to add a location in the
            // install settings.
            new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
        }
    }
}
