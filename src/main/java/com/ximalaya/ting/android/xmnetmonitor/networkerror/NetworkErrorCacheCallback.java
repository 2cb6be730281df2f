/*
 * FileCache callback for NetworkErrorDataManager that validates cached JSON batches, merges an old
 * batch into a new one, and uploads a batch. Merging folds cached entries into the incoming
 * NetDataModel by matching domain and service and summing counts and error types. The class works
 * through the manager's package-private state: moduleLogger for logging, firstRecordTime for the
 * upload window, and verifyEnabled and comparisonModels for diagnostic comparison of merged and
 * uploaded data against in-memory totals.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkerror;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmnetmonitor.filecache.FileCache;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class NetworkErrorCacheCallback implements FileCache.FileCacheCallBack {

    final NetworkErrorDataManager manager;

    NetworkErrorCacheCallback(NetworkErrorDataManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean checkIfValid(String array) {
        // Valid means Gson can parse the string as a NetDataModel; the parsed object itself is
        // thrown away.
        try {
            Gson gson = new Gson();
            gson.fromJson(array, NetDataModel.class);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String mergeToFileCache(String originData, String newData) {
        // Returns the merged JSON when both batches have entries, originData when only it has
        // entries, newData when only it has entries, an empty string when neither has entries, and
        // null on any exception.
        try {
            Gson gson = new Gson();
            NetDataModel netDataModel = gson.fromJson(originData, NetDataModel.class);
            NetDataModel newNet = gson.fromJson(newData, NetDataModel.class);
            if (netDataModel.net_error_data != null && netDataModel.net_error_data.size() > 0) {
                if (newNet.net_error_data != null && newNet.net_error_data.size() > 0) {
                    for (NetworkErrorModel networkErrorModel : netDataModel.net_error_data) {
                        boolean include = false;
                        for (NetworkErrorModel newModel : newNet.net_error_data) {
                            // An entry matches only when both domain and service are equal; the
                            // first match in the new list takes the counts.
                            if (networkErrorModel.domain.equals(newModel.domain)) {
                                if (networkErrorModel.service.equals(newModel.service)) {
                                    // Example: cached a.com/svc with success 3, error 1 and
                                    // [timeout:1], merged into new a.com/svc with success 1, error
                                    // 2 and [timeout:1, 500:1], gives success 4, error 3 and
                                    // [timeout:2, 500:1]. Protocol and ipType stay as in the new
                                    // entry.
                                    newModel.errorNum += networkErrorModel.errorNum;
                                    newModel.successNum += networkErrorModel.successNum;
                                    if (newModel.errorTypes == null || newModel.errorTypes.size() == 0) {
                                        // When the new entry has no error types, it takes the
                                        // cached entry's list object as is.
                                        newModel.errorTypes = networkErrorModel.errorTypes;
                                    } else {
                                        if (networkErrorModel.errorTypes != null && networkErrorModel.errorTypes.size() > 0) {
                                            for (NetworkErrorModel.ErrorType e1 : networkErrorModel.errorTypes) {
                                                boolean isEx = false;
                                                for (NetworkErrorModel.ErrorType errorType1 : newModel.errorTypes) {
                                                    // Error types match by their error string; cached
                                                    // types with no match are appended to the new entry.
                                                    if (e1.error.equals(errorType1.error)) {
                                                        errorType1.num += e1.num;
                                                        isEx = true;
                                                        break;
                                                    }
                                                }
                                                if (!isEx) {
                                                    newModel.errorTypes.add(e1);
                                                }
                                            }
                                        }
                                    }
                                    include = true;
                                    break;
                                }
                            }
                        }
                        // Cached entries with no domain and service counterpart are carried over
                        // into the new list.
                        if (!include) {
                            //add
                            newNet.net_error_data.add(networkErrorModel);
                        }
                    }
                    // Diagnostic only: the merged list is compared with the in-memory running
                    // totals and the result is logged, but the returned JSON is the same either
                    // way.
                    if (manager.verifyEnabled) {
                        //验证数据
                        if (manager.dataEquals(newNet.net_error_data, manager.comparisonModels)) {
                            XmLogger2.log("neterrorcache mergeToFileCache data  data data equal");
                        } else {
                            XmLogger2.log("not equal ");
                            XmLogger2.log("not equal originData " + originData);
                            XmLogger2.log("not equal newData " + newData);
                            XmLogger2.log("not equal mergedata " + gson.toJson(newNet.net_error_data));
                            XmLogger2.log("not equal hostDataListTest " + gson.toJson(manager.comparisonModels));
                        }
                    }
                    return gson.toJson(newNet);
                } else {
                    // The incoming batch is empty, so the cached data is kept unchanged.
                    return originData;
                }
            } else {
                if (newNet.net_error_data != null && newNet.net_error_data.size() > 0) {
                    return newData;
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a null domain, service or error string during matching, makes
            // the merge return null.
            return null;
        }
    }


    @Override
    public void upload(String originData) {
        // Without a logger nothing is sent and firstRecordTime is left as it is, so the window
        // keeps growing.
        if (manager.moduleLogger == null) {
            return;
        }

        try {
            Gson gson = new Gson();
            NetDataModel netDataModel = new Gson().fromJson(originData, NetDataModel.class);
            // The window runs from the first result recorded since the last upload to now,
            // replacing the times stored in the cache; resetting firstRecordTime to 0 lets the
            // next recorded result open a new window.
            netDataModel.timeStart = manager.firstRecordTime;
            netDataModel.timeEnd = System.currentTimeMillis();
            manager.firstRecordTime = 0;

            String putData = gson.toJson(netDataModel);
            NetworkErrorDataManager.UploadModel uploadModel = new NetworkErrorDataManager.UploadModel(putData);
            manager.moduleLogger.log("networkerror", "apm", "networkerror", uploadModel);

            // The comparison totals are cleared after every upload, whatever the outcome, so each
            // verification covers one upload window.
            if (manager.verifyEnabled) {
                //验证数据
                if (manager.dataEquals(netDataModel.net_error_data, manager.comparisonModels)) {
                    XmLogger2.log("neterrorcache  upload data  data data equal");
                }
                //清空数据
                manager.comparisonModels.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
