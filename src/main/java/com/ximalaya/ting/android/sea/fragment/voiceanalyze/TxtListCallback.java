/*
 * Callback for the static requestTxtListIfEmpty fetch. It queues each result for saving on idle
 * and fills the shared cache, but it never notifies a view.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.VoiceRecordTxtList;

final class TxtListCallback implements IDataCallBack<VoiceRecordTxtList> {
    @Override
    public void onSuccess(@Nullable VoiceRecordTxtList object) {
        // 在UI线程空闲可以保存
        Looper.myQueue().addIdleHandler(new SaveTxtListIdleHandler(this, object));

        // Null or empty results leave whatever cache is already present.
        if (object != null && object.size() > 0) {
            VoiceRecordPresenter.cachedTxtList = object;
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
