/*
 * Stores the queried point count in ScoreManage and marks points as queried. A null value or an
 * error leaves both unchanged.
 */
package com.ximalaya.ting.android.host.manager.account;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ScorePointCallback implements IDataCallBack<Integer> {
  final ScoreManage manager;

  ScorePointCallback(ScoreManage manger) {
    this.manager = manger;
  }

  @Override
  public void onSuccess(Integer data) {
    if (data == null) {
      return;
    }
    manager.setPendingPoints(data);
    manager.pointsQueried = true;
  }

  @Override
  public void onError(int errorCode, String message) {
  }
}
