/*
 * Receives the result of a preload request for scroll records. Successful non-empty lists are
 * appended to the records of the shared PreLoadState. Success and failure are both forwarded to
 * that state's own callback whenever one is set.
 */
package com.ximalaya.ting.android.live.host.scrollroom.request;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.host.scrollroom.model.ScrollRecordList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/***类用途：预加载callback */
class PreLoadRecordsCallback implements IDataCallBack<ScrollRecordList> {

    /**
     * Holds the PreLoadState whose records list and callback this instance writes to; despite the
     * name, it is the state and not a callback.
     */
    final LiveScrollDataLoader.PreLoadState loadCallback;

    PreLoadRecordsCallback(LiveScrollDataLoader.PreLoadState preLoadState) {
        loadCallback = preLoadState;
    }

    @Override
    public void onSuccess(@Nullable ScrollRecordList object) {
        LiveLogger.info("LiveScrollDataLoader", "preLoadRecords success " + object);
        // Null or empty results add nothing but are still forwarded below; duplicates are not
        // filtered, so repeated preloads append again.
        if (!ToolUtil.isEmptyCollects(object)) {
            loadCallback.records.addAll(object);
        }

        if (loadCallback.callback != null) {
            loadCallback.callback.onSuccess(object);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (loadCallback.callback != null) {
            loadCallback.callback.onError(code, message);
        }

        // The debug toast follows the forward, so the state's callback is told of the error before
        // any toast work runs.
        CustomToast.showDebugFailToast("preLoadRecords " + message);
    }
}
