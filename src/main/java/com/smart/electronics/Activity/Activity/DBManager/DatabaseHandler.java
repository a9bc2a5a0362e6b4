/*
 * Keeps per-location device settings in a local SQLite database through Android's
 * SQLiteOpenHelper. The location table holds one row per location, and the other nine tables hold
 * rows tagged with that location's id: ports, zones, remotes, call and SMS numbers, installer
 * name, memory access flags, timer entries and panel settings. Callers insert a location first and
 * use the returned id to tag the rows they add elsewhere. Later reads, updates and deletes select
 * by that id, usually paired with the item's own per-location id. The insert, query, update and
 * remove methods each open the writable database and close it before returning, except
 * removeAllTables, which leaves it open. Getters read columns by position, so the column order in
 * onCreate is part of the contract with every getter.
 */
package com.smart.electronics.Activity.Activity.DBManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.smart.electronics.Activity.Activity.model.Installer;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.model.Memory;
import com.smart.electronics.Activity.Activity.model.MemoryAccess;
import com.smart.electronics.Activity.Activity.model.PanelSetting;
import com.smart.electronics.Activity.Activity.model.Port;
import com.smart.electronics.Activity.Activity.model.Remote;
import com.smart.electronics.Activity.Activity.model.TimeSetting;
import com.smart.electronics.Activity.Activity.model.Zone;

import java.util.ArrayList;

