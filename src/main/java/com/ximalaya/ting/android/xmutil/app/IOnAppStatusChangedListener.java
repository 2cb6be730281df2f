package com.ximalaya.ting.android.xmutil.app;

import android.content.Intent;

/**
 * Told when the app comes to the foreground or goes to the background, with the intent of the
 * activity that made it so.
 */
public interface IOnAppStatusChangedListener {
    void onForeground(Intent intent);

    void onBackground(Intent intent);
}
