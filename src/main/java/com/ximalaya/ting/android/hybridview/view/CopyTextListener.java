/*
 * Copies a fixed string to the system clipboard when its view is long-pressed, then confirms with
 * a short toast. The constructor keeps the context and text. The static initializer builds one
 * AspectJ static join point per class load. Each onLongClick wraps that join point in a runtime
 * join point and hands it to the tracing aspect before copying.
 */
package com.ximalaya.ting.android.hybridview.view;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CopyTextListener implements View.OnLongClickListener {
    /**
     * Static join-point descriptor shared by every instance; the static initializer fills it
     * before any onLongClick can run.
     */
    private static JoinPoint.StaticPart clickPoint = null;
    final WarnTipViewManager manager;
    final Context context;
    final String text;

    CopyTextListener(WarnTipViewManager manager, Context context, String text) {
        this.manager = manager;
        this.context = context;
        this.text = text;
    }

    static {
        initClickPoint();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("WarnTipViewManager.java", CopyTextListener.class);
        clickPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onLongClick", "com.ximalaya.ting.android.hybridview.view.WarnTipViewManager$2", "android.view.View", "v", "", "boolean"), 113);
    }

    /**
     * 长按复制文本
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onLongClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
        PluginAgent.aspectOf().onLongClick(joinPoint);
        // Below API 11 only the older text ClipboardManager exists, so the text is set directly.
        // Newer levels wrap it in a plain-text ClipData with a null label.
        if (Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(text);
        } else {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        // Returning false reports the long click as not consumed to the view system.
        return false;
    }
}