/**
 * One helper owns the database file named by DATABASE_NAME. SQLiteOpenHelper calls onCreate the
 * first time the file is opened, and onUpgrade when the version stored in the file is lower than
 * DATABASE_VERSION.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open of an existing file run onUpgrade, which here drops
     * every table and all saved locations and settings before recreating them. Lowering it makes
     * SQLiteOpenHelper's default onDowngrade throw when the file is opened.
     */
    private static final int DATABASE_VERSION = 15;
    /**
     * Name of the database file on the device. Changing it makes the app start from a new, empty
     * file.
     */
    private static final String DATABASE_NAME = "AddtoFav";

    // table name
    private static final String TABLE_NAME_LOCATION = "locatoin";
    private static final String TABLE_NAME_PORTS = "ports";
    private static final String TABLE_NAME_ZONES = "zones";
    private static final String TABLE_NAME_REMOTES = "remotes";
    private static final String TABLE_NAME_MEMORY_CALL = "memory_call";
    private static final String TABLE_NAME_MEMORY_SMS = "memory_sms";
    /**
     * The table and its name column both use the text installer_name. SQLite keeps table names and
     * column names apart, so the two do not clash.
     */
    private static final String TABLE_NAME_INSTALLER = "installer_name";
    private static final String TABLE_NAME_MEMORY_ACCESS = "memory_access";
    private static final String TABLE_NAME_TIME_SETTING = "time_setting";
    private static final String TABLE_NAME_PANEL_SETTING = "panel_setting";


    // column names
    // table Location
    private static final String KEY_LOC_ID = "loc_id";
    /**
     * The cursor positions used by getAllLocations and getLocation come from the column order in
     * onCreate, not from the order of these constants.
     */
    private static final String KEY_LOC_NAME = "loc_name";
    private static final String KEY_LOC_PHONE_NUMBER = "loc_phone_number";
    private static final String KEY_LOC_PASS = "loc_pass";
    private static final String KEY_LOC_DEVICE_MODEL = "loc_device_model";
    private static final String KEY_LOC_SIM_TYPE = "loc_sim_model";
    private static final String KEY_LOC_REPORT ="loc_report";
    private static final String KEY_LOC_PORT_COUNT = "loc_port_count";
    private static final String KEY_LOC_ZONE_COUNT = "loc_zone_count";

    // table Ports
    private static final String KEY_ID = "id";
    /**
     * port_id is the port's number within one location and repeats across locations. The KEY_ID
     * column declared above is the row key in every table except location, and updates match on
     * location id plus this column instead of on that key.
     */
    private static final String KEY_PORT_ID = "port_id";
    private static final String KEY_PORT_LOCATION_ID = "port_location_id";
    private static final String KEY_PORT_NAME = "port_name";
    private static final String KEY_PORT_SELECTED = "port_selected";
    private static final String KEY_PORT_STATUS = "port_status";

    // table Zones
    private static final String KEY_ZONE_ID = "zone_id";
    /**
     * Like port_id, zone_id is only unique together with the zone's location id.
     */
    private static final String KEY_ZONE_LOCATION_ID = "zone_location_id";
    private static final String KEY_ZONE_NAME = "zone_name";
    private static final String KEY_ZONE_STATUS = "zone_status";

    // table remotes
    private static final String KEY_REMOTES_ID = "remotes_id";
    /**
     * remotes_id identifies a remote within its location. Updates match it together with
     * remotes_location_id.
     */
    private static final String KEY_REMOTES_LOCATION_ID = "remotes_location_id";
    private static final String KEY_REMOTES_NAME = "remotes_name";
    private static final String KEY_REMOTES_ACTIVE = "remotes_active";

    // table memory call
    private static final String KEY_MEMORY_CALL_ID = "memory_id";
    /**
     * The phone number is stored under the column text memory_name. Rows are matched by memory_id
     * plus memory_location_id.
     */
    private static final String KEY_MEMORY_CALL_LOCATION_ID = "memory_location_id";
    private static final String KEY_MEMORY_CALL_PHONE = "memory_name";

    // table memory sms
    private static final String KEY_MEMORY_SMS_ID = "memory_sms_id";
    /**
     * These columns mirror the call-memory table but belong to the SMS table, so the two lists are
     * kept and updated separately.
     */
    private static final String KEY_MEMORY_SMS_LOCATION_ID = "memory_sms_location_id";
    private static final String KEY_MEMORY_SMS_PHONE = "memory_sms_name";

    // table installer name
    private static final String KEY_INSTALLER_LOCATION_ID = "memory_sms_location_id";
    private static final String KEY_INSTALLER_NAME = "installer_name";

    // table memory_access
    private static final String KEY_MEMORY_ACCESS_ID = "memory_access_id";
    private static final String KEY_MEMORY_ACCESS_LOCATION_ID = "memory_access_location_id";
    /**
     * Stores the control flag as an integer. getMemoryAccess turns it back into true only when the
     * value is 1.
     */
    private static final String KEY_MEMORY_ACCESS_CONTOL = "memory_control_id";
    /**
     * Stores the report flag the same way as the control flag, as an integer read back as true
     * only for 1.
     */
    private static final String KEY_MEMORY_ACCESS_REPORT = "memory_report_id";

    // table time_setting
    private static final String KEY_TIMER_SETTING_ID = "time_setting_id";
    private static final String KEY_TIMER_SETTING_LOCATION_ID = "time_setting_location_id";
    /**
     * Action type and validation are plain integers. Their meaning is left to the TimeSetting
     * callers.
     */
    private static final String KEY_TIMER_SETTING_ACTION_TYPE = "timer_setting_action";
    private static final String KEY_TIMER_SETTING_ACTION_VALIDATION = "timer_setting_validation";
    /**
     * The time is kept as text and returned unchanged by getTimerSetting.
     */
    private static final String KEY_TIMER_SETTING_TIME = "timer_setting_time";

    // table panel setting
    private static final String KEY_PANEL_SETTING_LOCATION_ID = "time_setting_location_id";
    private static final String KEY_PANEL_SETTING_ALERT = "panel_setting_alert";
    private static final String KEY_PANEL_SETTING_SINGLE_ALERT = "panel_setting_single_alert";
    /**
     * The duration column is TEXT and is both written and read as a string.
     */
    private static final String KEY_PANEL_SETTING_ALERT_DURATION = "panel_setting_duration";

    /**
     * Creating the helper does not open the file. Opening, and any onCreate or onUpgrade, happens
     * on the first getWritableDatabase call. The null factory selects the default cursor type.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the cursor indexes used by the location getters: loc_id 0, name
        // 1, phone 2, pass 3, model 4, SIM type 5, report 6, port count 7, zone count 8. loc_id is
        // INTEGER PRIMARY KEY, so it aliases the rowid and SQLite fills it in when AddtoLocation
        // leaves it out.
        String CREATE_FAV_TABLE_LOCATION = "CREATE TABLE " + TABLE_NAME_LOCATION + "("
                + KEY_LOC_ID + " INTEGER PRIMARY KEY,"
                + KEY_LOC_NAME + " TEXT,"
                + KEY_LOC_PHONE_NUMBER + " TEXT,"
                + KEY_LOC_PASS + " TEXT,"
                + KEY_LOC_DEVICE_MODEL + " TEXT,"
                + KEY_LOC_SIM_TYPE + " INTEGER,"
                + KEY_LOC_REPORT + " INTEGER,"
                + KEY_LOC_PORT_COUNT + " INTEGER,"
                + KEY_LOC_ZONE_COUNT + " INTEGER" + ")";
        // Index order read by getPorts: row key 0, port_id 1, location 2, name 3, selected 4,
        // status 5. Inserting a column before the end would shift these positions.
        String CREATE_FAV_TABLE_PORTS = "CREATE TABLE " + TABLE_NAME_PORTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_PORT_ID + " INTEGER,"
                + KEY_PORT_LOCATION_ID + " INTEGER,"
                + KEY_PORT_NAME + " TEXT,"
                + KEY_PORT_SELECTED + " INTEGER,"
                + KEY_PORT_STATUS + " INTEGER" + ")";
        // Index order read by getZones: row key 0, zone_id 1, location 2, name 3, then status.
        String CREATE_FAV_TABLE_ZONES = "CREATE TABLE " + TABLE_NAME_ZONES + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_ZONE_ID + " INTEGER,"
                + KEY_ZONE_LOCATION_ID + " INTEGER,"
                + KEY_ZONE_NAME + " TEXT,"
                + KEY_ZONE_STATUS + " INTEGER" + ")";
        // Unlike ports, the active flag comes before the name here. getRemotes reads active at
        // index 3 and name at index 4, so reordering these two lines would swap the values.
        String CREATE_FAV_TABLE_REMOTES = "CREATE TABLE " + TABLE_NAME_REMOTES + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_REMOTES_ID + " INTEGER,"
                + KEY_REMOTES_LOCATION_ID + " INTEGER,"
                + KEY_REMOTES_ACTIVE + " INTEGER,"
                + KEY_REMOTES_NAME + " TEXT" + ")";
        // Call-memory positions: row key 0, memory_id 1, location 2, phone 3.
        String CREATE_FAV_TABLE_MEMORY_CALL = "CREATE TABLE " + TABLE_NAME_MEMORY_CALL + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_MEMORY_CALL_ID + " INTEGER,"
                + KEY_MEMORY_CALL_LOCATION_ID + " INTEGER,"
                + KEY_MEMORY_CALL_PHONE + " TEXT" + ")";
        // SMS-memory positions match the call table: row key 0, id 1, location 2, phone 3.
        String CREATE_FAV_TABLE_MEMORY_SMS = "CREATE TABLE " + TABLE_NAME_MEMORY_SMS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_MEMORY_SMS_ID + " INTEGER,"
                + KEY_MEMORY_SMS_LOCATION_ID + " INTEGER,"
                + KEY_MEMORY_SMS_PHONE + " TEXT" + ")";
        // The installer table has no per-item id, only row key 0, location 1 and name 2.
        // getInstaller reads only the first row for a location.
        String CREATE_FAV_TABLE_INSTALLER = "CREATE TABLE " + TABLE_NAME_INSTALLER + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_INSTALLER_LOCATION_ID + " INTEGER,"
                + KEY_INSTALLER_NAME + " TEXT" + ")";
        // Memory-access positions: row key 0, id 1, location 2, control 3, report 4.
        String CREATE_FAV_TABLE_MEMORY_ACCESS= "CREATE TABLE " + TABLE_NAME_MEMORY_ACCESS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_MEMORY_ACCESS_ID + " INTEGER,"
                + KEY_MEMORY_ACCESS_LOCATION_ID + " INTEGER,"
                + KEY_MEMORY_ACCESS_CONTOL + " INTEGER,"
                + KEY_MEMORY_ACCESS_REPORT + " INTEGER" + ")";
        // Timer positions: row key 0, id 1, location 2, action type 3, validation 4, time 5.
        String CREATE_FAV_TABLE_TIME_SETTING= "CREATE TABLE " + TABLE_NAME_TIME_SETTING + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_TIMER_SETTING_ID + " INTEGER,"
                + KEY_TIMER_SETTING_LOCATION_ID + " INTEGER,"
                + KEY_TIMER_SETTING_ACTION_TYPE + " INTEGER,"
                + KEY_TIMER_SETTING_ACTION_VALIDATION + " INTEGER,"
                + KEY_TIMER_SETTING_TIME + " TEXT" + ")";
        // Panel-setting positions: row key 0, location 1, alert 2, single alert 3, duration 4.
        // There is no per-item id, so rows are found by location alone.
        String CREATE_FAV_TABLE_PANEL_SETTING= "CREATE TABLE " + TABLE_NAME_PANEL_SETTING + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_PANEL_SETTING_LOCATION_ID + " INTEGER,"
                + KEY_PANEL_SETTING_ALERT + " INTEGER,"
                + KEY_PANEL_SETTING_SINGLE_ALERT + " INTEGER,"
                + KEY_PANEL_SETTING_ALERT_DURATION + " TEXT" + ")";
        // SQLiteOpenHelper runs onCreate inside a transaction, so if any statement fails, none of
        // the ten tables is kept. onUpgrade calls this method again to rebuild the tables after
        // dropping them.
        db.execSQL(CREATE_FAV_TABLE_LOCATION);
        db.execSQL(CREATE_FAV_TABLE_PORTS);
        db.execSQL(CREATE_FAV_TABLE_ZONES);
        db.execSQL(CREATE_FAV_TABLE_REMOTES);
        db.execSQL(CREATE_FAV_TABLE_MEMORY_CALL);
        db.execSQL(CREATE_FAV_TABLE_MEMORY_SMS);
        db.execSQL(CREATE_FAV_TABLE_INSTALLER);
        db.execSQL(CREATE_FAV_TABLE_MEMORY_ACCESS);
        db.execSQL(CREATE_FAV_TABLE_TIME_SETTING);
        db.execSQL(CREATE_FAV_TABLE_PANEL_SETTING);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_LOCATION);
        // None of the drops depends on oldVersion or newVersion, so any version increase loses
        // every stored location and setting. IF EXISTS keeps a drop from failing when a table was
        // absent from the older schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_PORTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_ZONES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_REMOTES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MEMORY_CALL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MEMORY_SMS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_INSTALLER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MEMORY_ACCESS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_TIME_SETTING);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_PANEL_SETTING);

        // Create tables again
        onCreate(db);
    }

    // Inserts a location and returns its new row id
    public int AddtoLocation(Location location) {
        // Opening may first run onCreate or onUpgrade if the file is new or its version is old.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LOC_NAME, location.getName());
        values.put(KEY_LOC_PHONE_NUMBER, location.getPhoneNumber());
        values.put(KEY_LOC_PASS, location.getPass());
        values.put(KEY_LOC_DEVICE_MODEL, location.getDeviceModel());
        values.put(KEY_LOC_SIM_TYPE, location.getSimType());
        values.put(KEY_LOC_REPORT, location.getReport());
        values.put(KEY_LOC_PORT_COUNT, location.getPortCount());
        values.put(KEY_LOC_ZONE_COUNT, location.getZoneCount());
        // loc_id is not put, so SQLite assigns one more than the largest existing rowid; with ids
        // 1 and 2 present, the new row gets 3. insert returns -1 when the row cannot be written.
        long locId = db.insert(TABLE_NAME_LOCATION, null, values);
        db.close();
        // The long row id is narrowed to int. A failed insert therefore comes back as -1.
        return (int) locId;
    }

    /**
     * Adds one port row under an existing location. The caller supplies both the per-location port
     * id and the location id, and nothing here checks for an existing row with the same pair.
     */
    public void AddPort(Port port) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_PORT_ID, port.getId());
        values.put(KEY_PORT_LOCATION_ID, port.getLocationID());
        values.put(KEY_PORT_NAME, port.getName());
        // ContentValues binds a Boolean as 1 or 0, which getPorts turns back into a flag.
        values.put(KEY_PORT_SELECTED, port.isSelected());
        values.put(KEY_PORT_STATUS, port.getStatus());
        // Verbose log of the location id and port name for each insert.
        Log.v("AddPort", port.getLocationID() + " " + port.getName());
        db.insert(TABLE_NAME_PORTS, null, values);
        db.close();
    }

    /**
     * Writes only id, location and name, so zone_status is NULL for rows added here.
     */
    public void addZone(Zone zone) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ZONE_ID, zone.getId());
        values.put(KEY_ZONE_LOCATION_ID, zone.getLocationID());
        values.put(KEY_ZONE_NAME, zone.getName());
        db.insert(TABLE_NAME_ZONES, null, values);
        db.close();
    }

    /**
     * The remote's selected state is stored in the active column. getRemotes and
     * updateRemoteActivation use the same column.
     */
    public void addRemotes(Remote remote) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_REMOTES_ID, remote.getId());
        values.put(KEY_REMOTES_LOCATION_ID, remote.getLocationID());
        values.put(KEY_REMOTES_ACTIVE, remote.isSelected());
        values.put(KEY_REMOTES_NAME, remote.getName());
        // Logs the selected flag being stored, to compare with the value logged in getRemotes.
        Log.v("addRemotes", "" + remote.isSelected());
        db.insert(TABLE_NAME_REMOTES, null, values);
        db.close();
    }

    /**
     * Adds one numbered call entry for a location. The phone text goes into the column named
     * memory_name.
     */
    public void addMemoryCall(Memory memory) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MEMORY_CALL_ID, memory.getId());
        values.put(KEY_MEMORY_CALL_LOCATION_ID, memory.getLocationID());
        values.put(KEY_MEMORY_CALL_PHONE, memory.getPhone());
        db.insert(TABLE_NAME_MEMORY_CALL, null, values);
        db.close();
    }

    /**
     * Same shape as addMemoryCall, but writes to the SMS table, so call and SMS lists stay
     * independent.
     */
    public void addMemorySMS(Memory memory) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MEMORY_SMS_ID, memory.getId());
        values.put(KEY_MEMORY_SMS_LOCATION_ID, memory.getLocationID());
        values.put(KEY_MEMORY_SMS_PHONE, memory.getPhone());
        db.insert(TABLE_NAME_MEMORY_SMS, null, values);
        db.close();
    }

    /**
     * Both flags are bound as 1 or 0. getMemoryAccess reads them back with a comparison to 1.
     */
    public void AddMemoryAccess(MemoryAccess memoryAccess) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MEMORY_ACCESS_ID, memoryAccess.getId());
        values.put(KEY_MEMORY_ACCESS_LOCATION_ID, memoryAccess.getLocationID());
        values.put(KEY_MEMORY_ACCESS_CONTOL, memoryAccess.isControl());
        values.put(KEY_MEMORY_ACCESS_REPORT, memoryAccess.isReport());
        db.insert(TABLE_NAME_MEMORY_ACCESS, null, values);
        db.close();
    }

    /**
     * Each call adds a new row, even if the location already has an installer row. updateInstaller
     * then changes every row of that location.
     */
    public void addInstallerName(Installer installer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_INSTALLER_LOCATION_ID, installer.getLocationID());
        values.put(KEY_INSTALLER_NAME, installer.getName());
        db.insert(TABLE_NAME_INSTALLER, null, values);
        db.close();
    }

    /**
     * Stores one timer entry keyed by its id within the location. removeTimerSetting and
     * updateTimerSetting match on the same pair.
     */
    public void addTimeSetting(TimeSetting timer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TIMER_SETTING_ID, timer.getId());
        values.put(KEY_TIMER_SETTING_LOCATION_ID, timer.getLocationID());
        values.put(KEY_TIMER_SETTING_ACTION_TYPE, timer.getActionType());
        values.put(KEY_TIMER_SETTING_ACTION_VALIDATION, timer.getValidation());
        values.put(KEY_TIMER_SETTING_TIME, timer.getTime());
        db.insert(TABLE_NAME_TIME_SETTING, null, values);
        db.close();
    }

    /**
     * Like addInstallerName, this adds a row on every call. getPanelSetting returns only the first
     * row found for the location.
     */
    public void addPanelSetting(PanelSetting panelSetting) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_PANEL_SETTING_LOCATION_ID, panelSetting.getLocationID());
        values.put(KEY_PANEL_SETTING_ALERT, panelSetting.isAlert());
        values.put(KEY_PANEL_SETTING_SINGLE_ALERT, panelSetting.isSingleAlert());
        // The duration value goes into a TEXT column and is read back as a string.
        values.put(KEY_PANEL_SETTING_ALERT_DURATION, panelSetting.getDuration());
        db.insert(TABLE_NAME_PANEL_SETTING, null, values);
        db.close();
    }

    /**
     * Returns every location, or an empty list when the table has no rows, because moveToFirst
     * then returns false and the loop is skipped.
     */
    public ArrayList<Location> getAllLocations() {
        ArrayList<Location> locationArrayList = new ArrayList<>();
        // Descending order puts the highest loc_id first; with ids 1, 2 and 3 stored, the list is
        // 3, 2, 1.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_LOCATION + " order by "+ KEY_LOC_ID+" desc";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Location location = new Location();
                // These positions follow the CREATE TABLE order, from loc_id at 0 to zone count at
                // 8.
                location.setId(cursor.getInt(0));
                location.setName(cursor.getString(1));
                location.setPhoneNumber(cursor.getString(2));
                location.setPass(cursor.getString(3));
                location.setDeviceModel(cursor.getString(4));
                location.setSimType(cursor.getInt(5));
                location.setReport(cursor.getInt(6));
                location.setPortCount(cursor.getInt(7));
                location.setZoneCount(cursor.getInt(8));
                locationArrayList.add(location);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database so no result set outlives the connection.
        cursor.close();
        db.close();
        return locationArrayList;
    }

    /**
     * Returns null when no location has this id, so callers must check before use.
     */
    public Location getLocation(int id) {
        Location location = null;
        // The int id is written straight into the SQL as a number, so no quoting or binding is
        // involved.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_LOCATION + " WHERE " + KEY_LOC_ID + "=" + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            location = new Location();
            location.setId(cursor.getInt(0));
            location.setName(cursor.getString(1));
            location.setPhoneNumber(cursor.getString(2));
            location.setPass(cursor.getString(3));
            location.setDeviceModel(cursor.getString(4));
            location.setSimType(cursor.getInt(5));
            location.setReport(cursor.getInt(6));
            location.setPortCount(cursor.getInt(7));
            location.setZoneCount(cursor.getInt(8));
        }
        cursor.close();
        db.close();
        return location;
    }

    /**
     * Returns the ports of one location in table order, or an empty list when there are none.
     */
    public ArrayList<Port> getPorts(int locationId) {
        ArrayList<Port> portArrayList = new ArrayList<>();
        // The id is quoted as text, but port_location_id has INTEGER affinity, so SQLite converts
        // '7' to 7 before comparing and the match is numeric.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_PORTS + " WHERE " + KEY_PORT_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Port port = new Port();
                // Index 0, the row key, is skipped. The port's own id starts at index 1.
                port.setId(cursor.getInt(1));
                port.setLocationID(cursor.getInt(2));
                port.setName(cursor.getString(3));
                // Only a stored 1 gives true; any other value, including 0, gives false.
                port.setSelected(cursor.getInt(4) == 1);
                port.setStatus(cursor.getInt(5));
                portArrayList.add(port);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return portArrayList;
    }

    /**
     * Returns the zones of one location, or an empty list when none exist.
     */
    public ArrayList<Zone> getZones(int locationId) {
        ArrayList<Zone> zoneArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_ZONES + " WHERE " + KEY_ZONE_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Zone zone = new Zone();
                zone.setId(cursor.getInt(1));
                zone.setLocationID(cursor.getInt(2));
                zone.setName(cursor.getString(3));
                // Every zone read back is marked selected. No column supplies this flag.
                zone.setSelected(true);
                zoneArrayList.add(zone);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return zoneArrayList;
    }

    /**
     * Returns the remotes of one location, each with its active flag and name.
     */
    public ArrayList<Remote> getRemotes(int locationId) {
        ArrayList<Remote> remoteArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_REMOTES + " WHERE " + KEY_REMOTES_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Remote remote = new Remote();
                remote.setId(cursor.getInt(1));
                remote.setLocationID(cursor.getInt(2));
                // The flag is read from index 3 and the name from index 4, matching the remotes
                // CREATE TABLE order, which differs from the port table's.
                remote.setSelected(cursor.getInt(3) == 1);
                // Verbose log of each flag as read, matching the one written in addRemotes.
                Log.v("getRemotes","" + remote.isSelected());
                remote.setName(cursor.getString(4));
                remoteArrayList.add(remote);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return remoteArrayList;
    }

    /**
     * Returns null when the location has no installer row. When it has several, only the first row
     * the cursor returns is used.
     */
    public Installer getInstaller(int locationId) {
        Installer installer = null;
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_INSTALLER + " WHERE " + KEY_INSTALLER_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            installer = new Installer();
            // Index 1 is the location and index 2 is the name, because this table has no per-item
            // id column.
            installer.setLocationID(cursor.getInt(1));
            installer.setName(cursor.getString(2));
        }
        cursor.close();
        db.close();
        return installer;
    }

    /**
     * Returns the call-memory entries for a location, each marked selected.
     */
    public ArrayList<Memory> getMemoryCall(int locationId) {
        ArrayList<Memory> memoryArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_MEMORY_CALL + " WHERE " + KEY_MEMORY_CALL_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Memory memory = new Memory();
                memory.setId(cursor.getInt(1));
                memory.setLocationID(cursor.getInt(2));
                memory.setPhone(cursor.getString(3));
                // Every entry read here is flagged selected, whatever its phone text.
                memory.setSelected(true);
                memoryArrayList.add(memory);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return memoryArrayList;
    }

    /**
     * Mirrors getMemoryCall but reads the SMS table, so its ids and phones come from addMemorySMS
     * and updateMemorySMS.
     */
    public ArrayList<Memory> getMemorySMS(int locationId) {
        ArrayList<Memory> memoryArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_MEMORY_SMS + " WHERE " + KEY_MEMORY_SMS_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Memory memory = new Memory();
                memory.setId(cursor.getInt(1));
                memory.setLocationID(cursor.getInt(2));
                memory.setPhone(cursor.getString(3));
                memory.setSelected(true);
                memoryArrayList.add(memory);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return memoryArrayList;
    }

    /**
     * Returns the access entries for a location, with both flags rebuilt from their stored
     * integers.
     */
    public ArrayList<MemoryAccess> getMemoryAccess(int locationId) {
        ArrayList<MemoryAccess> memoryAccessArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_MEMORY_ACCESS + " WHERE " + KEY_MEMORY_ACCESS_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MemoryAccess memoryAccess = new MemoryAccess();
                memoryAccess.setId(cursor.getInt(1));
                memoryAccess.setLocationID(cursor.getInt(2));
                // Control and report are each true only when the stored value is exactly 1.
                memoryAccess.setControl(cursor.getInt(3) == 1);
                memoryAccess.setReport(cursor.getInt(4) == 1);
                memoryAccessArrayList.add(memoryAccess);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return memoryAccessArrayList;
    }

    /**
     * Returns all timer entries for one location, or an empty list.
     */
    public ArrayList<TimeSetting> getTimerSetting(int locationId) {
        ArrayList<TimeSetting> timeSettingArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_TIME_SETTING + " WHERE " + KEY_TIMER_SETTING_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TimeSetting timeSetting = new TimeSetting();
                timeSetting.setId(cursor.getInt(1));
                timeSetting.setLocationID(cursor.getInt(2));
                timeSetting.setActionType(cursor.getInt(3));
                timeSetting.setValidation(cursor.getInt(4));
                // The time comes back as the same text that addTimeSetting or updateTimerSetting
                // stored.
                timeSetting.setTime(cursor.getString(5));
                timeSettingArrayList.add(timeSetting);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return timeSettingArrayList;
    }

    /**
     * Returns null when the location has no panel-setting row; otherwise it builds the object from
     * the first row.
     */
    public PanelSetting getPanelSetting(int locationId) {
        PanelSetting panelSetting = null;
        String selectQuery = "SELECT * FROM " + TABLE_NAME_PANEL_SETTING + " WHERE " + KEY_PANEL_SETTING_LOCATION_ID + " = '" + locationId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            panelSetting = new PanelSetting();
            panelSetting.setLocationID(cursor.getInt(1));
            // The alert flag is true only when the stored integer is 1.
            panelSetting.setAlert(cursor.getInt(2) == 1);
            // The single-alert column is read with getString, which renders a stored integer as
            // its decimal text; a stored 1 arrives as "1".
            panelSetting.setSingleAlert(cursor.getString(3));
            panelSetting.setDuration(cursor.getString(4));
        }
        cursor.close();
        db.close();
        return panelSetting;
    }

    /**
     * Rewrites every column except loc_id for the row with this id. If no row matches, nothing is
     * changed and no row is inserted.
     */
    public void updateLocation(Location location) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LOC_NAME, location.getName());
        values.put(KEY_LOC_PHONE_NUMBER, location.getPhoneNumber());
        values.put(KEY_LOC_PASS, location.getPass());
        values.put(KEY_LOC_DEVICE_MODEL, location.getDeviceModel());
        values.put(KEY_LOC_SIM_TYPE, location.getSimType());
        values.put(KEY_LOC_REPORT, location.getReport());
        values.put(KEY_LOC_PORT_COUNT, location.getPortCount());
        values.put(KEY_LOC_ZONE_COUNT, location.getZoneCount());
        // The id is quoted, but numeric affinity on loc_id makes '5' match the row with loc_id 5.
        db.update(TABLE_NAME_LOCATION, values, KEY_LOC_ID + "='" + location.getId() + "'", null);
        db.close();
    }

    /**
     * Changes only the SIM type and report columns, so name, phone, password, model and counts
     * keep their stored values.
     */
    public void updateExtraLocation(Location location) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LOC_SIM_TYPE, location.getSimType());
        values.put(KEY_LOC_REPORT, location.getReport());
        db.update(TABLE_NAME_LOCATION, values, KEY_LOC_ID + "='" + location.getId() + "'", null);
        db.close();
    }

    /**
     * Changes only the password column of the matching location.
     */
    public void updateLocationPass(Location location) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LOC_PASS, location.getPass());
        db.update(TABLE_NAME_LOCATION, values, KEY_LOC_ID + "='" + location.getId() + "'", null);
        db.close();
    }

    /**
     * Matches on location id and port id together because port ids repeat across locations;
     * location 2, port 3 updates only that port. A missing row is not created.
     */
    public void updatePort(Port port) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_PORT_NAME, port.getName());
        values.put(KEY_PORT_SELECTED, port.isSelected());
        values.put(KEY_PORT_STATUS, port.getStatus());
        db.update(TABLE_NAME_PORTS, values, KEY_PORT_LOCATION_ID + "='" + port.getLocationID() + "' and " + KEY_PORT_ID + "='" + port.getId() + "'", null);
        db.close();
    }

    /**
     * Only the zone name is rewritten. The match uses the same location-plus-id pair as
     * updatePort.
     */
    public void updateZone(Zone zone) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ZONE_NAME, zone.getName());
        db.update(TABLE_NAME_ZONES, values, KEY_ZONE_LOCATION_ID + "='" + zone.getLocationID() + "' and " + KEY_ZONE_ID + "='" + zone.getId() + "'", null);
        db.close();
    }

    /**
     * Matches on location alone, so every installer row of that location receives the new name.
     */
    public void updateInstaller(Installer installer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_INSTALLER_NAME, installer.getName());
        db.update(TABLE_NAME_INSTALLER, values, KEY_INSTALLER_LOCATION_ID + "='" + installer.getLocationID() + "'", null);
        db.close();
    }

    /**
     * Changes only the name, leaving the active flag untouched; updateRemoteActivation does the
     * reverse.
     */
    public void updateRemoteName(Remote remote) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_REMOTES_NAME, remote.getName());
        db.update(TABLE_NAME_REMOTES, values, KEY_REMOTES_LOCATION_ID + "='" + remote.getLocationID() + "' and " + KEY_REMOTES_ID + "='" + remote.getId() + "'", null);
        db.close();
    }

    /**
     * Writes the selected state into the active column as 1 or 0, for the one remote matching
     * location and id.
     */
    public void updateRemoteActivation(Remote remote) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_REMOTES_ACTIVE, remote.isSelected());
        db.update(TABLE_NAME_REMOTES, values, KEY_REMOTES_LOCATION_ID + "='" + remote.getLocationID() + "' and " + KEY_REMOTES_ID + "='" + remote.getId() + "'", null);
        db.close();
    }

    /**
     * Rewrites the phone of one call entry found by location and memory id.
     */
    public void updateMemoryCall(Memory memory) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MEMORY_CALL_PHONE, memory.getPhone());
        db.update(TABLE_NAME_MEMORY_CALL, values, KEY_MEMORY_CALL_LOCATION_ID + "='" + memory.getLocationID() + "' and " + KEY_MEMORY_CALL_ID + "='" + memory.getId() + "'", null);
        db.close();
    }

    /**
     * Rewrites the phone of one SMS entry. Call entries with the same id are not affected.
     */
    public void updateMemorySMS(Memory memory) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MEMORY_SMS_PHONE, memory.getPhone());
        db.update(TABLE_NAME_MEMORY_SMS, values, KEY_MEMORY_SMS_LOCATION_ID + "='" + memory.getLocationID() + "' and " + KEY_MEMORY_SMS_ID + "='" + memory.getId() + "'", null);
        db.close();
    }

    /**
     * Rewrites both flags of one access entry found by location and id.
     */
    public void updateMemoryAccess(MemoryAccess memoryAccess) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MEMORY_ACCESS_CONTOL, memoryAccess.isControl());
        values.put(KEY_MEMORY_ACCESS_REPORT, memoryAccess.isReport());
        db.update(TABLE_NAME_MEMORY_ACCESS, values, KEY_MEMORY_ACCESS_LOCATION_ID + "='" + memoryAccess.getLocationID() + "' and " + KEY_MEMORY_ACCESS_ID + "='" + memoryAccess.getId() + "'", null);
        db.close();
    }

    /**
     * Rewrites action type, validation and time for one timer entry, keeping its id and location.
     */
    public void updateTimerSetting(TimeSetting timeSetting) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TIMER_SETTING_ACTION_TYPE, timeSetting.getActionType());
        values.put(KEY_TIMER_SETTING_ACTION_VALIDATION, timeSetting.getValidation());
        values.put(KEY_TIMER_SETTING_TIME, timeSetting.getTime());
        db.update(TABLE_NAME_TIME_SETTING, values, KEY_TIMER_SETTING_LOCATION_ID + "='" + timeSetting.getLocationID() + "' and " + KEY_TIMER_SETTING_ID + "='" + timeSetting.getId() + "'", null);
        db.close();
    }

    /**
     * Matches on location alone, so every panel-setting row of that location gets the same values.
     */
    public void updatePanelSetting(PanelSetting panelSetting) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_PANEL_SETTING_ALERT, panelSetting.isAlert());
        values.put(KEY_PANEL_SETTING_SINGLE_ALERT, panelSetting.isSingleAlert());
        values.put(KEY_PANEL_SETTING_ALERT_DURATION, panelSetting.getDuration());
        db.update(TABLE_NAME_PANEL_SETTING, values, KEY_PANEL_SETTING_LOCATION_ID + "='" + panelSetting.getLocationID() + "'", null);
        db.close();
    }

    // Deletes the location together with all rows that belong to it
    public void removeLocation(int id) {
        // The location row is deleted first, then the rows of each of the nine other tables. Each
        // delete runs on its own, so if one throws, the deletes before it stay applied.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_LOCATION, KEY_LOC_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.delete(TABLE_NAME_PORTS, KEY_PORT_LOCATION_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.delete(TABLE_NAME_ZONES, KEY_ZONE_LOCATION_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.delete(TABLE_NAME_REMOTES, KEY_REMOTES_LOCATION_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.delete(TABLE_NAME_MEMORY_CALL, KEY_MEMORY_CALL_LOCATION_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.delete(TABLE_NAME_MEMORY_SMS, KEY_MEMORY_SMS_LOCATION_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.delete(TABLE_NAME_INSTALLER, KEY_INSTALLER_LOCATION_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.delete(TABLE_NAME_MEMORY_ACCESS, KEY_MEMORY_ACCESS_LOCATION_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.delete(TABLE_NAME_TIME_SETTING, KEY_TIMER_SETTING_LOCATION_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.delete(TABLE_NAME_PANEL_SETTING, KEY_PANEL_SETTING_LOCATION_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Deletes the one timer entry matching both location id and timer id. Both values are bound as
     * strings and compared numerically through column affinity.
     */
    public void removeTimerSetting(TimeSetting timeSetting) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_TIME_SETTING, KEY_TIMER_SETTING_LOCATION_ID + " = ? and "+KEY_TIMER_SETTING_ID+" = ?",
                new String[]{String.valueOf(timeSetting.getLocationID()),String.valueOf(timeSetting.getId())});
        db.close();
    }

    /**
     * Deletes every port of the location but leaves the location row, including its port count,
     * and all other tables as they are.
     */
    public void removePorts(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_PORTS, KEY_PORT_LOCATION_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Empties all ten tables but keeps their schema and the stored version. Unlike the other data
     * methods, it leaves the database open.
     */
    public void removeAllTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME_LOCATION);
        db.execSQL("delete from " + TABLE_NAME_PORTS);
        db.execSQL("delete from " + TABLE_NAME_ZONES);
        db.execSQL("delete from " + TABLE_NAME_REMOTES);
        db.execSQL("delete from " + TABLE_NAME_MEMORY_CALL);
        db.execSQL("delete from " + TABLE_NAME_MEMORY_SMS);
        db.execSQL("delete from " + TABLE_NAME_INSTALLER);
        db.execSQL("delete from " + TABLE_NAME_MEMORY_ACCESS);
        db.execSQL("delete from " + TABLE_NAME_TIME_SETTING);
        db.execSQL("delete from " + TABLE_NAME_PANEL_SETTING);
    }

    /**
     * getWritableDatabase returns the helper's database, opening it and running onCreate or
     * onUpgrade if needed. The isOpen check then closes it.
     */
    public void closeDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }
}
