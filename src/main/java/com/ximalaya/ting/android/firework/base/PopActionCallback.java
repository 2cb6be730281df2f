package com.ximalaya.ting.android.firework.base;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.model.FireworkButton;

/**
 * How a shown popup went: loaded, failed to load, closed, or jumped through one of its buttons.
 */
public interface PopActionCallback {
    void onLoadSuccess();

    void onLoadFail();

    void onClose(Fragment fragment);

    void onJump(Fragment fragment, FireworkButton fireworkButton);
}
