/*
 * Mutable record of one remote: id, owning location, name and a selected flag. The constructors
 * take id and location together with a name, a flag, or both. The one that takes only the flag
 * leaves name null.
 */
package com.smart.electronics.Activity.Activity.model;

public class Remote {

    int id;
    int locationID;
    String name;
    boolean selected;

    public Remote() {
    }

    public Remote(int id, int locationID, String name) {
        this.id = id;
        this.locationID = locationID;
        this.name = name;
    }

    public Remote(int id, int locationID, boolean selected) {
        this.id = id;
        this.locationID = locationID;
        this.selected = selected;
    }

    public Remote(int id, int locationID, String name, boolean selected) {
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

    /**
     * Returns 1 when selected and 0 otherwise, not a boolean.
     */
    public int isSelected() {
        return selected?1:0;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
