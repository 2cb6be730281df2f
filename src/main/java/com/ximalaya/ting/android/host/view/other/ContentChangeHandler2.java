/*
 * Turns messages whose what is 1 into an onContentChange call on the owning LocalTemplateWebView's
 * listener. Each delivery is wrapped in CPU-monitor before and after hooks. The join point is
 * created before the try block, so the after hook always gets the same object the before hook saw,
 * even if the listener throws.
 */
package com.ximalaya.ting.android.host.view.other;

import android.os.Handler;
import android.os.Message;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ContentChangeHandler2 extends Handler {
  private static JoinPoint.StaticPart handleStaticPart;
  final LocalTemplateWebView owner;

  static {
    initJoinPoints();
  }

  ContentChangeHandler2(LocalTemplateWebView paramLocalTemplateWebView) {
    this.owner = paramLocalTemplateWebView;
  }

  private static void initJoinPoints() {
    Factory localFactory = new Factory("LocalTemplateWebView.java", ContentChangeHandler2.class);
    handleStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "handleMessage", "com.ximalaya.ting.android.host.view.other.LocalTemplateWebView$5", "android.os.Message", "msg", "", "void"), 405);
  }

  @Override
  public void handleMessage(Message paramMessage) {
    JoinPoint localJoinPoint = Factory.makeJP(handleStaticPart, this, this, paramMessage);
    try {
      CpuAspect.aspectOf().beforeHandleMessage(localJoinPoint);
      // Other message codes, and a null listener, are ignored. The listener is read when the
      // message arrives, so one set after posting still fires.
      if ((paramMessage.what == 1) && (this.owner.contentChangeListener != null))
        this.owner.contentChangeListener.onContentChange();
    } finally {
      CpuAspect.aspectOf().afterHandleMessage(localJoinPoint);
    }
  }
}
