/*
 * Holds one location record; toString passes the tag location and the city, null if unset, to
 * format.
 */
package com.tortemex.stats.model;

public class LocationRecord extends BaseRecord {

    private String city;

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        return format("location", city);
    }
}
