/*
 * Applies a successful bind-status result to BindFragment's setting rows when doAfterAnimation
 * calls onReady, as the IHandleOk built by BindStatusCallback. It rebuilds the rows with
 * initSettingList, then for each known third-party name in the result marks the row as bound,
 * clears its expired flag, shows the nickname and stores a third-party id. Afterwards it refreshes
 * the adapter and clears firstLoad.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.loginservice.model.BindStatus;
import com.ximalaya.ting.android.loginservice.model.BindStatusResult;

/**
 *
 * 更新页面显示的第三方绑定信息
 */
class BindStatusApplier implements IHandleOk {
    /**
     * Callback that created this applier; its fragment field is the page being updated.
     */
    final BindStatusCallback outer;
    final BindStatusResult result;

    BindStatusApplier(BindStatusCallback outer, BindStatusResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onReady() {
        // A fragment that can no longer update its UI skips everything, including the adapter
        // refresh and the firstLoad reset.
        if (!outer.fragment.canUpdateUi()) {
            return;
        }
        if (outer.fragment.settingItems != null) {
            // Runs before any status is applied, so the statuses below are written on top of
            // whatever rows initSettingList builds.
            outer.fragment.initSettingList();
            if (!ToolUtil.isEmptyCollects(result.getBindStatuses())) {
                for (BindStatus status : result.getBindStatuses()) {
                    // Statuses with a null or empty name are skipped; switching on a null string
                    // would throw a NullPointerException.
                    if (TextUtils.isEmpty(status.getThirdpartyName())) {
                        continue;
                    }
                    // Names with no case are ignored. Row indexes are fixed: 1 for "weixin", 2 for
                    // "qq" and "qzone", 3 for "tSina"; the stored ids are "4", "2", "2" and "1".
                    switch (status.getThirdpartyName()) {
                        case "qq":
                            if (outer.fragment.settingItems.get(2) != null) {
                                outer.fragment.settingItems.get(2).setSetting(true);
                                outer.fragment.settingItems.get(2).setExpired(false);
                                outer.fragment.settingItems.get(2).setTextWake(
                                        status.getNickname());
                                outer.fragment.settingItems.get(2).setThirdPartId("2");
                            }
                            break;
                        case "tSina":
                            if (outer.fragment.settingItems.get(3) != null) {
                                outer.fragment.settingItems.get(3).setSetting(true);
                                outer.fragment.settingItems.get(3).setExpired(false);
                                outer.fragment.settingItems.get(3).setTextWake(
                                        status.getNickname());
                                outer.fragment.settingItems.get(3).setThirdPartId("1");
                            }
                            break;
                        case "weixin":
                            if (outer.fragment.settingItems.get(1) != null) {
                                outer.fragment.settingItems.get(1).setSetting(true);
                                outer.fragment.settingItems.get(1).setExpired(false);
                                outer.fragment.settingItems.get(1).setTextWake(
                                        status.getNickname());
                                outer.fragment.settingItems.get(1).setThirdPartId("4");
                            }
                            break;
                        // Shares row 2 and id "2" with "qq", so when both appear the nickname of
                        // the later status in the list is the one shown.
                        case "qzone":
                            if (outer.fragment.settingItems.get(2) != null) {
                                outer.fragment.settingItems.get(2).setSetting(true);
                                outer.fragment.settingItems.get(2).setExpired(false);
                                outer.fragment.settingItems.get(2).setTextWake(
                                        status.getNickname());
                                outer.fragment.settingItems.get(2).setThirdPartId("2");
                            }
                            break;
                    }
                }
            }
        }
        // Runs even when settingItems is null, so every UI-ready call redraws the list.
        if (outer.fragment.adapter != null) {
            outer.fragment.adapter.notifyDataSetChanged();
        }
        // Cleared only after a UI-ready apply; an error or non-zero ret leaves it unchanged.
        outer.fragment.firstLoad = false;
    }
}
