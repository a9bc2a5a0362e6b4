/*
 * Plain holder pairing a name with the id of the location it belongs to. The empty constructor
 * leaves name null and locationID 0 until the setters run.
 */
package com.smart.electronics.Activity.Activity.model;

public class Installer {

    int locationID;
    String name;

    public Installer() {
    }

    public Installer(String name, int locationID) {
        this.name = name;
        this.locationID = locationID;
    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
