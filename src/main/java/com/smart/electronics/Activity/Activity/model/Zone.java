/*
 * Mutable record of one zone: id, owning location, name and a selected flag. The four-argument
 * constructor chains to the three-argument one and then sets the flag, which otherwise starts
 * false. Unlike Port and Remote, isSelected here returns a boolean.
 */
package com.smart.electronics.Activity.Activity.model;

public class Zone {

    int id;
    int locationID;
    String name;
    boolean selected;

    public Zone() {
    }

    public Zone(int id, int locationID, String name) {
        this.id = id;
        this.locationID = locationID;
        this.name = name;
    }

    public Zone(int id, int locationID, String name, boolean selected) {
        this(id, locationID, name);
        this.selected = selected;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
