/*
 * Runnable whose run method shows one fixed toast text through CustomToast; it keeps the
 * HomeClickListener it was built with in a field.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import com.ximalaya.ting.android.framework.util.CustomToast;

class RefreshToastRunnable implements Runnable {
    final HomeClickListener owner;

    RefreshToastRunnable(HomeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CustomToast.showToast("在线偶遇刷新成功");
    }
}
