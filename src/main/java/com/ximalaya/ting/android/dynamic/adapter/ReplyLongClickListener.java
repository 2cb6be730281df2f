/*
 * Long-press handler for one reply under a comment. It records the press through PluginAgent, then
 * passes the reply model and its bind-time position to the adapter's itemLongClickListener when
 * one is set.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import com.ximalaya.ting.android.dynamic.model.comment.ReplyCommentModel;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 各子评论长按事件
 */
class ReplyLongClickListener implements View.OnLongClickListener {
    private static JoinPoint.StaticPart longClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    final DynamicContentAndCommentAdapter adapter;
    final ReplyCommentModel model;
    final int position;

    ReplyLongClickListener(DynamicContentAndCommentAdapter adapter, ReplyCommentModel childModel, int position) {
        this.adapter = adapter;
        this.model = childModel;
        this.position = position;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DynamicContentAndCommentAdapter.java", ReplyLongClickListener.class);
        longClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick",
                "com.ximalaya.ting.android.dynamic.adapter.DynamicContentAndCommentAdapter$4", "android.view.View", "v", "",
                "boolean"), 188);
    }

    @Override
    public boolean onLongClick(View v) {
        // The join point records this listener and the pressed view for PluginAgent.
        JoinPoint jp = Factory.makeJP(longClickJoinPoint, this, this, v);
        PluginAgent.aspectOf().onLongClick(jp);
        if (adapter.itemLongClickListener != null) {
            adapter.itemLongClickListener.onItemLongClick(model, position);
        }
        // Returning false leaves the long press unconsumed, so the view's normal touch handling
        // continues after it.
        return false;
    }
}
