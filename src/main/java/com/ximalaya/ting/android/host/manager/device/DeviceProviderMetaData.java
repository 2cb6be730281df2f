package com.ximalaya.ting.android.host.manager.device;

import android.net.Uri;
import android.provider.BaseColumns;

public class DeviceProviderMetaData {

    /**
     * Three provider authorities (shared data, device content and device control) supply the host
     * part of the addresses below.
     */
    public final static String DEVICE_SHARE_DATA_HOST = "com.ximalaya.device.deviceSharedDataContentProvider";
    public final static String DEVICE_CONTENT_PROVIDER_HOST = "com.ximalaya.device.deviceContentProvider";
    public static final String DEVICE_CONTROL_PROVIDER_HOST = "com.ximalaya.device.deviceControlProvider";
    /**
     * This one is used as a host with no path, both as a parsed Uri (DEVICES_DATACHANGE_URI) and
     * as a plain String (URL_DATA_CHANGE).
     */
    public final static String DATA_CHANGE = "com.ximalaya.device.deviceContentProvider.dataChange";
    public final static String PAY_TRACK_PUSH = "pay_track_push";

    public final static Uri DEVICE_SHARE_DATA_BASE_URI = Uri.parse("content://" + DEVICE_SHARE_DATA_HOST);
    public final static Uri DEVICE_SHARE_DATA_CONTENT_URI = Uri.withAppendedPath(DEVICE_SHARE_DATA_BASE_URI, "sharedpreferences");
    public final static Uri DEVICES_DATACHANGE_URI = Uri.parse("content://" + DATA_CHANGE);


    /**
     * Two distinct type codes, 0 and 1, kept apart from the operation codes in
     * DeviceTableMetaData.
     */
    public final static int TypeDevice = 0;
    public final static int TypeStop = 1;

    /**
     * Stop, device list, exit, search, push and alarm stop go to the content-provider host, while
     * play, pause, seek and the two volume paths go to the control-provider host.
     */
    public final static String URL_STOP = "content://" + DEVICE_CONTENT_PROVIDER_HOST + "/stop";
    public final static String URL_DATA_CHANGE = "content://" + DATA_CHANGE;

    public final static String URL_GET_DEVICES = "content://" + DEVICE_CONTENT_PROVIDER_HOST + "/get_devices";
    public final static String URL_EXIT_APP = "content://" + DEVICE_CONTENT_PROVIDER_HOST + "/exitApp";
    public final static String URL_SEARCH = "content://" + DEVICE_CONTENT_PROVIDER_HOST + "/search";
    public final static String URL_STOP_SEARCH = "content://" + DEVICE_CONTENT_PROVIDER_HOST + "/stopSearch";
    public final static String URL_PUSH_VOICE = "content://" + DEVICE_CONTENT_PROVIDER_HOST + "/push";
    public final static String URL_CONTROL_PLAY = "content://" + DEVICE_CONTROL_PROVIDER_HOST + "/play";
    public final static String URL_CONTROL_PAUSE = "content://" + DEVICE_CONTROL_PROVIDER_HOST + "/pause";
    public final static String URL_ALARM_STOP = "content://" + DEVICE_CONTENT_PROVIDER_HOST + "/alarmStop";
    public final static String URL_SEEK_TO = "content://" + DEVICE_CONTROL_PROVIDER_HOST + "/" + "seek";
    public final static String URL_VOLUME_UP = "content://" + DEVICE_CONTROL_PROVIDER_HOST + "/" + "volumeUp";
    public final static String URL_VOLUME_DOWN = "content://" + DEVICE_CONTROL_PROVIDER_HOST + "/" + "volumeDown";


    /**
     * Column names, plus the _ID and _COUNT inherited from BaseColumns, and distinct operation
     * codes 1 to 9 that parallel the URL constants above, e.g. SEARCH is 2 alongside URL_SEARCH.
     */
    public static final class DeviceTableMetaData implements BaseColumns {

        public static final String DEVICE_UUID = "uuid";
        public static final String DEVICE_NAME = "name";
        public static final int GET_ALL_DEVICES = 1;
        public static final int SEARCH = 2;
        public static final int PUSH_VOICE = 3;
        public static final int PLAY = 4;
        public static final int PAUSE = 5;
        public static final int STOP = 6;
        public static final int STOP_SEARCH = 7;
        public static final int EXIT_APP = 8;
        public static final int ALARM_STOP = 9;
    }


}
