/*
 * Handles the loaded list of XiDiamond recharge packages for RechargeDiamondSubFragment. A
 * non-empty list completes loading, shows the content and pay button, refreshes channel visibility
 * and the agreement link, and selects channel 1. It then binds a new RechargeAdapter to moneyGrid
 * and preselects a package based on fragment.difference. An empty list or an error ends loading
 * with NOCONTENT or NETWOEKERROR and shows a toast.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.pay.model.XiDiamond;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

class DiamondListCallBack implements IDataCallBack<List<XiDiamond>> {

    final RechargeDiamondSubFragment fragment;

    DiamondListCallBack(RechargeDiamondSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable List<XiDiamond> xiDiamond) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (!ToolUtil.isEmptyCollects(xiDiamond)) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            fragment.payButton.setEnabled(true);
            View mainContentView = fragment.findViewById(R.id.main_recharge_diamond_content);
            mainContentView.setVisibility(View.VISIBLE);
            fragment.mMainContentView.setVisibility(View.VISIBLE);
            fragment.payButtonLayout.setVisibility(View.VISIBLE);

            //刷新ui
            fragment.updatePayChannelVisibility();
            fragment.setupAgreementLink();

            fragment.selectChannel(1);

            //更新gridView
            fragment.adapter = new RechargeAdapter(fragment.mContext, xiDiamond);
            fragment.adapter.setChangeCallback(fragment.new CustomRechargeChangeListener());
            fragment.moneyGrid.setAdapter(fragment.adapter);
            fragment.moneyGrid.setOnItemClickListener(fragment.new RechargeItemClickListener());

            //选中合适的套餐
            if (fragment.difference > 0) {
                int position = 0;
                for (XiDiamond xiDiamond1 : xiDiamond) {
                    if (xiDiamond1.getXiBeanAmount() >= fragment.difference) {
                        fragment.adapter.setSelectedPosition(position);
                        return;
                    }
                    position++;
                }
                fragment.adapter.setSelectedPosition(position - 1);
            } else {
                fragment.adapter.setSelectedPosition(0);
            }
        } else {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            CustomToast.showFailToast("喜钻套餐为空");
        }
    }

    @Override
    public void onError(int i, String s) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        CustomToast.showFailToast(s);
        // Content and pay button are hidden as INVISIBLE, so they keep their layout space.
        fragment.mMainContentView.setVisibility(View.INVISIBLE);
        fragment.payButtonLayout.setVisibility(View.INVISIBLE);
    }
}
