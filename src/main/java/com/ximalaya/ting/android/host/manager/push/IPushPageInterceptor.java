/*
 * Returns true when the push popup must not appear over the given fragment.
 */
package com.ximalaya.ting.android.host.manager.push;

import androidx.fragment.app.Fragment;

interface IPushPageInterceptor {
    //拦截弹窗
    boolean intercept(Fragment fragment);
}
