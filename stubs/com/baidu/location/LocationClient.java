// Stand-in for the Baidu location SDK (com.baidu.location), whose positioning needs Baidu's servers: it hands on
// to the platform LocationManager, reporting its last known fix (GPS or network) to the listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation lastLocation;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The Baidu client keeps locating every scan span after start; this stub reports once per
     * start or requestLocation call and never repeats.
     */
    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    /**
     * Reads the platform's last known fix, GPS first when the option opens it, and tells the listeners on the
     * main thread. Without a fix (or the permission) the location carries TypeCriteriaException.
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        final BDLocation location = new BDLocation();
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                if (option.openGps || option.locationMode == LocationClientOption.LocationMode.Device_Sensors) {
                    // Only the platform's cached last-known fix is read, with no new positioning
                    // request, so a device with no cached fix always yields TypeCriteriaException.
                    fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (fix != null) {
                        location.setLocType(BDLocation.TypeGpsLocation);
                    }
                }
                if (fix == null) {
                    fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (fix != null) {
                        location.setLocType(BDLocation.TypeNetWorkLocation);
                    }
                }
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix != null) {
            // Coordinates stay as the platform gives them (WGS-84), while the Baidu SDK converts
            // them to the coordinate type set in the option.
            location.setLatitude(fix.getLatitude());
            location.setLongitude(fix.getLongitude());
            lastLocation = location;
        }
        final List<BDLocationListener> targets;
        synchronized (this) {
            targets = new ArrayList<>(listeners);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }
}
