package com.ximalaya.ting.android.host.util.common;

import android.content.Context;
import android.util.SparseArray;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;

/**
 * The car-listening promotion. This app runs no promotion when a smart device connects: doNothing only notes
 * which device type connected, and the share content a promotion dialog would share (ShareDialogCallback) is
 * whatever was put here for that share type, if anything.
 */
public class CarListenPromoUtil {

    private static final SparseArray<ShareContentModel> SHARE_CONTENTS = new SparseArray<>();
    private static volatile int lastDeviceType = -1;
    private static volatile boolean lastConnected;

    private CarListenPromoUtil() {
    }

    /** A smart device of deviceType connected (or left); nothing is shown. */
    public static void doNothing(Context context, boolean connected, int deviceType) {
        lastConnected = connected;
        lastDeviceType = deviceType;
    }

    public static int getLastDeviceType() {
        return lastDeviceType;
    }

    public static boolean isLastConnected() {
        return lastConnected;
    }

    public static void putShareContentModel(int shareType, ShareContentModel model) {
        synchronized (SHARE_CONTENTS) {
            SHARE_CONTENTS.put(shareType, model);
        }
    }

    /** The share content kept for shareType, or null. */
    public static ShareContentModel getShareContentModel(int shareType) {
        synchronized (SHARE_CONTENTS) {
            return SHARE_CONTENTS.get(shareType);
        }
    }
}
