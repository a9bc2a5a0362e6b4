/*
 * Model that pairs an id and a location id with two permission flags, control and report. The is
 * getters return each flag as 1 or 0 instead of a boolean, so callers get integer values.
 */
package com.smart.electronics.Activity.Activity.model;

public class MemoryAccess {

    int id;
    int locationID;
    boolean control, report;

    public int isReport() {
        return report?1:0;
    }


    public void setReport(boolean report) {
        this.report = report;
    }

    public int isControl() {

        return control?1:0;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    public MemoryAccess() {
    }

    /**
     * The arguments put report before control, the reverse of the order in the field declaration.
     */
    public MemoryAccess(int id, int locationID, boolean report, boolean control) {
        this.id = id;
        this.locationID = locationID;
        this.control=control;
        this.report=report;
    }


    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
