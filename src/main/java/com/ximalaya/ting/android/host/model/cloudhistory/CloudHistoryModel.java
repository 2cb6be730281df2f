/*
 * Holds one batch of cloud listen-history entries together with a syncPoint number. It only has
 * getters and setters, with no logic.
 */
package com.ximalaya.ting.android.host.model.cloudhistory;

import java.util.List;

public class CloudHistoryModel {

    private long syncPoint;
    private List<CloudHistroyListenModel> listenModels;

    public List<CloudHistroyListenModel> getListenModels() {
        return listenModels;
    }

    public long getSyncPoint() {
        return syncPoint;
    }

    public void setListenModels(List<CloudHistroyListenModel> listenModels) {
        this.listenModels = listenModels;
    }

    public void setSyncPoint(long syncPoint) {
        this.syncPoint = syncPoint;
    }


}
