/*
 * Request callback used by LatestCompInfoTask that returns the response body unchanged; it only
 * keeps a reference to that task.
 */
package com.ximalaya.ting.android.host.manager.request;

class HolderStringCallBack implements CommonRequestM.IRequestCallBack<String> {
  final LatestCompInfoTask task;

  HolderStringCallBack(LatestCompInfoTask paramTask) {
    this.task = paramTask;
  }
  
  @Override
  public String success(String content) throws Exception {
    return content;
  }
}
