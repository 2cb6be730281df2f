package com.ximalaya.ting.android.routeservice.service.history;

import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.routeservice.base.IService;

/**
 * Keeps the play history in step with the server's copy.
 */
public interface ICloudyHistory extends IService {

    void syncCloudHistory(boolean syncAfterDelete);

    void deletePlayHistory(HistoryModel removeModel);

    void clearAllPlayHistory(boolean fullFunction);
}
