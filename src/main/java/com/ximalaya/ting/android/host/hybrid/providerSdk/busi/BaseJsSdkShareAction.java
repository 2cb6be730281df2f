/*
 * Base for share actions that must learn when the native share dialog is cancelled. Each doAction
 * registers a LocalShareCancelReceiver for the local cancel-share broadcast, and onDestroy and
 * reset unregister it. The receiver therefore lives from one share request until the page resets,
 * is destroyed, or issues another share.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

/**
 * @describe: 当离开分享页面的时候,需要在onDestroy或者reset的时候清除取消分享的广播,以免重复响应
 *
 */

public abstract class BaseJsSdkShareAction extends BaseAction {

    /**
     * 用来处理native层直接弹分享界面,点击取消后返回的结果
     */
    BroadcastReceiver cancelReceiver;

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, s);
        //在收到调用本地分享的指令时,先把之前的receiver清空(比如一个页面里可能多个地方触发分享的动作),再注册新的receiver
        if (cancelReceiver != null) {
            // Only one receiver is kept per action; without this, repeated share calls on one page
            // would each answer the same cancel broadcast.
            unregisterCancelReceiver(hybridContainer);
        }
        // The receiver is built with this action, the current callback and the container, so a
        // cancel is answered through the latest request's callback.
        cancelReceiver = new LocalShareCancelReceiver(this, actionCallback, hybridContainer);
        LocalBroadcastManager.getInstance(hybridContainer.getActivityContext())
                .registerReceiver(cancelReceiver, new IntentFilter("com.ximalaya.android.ting.ACTION_CANCEL_SHARE_DIALOG"));
    }

    @Override
    public void onDestroy(IHybridContainer hybridContainer) {
        super.onDestroy(hybridContainer);
        unregisterCancelReceiver(hybridContainer);
    }

    @Override
    public void reset(IHybridContainer hybridContainer) {
        super.reset(hybridContainer);
        unregisterCancelReceiver(hybridContainer);
    }

    /**
     * 清除广播
     *
     * @param hybridContainer
     */
    protected void unregisterCancelReceiver(IHybridContainer hybridContainer) {
        if (cancelReceiver != null){
            LocalBroadcastManager.getInstance(hybridContainer.getActivityContext()).unregisterReceiver(cancelReceiver);
        }
    }
}
