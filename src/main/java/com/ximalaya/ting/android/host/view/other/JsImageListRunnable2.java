/*
 * Runnable that deserializes a JSON array of image items with Gson and passes the list, with the
 * stored index, to the web view's image click listener. The listener is checked first, so no
 * parsing happens when it is null. The run is wrapped in CPU-monitor hooks. The after hook runs
 * even when Gson throws on malformed JSON, and that exception propagates out of run.
 */
package com.ximalaya.ting.android.host.view.other;

import com.google.gson.Gson;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Type;
import java.util.List;

import org.aspectj.lang.JoinPoint;

class JsImageListRunnable2 implements Runnable {
  private static JoinPoint.StaticPart runStaticPart;
  final String json;
  final LocalTemplateWebView.JsInterface owner;
  /**
   * Passed through unchanged; it is not checked against the size of the parsed list.
   */
  final int index;

  static {
    initJoinPoints();
  }

  JsImageListRunnable2(LocalTemplateWebView.JsInterface paramJsInterface, String paramString, int paramInt) {
    this.owner = paramJsInterface;
    this.json = paramString;
    this.index = paramInt;
  }

  private static void initJoinPoints() {
    Factory localFactory = new Factory("LocalTemplateWebView.java", JsImageListRunnable2.class);
    runStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.other.LocalTemplateWebView$JsInterface$1", "", "", "", "void"), 231);
  }

  @Override
  public void run() {
    JoinPoint localJoinPoint = Factory.makeJP(runStaticPart, this, this);
    try {
      CpuAspect.aspectOf().beforeRun(localJoinPoint);
      if (this.owner.webView.imageClickListener != null) {
        Type localType = new ImageListTypeToken2(this).getType();
        List localList = (List) new Gson().fromJson(this.json, localType);
        this.owner.webView.imageClickListener.onClick(localList, this.index);
      }
    } finally {
      CpuAspect.aspectOf().afterRun(localJoinPoint);
    }
  }
}
