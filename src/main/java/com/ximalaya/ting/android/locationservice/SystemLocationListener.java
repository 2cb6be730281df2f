/*
 * Platform LocationListener used by LocationService's network-provider request. On an update it
 * first passes the location to the callback's onNetLocation, then removes itself from the
 * LocationManager and saves the coordinates, so each request handles one update.
 */
package com.ximalaya.ting.android.locationservice;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

class SystemLocationListener implements LocationListener
{
    final LocationService service;

    SystemLocationListener(LocationService service)
    {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location aLucidLocation)
    {
        if(this.service.callback != null)
        {
            this.service.callback.onNetLocation(aLucidLocation);
        }
        // Uses service.context, which requestNetworkLocation sets if it is null before registering
        // this listener.
        LocationManager locationManager = (LocationManager)service.context.getSystemService("location");
        if(locationManager != null)
        {
                locationManager.removeUpdates(this.service.systemListener);
        }
        this.service.saveLocation(aLucidLocation.getLongitude(),aLucidLocation.getLatitude());


    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle)
    {
        // Status and provider changes are only logged.
        Log.i("3", "");
    }

    @Override
    public void onProviderEnabled(String s)
    {
        Log.i("4", "");
    }

    @Override
    public void onProviderDisabled(String s)
    {
        Log.i("5", "");
    }

}
