/*
 * Copies the text shown in a DynamicContentAdapterNew text holder to the system clipboard on long
 * press and confirms with a toast. Before copying, it builds a join point from the static part
 * prepared at class load and reports the long click to PluginAgent.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CopyTextLongClickListener implements View.OnLongClickListener {
    private static JoinPoint.StaticPart longClickStaticPart = null;
    final DynamicContentAdapterNew adapter;
    final DynamicContentAdapterNew.TextHolder holder;

    static {
        // Runs once at class load, so longClickStaticPart is ready before the first long press.
        initJoinPoints();
    }

    CopyTextLongClickListener(DynamicContentAdapterNew adapter, DynamicContentAdapterNew.TextHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    // Static join point describing the execution of onLongClick(View)
    private static void initJoinPoints() {
        Factory factory = new Factory("DynamicContentAdapterNew.java", CopyTextLongClickListener.class);
        longClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLongClick", "com.ximalaya.ting.android.dynamic.adapter.DynamicContentAdapterNew$2",
                        "android.view.View", "v", "", "boolean"), 269);
    }

    @Override
    public boolean onLongClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(longClickStaticPart, this, this, v);
        PluginAgent.aspectOf().onLongClick(joinPoint);
        ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        String label = null;//保存时的标签
        // The text is read when the press happens, so it reflects what the holder shows now, not
        // what it showed when the listener was created.
        String text = holder.text.getText().toString();//要保存的数据
        ClipData clipData = ClipData.newPlainText(label,text);//创建一个ClipData
        cm.setPrimaryClip(clipData);//将ClipData内容放到系统剪贴板中
        CustomToast.showToast("复制成功");
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // when the finger lifts.
        return true;
    }
}
