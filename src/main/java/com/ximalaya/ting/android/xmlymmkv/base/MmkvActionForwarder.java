/*
 * Adapts one store's save, update and delete callbacks into calls to
 * ContextMmkvUtil.notifyActionEvent. Each call is tagged with the matching ActionType and the
 * store name fixed at construction, so change notifications carry which store they came from.
 */
package com.ximalaya.ting.android.xmlymmkv.base;

import android.content.Context;

import com.ximalaya.ting.android.xmlymmkv.action.ActionType;
import com.ximalaya.ting.android.xmlymmkv.action.MMKVActionEvent;

final class MmkvActionForwarder  implements MMKVActionEvent {


    final Context context;
    final String mmkvName;


    MmkvActionForwarder(Context context, String mmkvName){
        this.context = context;
        this.mmkvName = mmkvName;
    }

    @Override
    public void onDelete(String key, Object value) {
        ContextMmkvUtil.notifyActionEvent(context, ActionType.DELETE, mmkvName, key, value);
    }

    @Override
    public void onSave(String key, Object value) {
        ContextMmkvUtil.notifyActionEvent(context, ActionType.SAVE, mmkvName, key, value);
    }

    @Override
    public void onUpdate(String key, Object value) {
        ContextMmkvUtil.notifyActionEvent(context, ActionType.UPDATE, mmkvName, key, value);
    }
}
