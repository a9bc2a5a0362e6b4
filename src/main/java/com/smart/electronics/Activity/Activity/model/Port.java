/*
 * Mutable record of one output: its id, owning location, name, selected flag and an int status
 * whose values are set by callers. Selection is stored as a boolean but read back as 1 or 0.
 */
package com.smart.electronics.Activity.Activity.model;

public class Port {

    int id;
    int locationID;
    String name;
    boolean selected;
    int status;

    public Port() {
    }

    public Port(int id, int locationID, String name, boolean selected, int status) {
        this.id = id;
        this.locationID = locationID;
        this.name = name;
        this.selected = selected;
        this.status = status;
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

    /**
     * Returns 1 when selected and 0 otherwise, not a boolean.
     */
    public int isSelected() {
        return selected?1:0;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
