/*
 * Handles the result of posting one signed batch of offline play events. Success needs no action.
 * An error merges the batch back into the events stored under "off_line_play_statistic_upload", so
 * the next OffLinePostTask run sends them again. pendingData is the batch as JSON and
 * pendingEvents is the same batch as a list.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

final class FailedUploadCallback implements IDataCallBack<Object> {
    final BaseSharedPreferencesUtil prefs;
    final String pendingData;
    final List pendingEvents;

    FailedUploadCallback(BaseSharedPreferencesUtil prefs, String pendingData, List pendingEvents) {
        this.prefs = prefs;
        this.pendingData = pendingData;
        this.pendingEvents = pendingEvents;
    }

    @Override
    public void onSuccess(@Nullable Object object) {
    }

    @Override
    public void onError(int i, String s) {
        // Keep the failed events so they are retried with the next upload
        String storedValue = prefs.getString("off_line_play_statistic_upload");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        if (TextUtils.isEmpty(storedValue)) {
            // Nothing is stored yet, so the batch's own JSON becomes the whole stored list.
            prefs.saveString("off_line_play_statistic_upload", pendingData);
        } else {
            List stored = gson.fromJson(storedValue, new StoredStatisticReadToken(this).getType());
            if (!ToolUtil.isEmptyCollects(stored)) {
                stored.addAll(pendingEvents);
            } else {
                // The stored text parsed to null or an empty list, so a fresh list is started that
                // holds only this batch.
                stored = new ArrayList();
                stored.addAll(pendingEvents);
            }
            prefs.saveString("off_line_play_statistic_upload", gson.toJson(stored, new RetryStatisticListToken(this).getType()));
        }
    }
}
