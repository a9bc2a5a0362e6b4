/*
 * Mutable report entry holding a number, plus date, time and description kept as strings. It has
 * only an empty constructor, so every field stays 0 or null until its setter is called.
 */
package com.smart.electronics.Activity.Activity.model;

public class Report {

    int number;
    String date, time, description;

    public Report() {
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
