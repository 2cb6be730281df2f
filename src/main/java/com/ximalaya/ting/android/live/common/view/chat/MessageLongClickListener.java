/*
 * Long-click handler for a chat row that broadcasts the row's message inside the app through
 * LocalBroadcastManager.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;

class MessageLongClickListener implements View.OnLongClickListener {
    final BaseItemView itemView;
    final MultiTypeChatMsg message;
    
    MessageLongClickListener(BaseItemView baseView,MultiTypeChatMsg msg) {
        itemView = baseView;
        message = msg;
    }
    
    @Override
    public boolean onLongClick(View v) {
        // 广播长按的聊天消息
        Intent intent = new Intent("com.ximalaya.ting.android.live.view.longclick.content");
        // The message is sent as an extra under key_content, so MultiTypeChatMsg must be
        // Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("key_content",message);
        LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext()).sendBroadcast(intent);
        // Returning true consumes the event, so no normal click follows.
        return true;
    }
}
