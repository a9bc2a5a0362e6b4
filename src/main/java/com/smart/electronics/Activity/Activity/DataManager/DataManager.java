/*
 * Stores and reads a few app-wide values in one shared preferences file. These are the last chosen
 * location index, a report string, a device password and whether the user is an admin. Each setter
 * writes through the editor created in the constructor and saves with apply.
 */
package com.smart.electronics.Activity.Activity.DataManager;

import android.content.Context;
import android.content.SharedPreferences;

public class DataManager {

    // Shared preferences file name
    public static final String PREF_NAME = "master_data";

    public static final String PREF_LAST_LOCATION = "last_location";
    public static final String PREF_DEVICE_REPORT = "device_report";
    public static final String PREF_DEVICE_PASS = "device_pass";
    public static final String PREF_USER_TYPE = "user_type";


    // Shared Preferences
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    // Shared pref mode
    public static int PRIVATE_MODE;

    // Constructor
    public DataManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is reused by every setter. apply writes asynchronously, so a read right after
        // a set sees the value in memory.
        editor = pref.edit();
    }

    public void setLastLocationSelected(int lastLocationSelected) {
        editor.putInt(PREF_LAST_LOCATION, lastLocationSelected);
        editor.apply();
    }

    public int getLastLocationSelected() {
        // Returns -1 when nothing has been stored yet. Callers can use it to mean no location was
        // chosen.
        return pref.getInt(PREF_LAST_LOCATION, -1);
    }

    public void setReport(String lastReport) {
        editor.putString(PREF_DEVICE_REPORT, lastReport);
        editor.apply();
    }

    public String getReport() {
        return pref.getString(PREF_DEVICE_REPORT, "");
    }

    public void setPass(String devicePass) {
        editor.putString(PREF_DEVICE_PASS, devicePass);
        editor.apply();
    }

    public String getPass() {
        // When no password has been saved, a fixed default is returned instead of null.
        return pref.getString(PREF_DEVICE_PASS, "0000");
    }

    public void setIsAdminUser(boolean isAdmin) {
        editor.putBoolean(PREF_USER_TYPE, isAdmin);
        editor.apply();
    }

    public boolean isAdminUser() {
        // Users count as admin until false is stored.
        return pref.getBoolean(PREF_USER_TYPE, true);
    }
}
