/*
 * Stand-in for the Baidu location SDK, written from this app's calls: one fix from the newest last
 * known location of Android's own LocationManager (device coordinates, address by Geocoder), or a
 * fix of type TypeCriteriaException when there is none.
 */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String addrType = "noaddr";
    String coorType = "gcj02";
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
