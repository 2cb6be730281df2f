// Stand-in for the Baidu location SDK (com.baidu.location), whose positioning needs Baidu's servers: it hands on
// to the platform LocationManager, reporting its last known fix (GPS or network) to the listeners.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
