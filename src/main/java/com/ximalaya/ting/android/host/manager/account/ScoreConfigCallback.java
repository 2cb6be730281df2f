/*
 * Fills ScoreManage's per-behavior tables from the score config response, mapping each entry's
 * behavior to its point value and to its daily operation limit. configRequested is set only when
 * ret is 0 and the list is non-null; an empty list still sets it.
 */
package com.ximalaya.ting.android.host.manager.account;

import com.ximalaya.ting.android.host.model.account.ScoreConfig;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

class ScoreConfigCallback implements IDataCallBack<ListModeBase<ScoreConfig>> {
  final ScoreManage manager;

  ScoreConfigCallback(ScoreManage manager) {
    this.manager = manager;
  }

  @Override
  public void onSuccess(ListModeBase<ScoreConfig> model) {
    // Returns early, making no changes, when no ScoreManage instance exists.
    if (ScoreManage.instance == null) {
      return;
    }
    if (model.getRet() == 0) {
      List<ScoreConfig> list = model.getList();
      if (list != null) {
        for (ScoreConfig config : list) {
          manager.scoreConfigMap.put(config.getBehavior(), config.getPoint());
          manager.scoreLimitMap.put(config.getBehavior(), config.getOperatePerDay());
        }
        manager.configRequested = true;
      }
    }
  }

  @Override
  public void onError(int errorCode, String message) {
  }
}
