/*
 * Each kind of record has its own post method. postXdcsJsonData sends raw JSON to a given url and
 * answers through the callback, and shouldPostThisXdcsInfo answers whether a url's data should be
 * sent.
 */
package com.ximalaya.ting.android.routeservice.service.xdcs;

import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsRecord;
import com.ximalaya.ting.android.routeservice.base.IService;

/**
 * Posts the app's statistics records (errors, traffic, offline data) to the collection server.
 */
public interface IXdcsPost extends IService {

    boolean getItemSettingValue();

    void postOfflineData(XdcsRecord record);

    void postError(XdcsRecord record);

    void postIting(XdcsRecord record, boolean allowToDb);

    void postTraffic(XdcsRecord record);

    void postXdcsJsonData(String url, String data, IPostCallback<String> callback);

    boolean shouldPostThisXdcsInfo(String url);

    void statErrorToXDCS(String tipType, String msg);
}
