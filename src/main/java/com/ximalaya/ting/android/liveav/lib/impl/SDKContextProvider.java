/*
 * Supplies the SDK with its runtime context: the Application passed in and a fixed log file size
 * of 5000000. The log hook, log path, library path and sub-log folder are all returned as null.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;

class SDKContextProvider implements ZegoLiveRoom.SDKContextEx {
    final Application appContext;

    final ZegoAvServiceImpl service;

    SDKContextProvider(ZegoAvServiceImpl service, Application appContext) {
        this.service = service;
        this.appContext = appContext;
    }

    @NonNull
    @Override
    public Application getAppContext() {
        // getAppContext is declared NonNull, so the constructor must not receive a null
        // Application.
        return appContext;
    }

    @Override
    public long getLogFileSize() {
        // This fixed value is the only log setting supplied that is not null.
        return 5000000;
    }

    @Override
    public IZegoLogHookCallback getLogHookCallback() {
        return null;
    }

    @Override
    public String getLogPath() {
        return null;
    }

    @Override
    public String getSoFullPath() {
        return null;
    }

    @Override
    public String getSubLogFolder() {
        return null;
    }
}
