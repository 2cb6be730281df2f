/*
 * Send-button listener that passes the trimmed comment text to the layout's callback. onClick
 * reports a join point built from the class-load static part to PluginAgent, then wraps this
 * listener, the view and the join point in a NewDynamicCommentSendClosure for
 * LambdaViewClickAspectJ. The text is sent only when that closure runs handleClick.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 发送事件监听
 */
class NewDynamicCommentSendListener implements View.OnClickListener {
    final NewDynamicCommentLayout layout;

    NewDynamicCommentSendListener(NewDynamicCommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(NewDynamicCommentSendListener.staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, point};
            // The closure casts these three entries back by position, so their order must stay as
            // is.
            aspect.onClick(new NewDynamicCommentSendClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows whatever the aspects throw, checked or not, unchanged.
            throw sneakyThrow(thrown);
        }
    }

    static final void handleClick(NewDynamicCommentSendListener listener, View view, JoinPoint point) {
        // When OneClickHelper rejects the click on this view, nothing is sent.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }

        // With no callback set, the click is ignored. The text is trimmed first, so "  hi  " is
        // sent as "hi", and input made only of spaces is sent as an empty string.
        if (listener.layout.listener != null) {
            listener.layout.listener.send(listener.layout.inputEdit.getText().toString().trim());
        }
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoints() {
        Factory factory = new Factory("NewDynamicCommentLayout.java", NewDynamicCommentSendListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.view.content.NewDynamicCommentLayout$3", "android.view.View", "v", "", "void"), 111);
    }

    // 将切面抛出的受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
