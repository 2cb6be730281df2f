/*
 * Runnable that parses a JSON payload into image items and passes them, with a start index, to the
 * owning web view's image click listener. The "data-large" and "data-origin" arrays are paired by
 * position, and the large array sets the number of items. The whole run is wrapped in CPU-monitor
 * hooks. Malformed JSON has its stack trace logged through the log aspect, and nothing is
 * delivered.
 */
package com.ximalaya.ting.android.host.view.other;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.view.ImageViewer;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImageListParser implements Runnable {
  private static JoinPoint.StaticPart printStackTraceStaticPart;
  private static JoinPoint.StaticPart runStaticPart;
  final String json;
  final LocalTemplateWebView owner;

  static {
    initJoinPoints();
  }

  ImageListParser(LocalTemplateWebView paramLocalTemplateWebView, String paramString) {
    this.owner = paramLocalTemplateWebView;
    this.json = paramString;
  }

  private static void initJoinPoints() {
    Factory localFactory = new Factory("LocalTemplateWebView.java", ImageListParser.class);
    printStackTraceStaticPart = localFactory.makeSJP("method-call", localFactory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 216);
    runStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.other.LocalTemplateWebView$2", "", "", "", "void"), 201);
  }

  @Override
  public void run() {
    JoinPoint localJoinPoint = Factory.makeJP(runStaticPart, this, this);
    try {
      CpuAspect.aspectOf().beforeRun(localJoinPoint);
      try {
        // Throws JSONException on malformed text, which is caught below.
        JSONObject localJSONObject = new JSONObject(this.json);
        JSONArray localJSONArray1 = localJSONObject.optJSONArray("data-large");
        JSONArray localJSONArray2 = localJSONObject.optJSONArray("data-origin");
        ArrayList localArrayList = new ArrayList(localJSONArray1.length());
        for (int i = 0; i < localJSONArray1.length(); i++) {
          ImageViewer.ImageItem localImageItem = new ImageViewer.ImageItem();
          localImageItem.largeUrl = localJSONArray1.optString(i, "");
          // A shorter origin array yields the "" fallback. With three large URLs and two origin
          // URLs, the third item's originUrl is "".
          localImageItem.originUrl = localJSONArray2.optString(i, "");
          localArrayList.add(localImageItem);
        }
        // optInt gives 0 when "index" is missing or not numeric.
        int j = localJSONObject.optInt("index");
        // The listener is checked only after parsing, so with no listener the parsed list is
        // discarded.
        if (this.owner.imageClickListener != null) {
          this.owner.imageClickListener.onClick(localArrayList, j);
        }
      }
      catch (JSONException localJSONException) {
        JoinPoint localJoinPoint1 = Factory.makeJP(printStackTraceStaticPart, this, localJSONException);
        try {
          localJSONException.printStackTrace();
        } finally {
          LogAspect.aspectOf().afterPrintStackTrace(localJoinPoint1);
        }
      }
    } finally {
      CpuAspect.aspectOf().afterRun(localJoinPoint);
    }
  }
}
