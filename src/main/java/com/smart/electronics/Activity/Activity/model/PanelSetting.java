/*
 * Per-location panel settings: an alert flag plus duration, single-alert and remote-condition
 * values held as strings. isAlert converts the flag to 1 or 0, while isSingleAlert returns its
 * string unchanged.
 */
package com.smart.electronics.Activity.Activity.model;

public class PanelSetting {

    int locationID;
    boolean  alert ;
    String duration,singleAlert,remoteConditionStr;

    public String getRemoteConditionStr() {
        return remoteConditionStr;
    }

    public void setRemoteConditionStr(String remoteConditionStr) {
        this.remoteConditionStr = remoteConditionStr;
    }

    /**
     * Leaves remoteConditionStr null; that value is filled only through its setter.
     */
    public PanelSetting(int locationID, boolean alert, String singleAlert, String duration) {
        this.locationID = locationID;
        this.alert = alert;
        this.singleAlert=singleAlert;
        this.duration = duration;
    }


    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public int isAlert() {
        return alert?1:0;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public String isSingleAlert() {
        return singleAlert;
    }

    public void setSingleAlert(String singleAlert) {
        this.singleAlert = singleAlert;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Leaves every string null, locationID 0 and alert false until the setters are called.
     */
    public PanelSetting() {
    }
}
