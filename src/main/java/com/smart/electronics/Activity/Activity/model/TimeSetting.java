/*
 * Mutable timer entry for a location: an id, int action type and validation codes whose meanings
 * are set by callers, and the time as a string. Only the empty constructor exists, so a fresh
 * instance has zeros and a null time until each setter runs.
 */
package com.smart.electronics.Activity.Activity.model;

public class TimeSetting {

    int id;
    int locationID;
    int actionType, validation;
    String time;

    public TimeSetting() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getValidation() {
        return validation;
    }

    public void setValidation(int validation) {
        this.validation = validation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
