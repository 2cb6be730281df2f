/*
 * Holds activities in a UIThreadSet; add and remove pass straight to the base class, and a handler
 * bound to the main looper is kept alongside them.
 */
package com.ximalaya.ting.android.xmpointtrace.viewcrawler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.xmpointtrace.UIThreadSet;

public class ActivityState extends UIThreadSet<Activity> {
    Handler mUiThreadHandler = new Handler(Looper.getMainLooper());

    @Override
    public void add(final Activity item) {
        super.add(item);
    }

    @Override
    public void remove(final Activity item) {
        super.remove(item);
    }
}
