package com.ximalaya.ting.android.xmplaysdk.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether video may be loaded over the mobile network. A load on the mobile network that is not
 * allowed asks the registered controllers to request permission.
 */
public class VideoDataSource {
    private static final VideoDataSource INSTANCE = new VideoDataSource();

    private final List<OnRequestAllowMobileNetworkListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean allowUseMobileNetwork;

    public static VideoDataSource getInstance() {
        return INSTANCE;
    }

    public void setAllowUseMobileNetwork(boolean allow) {
        allowUseMobileNetwork = allow;
    }

    public boolean isAllowUseMobileNetwork() {
        return allowUseMobileNetwork;
    }

    public void addListener(OnRequestAllowMobileNetworkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnRequestAllowMobileNetworkListener listener) {
        listeners.remove(listener);
    }

    public void registerController(OnRequestAllowMobileNetworkListener listener) {
        addListener(listener);
    }

    public void unregisterController(OnRequestAllowMobileNetworkListener listener) {
        removeListener(listener);
    }

    /**
     * True when loading may go on: not on the mobile network, or allowed there. Otherwise the
     * listeners are asked and false is returned.
     */
    public boolean checkCanLoad() {
        Context context = VideoSdkInitializer.getContext();
        if (allowUseMobileNetwork || context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        for (OnRequestAllowMobileNetworkListener listener : listeners) {
            listener.onRequestAllowMobileNetwork();
        }
        return false;
    }

    public interface OnRequestAllowMobileNetworkListener {
        void onRequestAllowMobileNetwork();
    }
}
