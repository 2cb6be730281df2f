/*
 * Removes the picture attached to a comment when its clear control is clicked. onClick builds a
 * join point from the static trace point and reports it to PluginAgent. It then wraps the real
 * work in a CommentClearClickClosure and hands that to LambdaViewClickAspectJ. handleClick,
 * reached through that closure, hides the picture, recomputes the publish button and drops the
 * selected picture. The static initializer sets the trace point before any click can happen.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*package*/ class CommentClearClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart tracePoint = null;

    /*package*/ final DynamicCommentLayout layout;

    /*package*/ CommentClearClickListener(DynamicCommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
      try {
        CommentClearClickListener listener = this;
        JoinPoint joinPoint = Factory.makeJP(tracePoint,listener,listener,v);
        PluginAgent.aspectOf().onClick(joinPoint);
        LambdaViewClickAspectJ.aspectOf().onClick(new CommentClearClickClosure(new Object[]{this,v,joinPoint}).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
        // Any Throwable from the tracing or the handler is rethrown unchanged, checked ones
        // included, because onClick cannot declare them.
        throw rethrow(thrown);
      }
    }

  static final void handleClick(CommentClearClickListener listener, View v, JoinPoint joinPoint) {


        listener.layout.setPicVisible(View.GONE);
        // With the picture gone, publishing depends on text alone. Input of only spaces trims to
        // empty and disables the button; "hi " trims to "hi" and enables it.
        listener.layout.publishView.setEnabled(!TextUtils.isEmpty(listener.layout.inputEdit.getText().toString().trim()));
        listener.layout.selectedPic = null;
    }
    static{initJoinPoints();}

  // Static join point used to trace the click.
  private static void initJoinPoints() {Factory factory= new Factory("DynamicCommentLayout.java", CommentClearClickListener.class);
    tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.view.content.DynamicCommentLayout$1", "android.view.View", "v", "", "void"), 83);}

  // Rethrows a checked Throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
