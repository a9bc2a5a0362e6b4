package com.smart.electronics.Activity.Activity.model;

public class Memory {

    int id;
    int locationID;
    String phone;
    boolean selected;

    public Memory() {
    }

    public Memory(int id, int locationID, String phone) {
        this.id = id;
        this.locationID = locationID;
        this.phone = phone;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
