/*
 * Exposes a single IAction method that returns an IChatAmrPlayerAction for a context, the same
 * type that IChatFunctionAction.getRecordPlayer returns.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.chatsupport;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.chat.IChatAmrPlayerAction;

public interface IChatSupportFunctionAction extends IAction{
    IChatAmrPlayerAction getAmrPlayerInstance(Context context);
}
