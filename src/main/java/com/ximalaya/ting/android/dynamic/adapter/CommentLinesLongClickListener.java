/*
 * Long-click handler for one comment line in DynamicContentAndCommentAdapter. Each long click is
 * first reported to PluginAgent's trace aspect. Then, if the adapter's itemLongClickListener is
 * set, the captured lines object and position are forwarded to it.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentLinesLongClickListener implements View.OnLongClickListener{
    final NewDynamicCommentModel.Lines lines;
    final int position;
    final DynamicContentAndCommentAdapter adapter;

    CommentLinesLongClickListener(DynamicContentAndCommentAdapter adapter, NewDynamicCommentModel.Lines lines, int position) {
        this.adapter = adapter;
        this.lines = lines;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The trace call comes before the null check, so a long click is recorded even when the
        // adapter has no listener.
        PluginAgent.aspectOf().onLongClick(Factory.makeJP(onLongClickStaticPart, this, this, v));
        if(adapter.itemLongClickListener != null){
            adapter.itemLongClickListener.onItemLongClick(lines,position);
        }
        // Returning false leaves the long click unconsumed, so the view's normal click handling
        // can still run.
        return false;
    }
    private static JoinPoint.StaticPart onLongClickStaticPart;
    static{
        Factory lJoinPointFactory = new Factory("DynamicContentAndCommentAdapter.java", CommentLinesLongClickListener.class);
        // Built once at class load. It describes onLongClick with the file name and signature
        // strings given here, and makeJP reuses it on every click.
        onLongClickStaticPart = lJoinPointFactory.makeSJP("method-execution", lJoinPointFactory.makeMethodSig("1", "onLongClick", "com.ximalaya.ting.android.dynamic.adapter.DynamicContentAndCommentAdapter$1", "android.view.View", "v", "", "boolean"),94);
    }
}
