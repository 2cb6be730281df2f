/*
 * Data callback that stores a fetched reason list in the shared cache under its complaint id when
 * a prefetch succeeds; a failed fetch leaves the cache untouched.
 */
package com.ximalaya.ting.android.main.complaint;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class ComplaintCacheCallback implements IDataCallBack<ComplaintItemList> {
    final int complaintId;

    ComplaintCacheCallback(int c) {
        complaintId = c;
    }

    @Override
    public void onSuccess(@Nullable ComplaintItemList result) {
        ComplaintFragment.cacheItemList(complaintId, result);
    }

    @Override
    public void onError(int code, String message) {
    }
}
