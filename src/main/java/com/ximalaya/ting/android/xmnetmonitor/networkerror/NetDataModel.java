/*
 * Gson-serialized batch: a time window plus per-domain and per-service counts.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkerror;

import java.util.ArrayList;
import java.util.List;

public class NetDataModel {
    long timeEnd;
    long timeStart;
    List<NetworkErrorModel> net_error_data = new ArrayList<>();
}
