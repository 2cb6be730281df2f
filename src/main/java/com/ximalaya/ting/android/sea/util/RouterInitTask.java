/*
 * Runs SeaRouterUtil.checkHasIdentify whenever this task is executed.
 */
package com.ximalaya.ting.android.sea.util;

final class RouterInitTask implements Runnable {
    @Override
    public void run() {
        SeaRouterUtil.checkHasIdentify();
    }
}
