package com.ximalaya.ting.android.routeservice.service.pay;

import android.app.Activity;

/**
 * Makes the pay action of one pay type, bound to the activity that pays.
 */
public interface IPayActionFactory<T> {

    IPayAction<T> createPayAction(Activity activity);
}
