/*
 * Fans out parsed side-info models to registered receivers: raw JSON enters through either
 * receiveMediaSideInfoJson overload, the subclass's fromJson turns it into a T, and
 * receiveMediaSideInfo hands that T to each receiver in a lazily created set. onStop empties and
 * drops the set, so receivers must register again after it.
 */
package com.ximalaya.ting.android.live.lib.stream.medainfo.sideinfo;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.stream.medainfo.IMediaSideInfoManager;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseMediaSideInfoManager<T> implements IMediaSideInfoManager<T> {
    protected final Gson gson = new Gson();

    /**
     * Null until the first add and again after onStop; a HashSet, so adding the same receiver
     * twice keeps one entry, and delivery order is not fixed.
     */
    private Set<IMediaSideInfoReceiver<T>> receivers;

    @Override
    public void addMediaSideInfoReceiver(IMediaSideInfoReceiver<T> receiver) {
        if(receivers == null) {
            receivers = new HashSet<>();
        }
        receivers.add(receiver);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        if(receivers != null) {
            receivers.clear();
            receivers = null;
        }
    }

    @Override
    public void receiveMediaSideInfo(T info) {
        if(ToolUtil.isEmptyCollects(receivers)) {
            return;
        }

        for(IMediaSideInfoReceiver<T> receiver : receivers) {
            receiver.onRecMediaSideInfo(info);
        }
    }

    /**
     * Reads one side-info JSON text into the subclass's model.
     */
    public abstract T fromJson(String content);

    @Override
    public void receiveMediaSideInfoJson(String content) {
        // Parse errors and exceptions thrown by any receiver are caught and logged here, so a bad
        // payload never reaches the caller.
        try{
            T t = fromJson(content);
            receiveMediaSideInfo(t);
        }catch (Exception e) {
            LiveHelper.printException(e);
        }
    }

    @Override
    public void removeMediaSideInfoReceiver(IMediaSideInfoReceiver<T> receiver) {
        if(receivers == null) {
            receivers = new HashSet<>();
        }
        receivers.remove(receiver);
    }

    @Override
    public void receiveMediaSideInfoJson(String mediaSideInfoJson, int timestamp) {
        receiveMediaSideInfoJson(mediaSideInfoJson);
    }
}
