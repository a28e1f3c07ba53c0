/*
 * Stand-in for the Baidu location SDK, written from this app's calls: one fix from the newest last
 * known location of Android's own LocationManager (device coordinates, address by Geocoder), or a
 * fix of type TypeCriteriaException when there is none.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
