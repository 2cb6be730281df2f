/*
 * Owns one LocationClient, created in the constructor with a battery-saving default option, and
 * gives LocationService start, stop, option and listener control over it. start, stop and
 * getLastLocation hold the shared lock and check whether the client is running, so repeated start
 * or stop calls do nothing. setOption stops a running client before it applies the new option and
 * does not restart it, so start must be called again afterwards.
 */
package com.ximalaya.ting.android.locationservice;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * @see LocationService
 */

public class BaiduLocator
{
    /**
     * Despite its name, this field holds the LocationClient itself, and every other method acts on
     * it.
     */
    private LocationClient defaultOption = null;

    /**
     * Holds the default option, built on first use and cached, so getDefaultOption returns the
     * same instance on every call.
     */
    private LocationClientOption defaultOption2 = null;
    /**
     * Holds the last option passed to setOption. It stays null until setOption is called, so
     * getOption never reports the default option.
     */
    private LocationClientOption option = null;
    private final Object lock = new Object();
    private Context context;

    public BaiduLocator(Context context)
    {
        this.context = context;

        // A new object's field is null, so each BaiduLocator creates its own client and applies
        // the default option to it.
        if(this.defaultOption == null)
        {
            synchronized(this.lock)
            {
                if(this.defaultOption == null)
                {
                    this.defaultOption = new LocationClient(context);
                    this.defaultOption.setLocOption(this.getDefaultOption());
                }
                return;
            }
        }
    }

    public boolean registerListener(BDLocationListener listener)
    {
        boolean b = false;
        // A null listener registers nothing and makes the method return false.
        if(listener != null)
        {
            this.defaultOption.registerLocationListener(listener);
            b = true;
        }
        return b;
    }

    public BDLocation getLastLocation()
    {
        BDLocation location = null;
        synchronized(this.lock)
        {
            if(this.defaultOption != null)
            {
                location = this.defaultOption.getLastKnownLocation();
            }
        }
        return location;
    }

    public LocationClientOption getOption()
    {
        return this.option;
    }

    public void start()
    {
        synchronized(this.lock)
        {
            XmLogger2.log("Location", "定位开始 ------");
            // The client starts only when it is not already running. The offline message is just a
            // log line: the client is started with or without a network.
            if(this.defaultOption != null && this.defaultOption.isStarted() == false)
            {
                this.defaultOption.start();
                if(!NetworkType.isConnected(this.context))
                {
                    XmLogger2.log("Location", "没有网络，离线定位");
                }
            }
        }
    }

    public void stop()
    {
        synchronized(this.lock)
        {
            if(this.defaultOption != null && this.defaultOption.isStarted() == true)
            {
                this.defaultOption.stop();
            }
        }
    }

    public boolean setOption(LocationClientOption option)
    {
        boolean b = false;
        if(option != null)
        {
            // A running client is stopped before the option is swapped, and it is not restarted
            // here.
            if(this.defaultOption.isStarted()) {
                this.defaultOption.stop();
            }
            this.option = option;
            this.defaultOption.setLocOption(option);
            b = true;
        }
        return b;
    }

    public void unregisterListener(BDLocationListener listener)
    {
        if(listener != null)
        {
            this.defaultOption.unRegisterLocationListener(listener);
        }
    }

    public LocationClientOption getDefaultOption()
    {
        // The option is built once: battery-saving mode, gcj02 coordinates and a 3000 ms scan
        // span. Address info ends up on, because the later setIsNeedAddress(true) overrides the
        // earlier false. GPS, direction, location description, POI list, altitude and simulated
        // GPS are all off.
        if(this.defaultOption2 == null)
        {
            this.defaultOption2 = new LocationClientOption();
            this.defaultOption2.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            this.defaultOption2.setCoorType("gcj02");
            this.defaultOption2.setScanSpan(3000);
            this.defaultOption2.setIsNeedAddress(false);
            this.defaultOption2.setOpenGps(false);
            this.defaultOption2.setLocationNotify(true);
            this.defaultOption2.setIsNeedAddress(true);
            this.defaultOption2.setIsNeedLocationDescribe(false);
            this.defaultOption2.setNeedDeviceDirect(false);
            this.defaultOption2.setIgnoreKillProcess(false);
            this.defaultOption2.setIsNeedLocationDescribe(false);
            this.defaultOption2.setIsNeedLocationPoiList(false);
            this.defaultOption2.SetIgnoreCacheException(false);
            this.defaultOption2.setEnableSimulateGps(false);
            this.defaultOption2.setIsNeedAltitude(false);
        }
        return this.defaultOption2;
    }


}
