/*
 * Holds one lazily requested value and passes changes on to DataObserve listeners. getData and
 * observe call request only while the value is null and no request is in flight. request here only
 * sets isBusy; setData clears it, stores the value and notifies every registered observer.
 */
package com.ximalaya.ting.android.host.data;

import java.util.HashSet;

public class GetData<D> {
    public volatile D mData;
    protected volatile boolean isBusy = false;
    protected HashSet<DataObserve<D>> mDataObserves;

    private void prepareSet() {
        if (mDataObserves == null) {
            mDataObserves = new HashSet<>();
        }
    }

    public D getData() {
        if (mData == null && !isBusy) {
            request();
        }

        return mData;
    }

    public void notifyDataChange(D data) {
        prepareSet();
        for (DataObserve<D> dataObserve : mDataObserves) {
            dataObserve.update(data);
        }
    }

    /**
     * A late observer gets the cached value at once, and is also notified of later setData calls.
     */
    public void observe(DataObserve<D> dataObserve) {
        if (mData != null) {
            dataObserve.update(mData);
        }
        prepareSet();
        mDataObserves.add(dataObserve);
        if (mData == null && !isBusy) {
            request();
        }
    }

    public void removeObserve(DataObserve<D> dataObserve) {
        if (mDataObserves != null) {
            mDataObserves.remove(dataObserve);
        }
    }

    protected void request() {
        if (isBusy) {
            return;
        }
        isBusy = true;
    }

    public void setData(D data) {
        isBusy = false;
        // A null or identical reference ends here without notifying; equal but distinct objects
        // still notify.
        if (data == mData) {
            return;
        }

        mData = data;
        notifyDataChange(data);
    }
}
