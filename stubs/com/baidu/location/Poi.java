/*
 * Stand-in for the Baidu location SDK, written from this app's calls: one fix from the newest last
 * known location of Android's own LocationManager (device coordinates, address by Geocoder), or a
 * fix of type TypeCriteriaException when there is none.
 */
package com.baidu.location;

public class Poi {
    private final String id;
    private final String name;
    private final double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}
