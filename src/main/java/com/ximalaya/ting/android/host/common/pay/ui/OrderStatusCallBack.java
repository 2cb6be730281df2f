/*
 * Shows the result of an order status query on the recharge fragment. onSuccess reads statusId and
 * balanceAmount from the orderStatusMap object and maps statusId to a processing, success or
 * failure label. It toggles refreshText, writes statusText, and writes an HTML balance line into
 * differenceText. Success also sets callbackPending and sends a completeRecharge tracking event
 * built from the selected package and payment channel.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.text.Html;
import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONObject;

class OrderStatusCallBack implements IDataCallBack<JSONObject> {

    final RechargeDiamondSubFragment fragment;

    OrderStatusCallBack(RechargeDiamondSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // statusId defaults to 1 when orderStatusMap or its key is missing, so an incomplete
        // response reads as still processing and keeps refreshText visible.
        int i = 1;
        JSONObject orderStatusMap = jsonObject.optJSONObject("orderStatusMap");
        if (orderStatusMap != null) {
            i = orderStatusMap.optInt("statusId", 1);
        }
        // balanceAmount stays empty when the map is missing, which gives a balance line with no
        // number before the unit.
        String balanceAmount = "";
        orderStatusMap = jsonObject.optJSONObject("orderStatusMap");
        if (orderStatusMap != null) {
            balanceAmount = orderStatusMap.optString("balanceAmount");
        }

        String status;
        if (i == 1) {
            status = "处理中";
            if (fragment.refreshText != null) {
                fragment.refreshText.setVisibility(View.VISIBLE);
            }
        } else if (i == 2) {
            // statusId 2 counts as success and sets callbackPending on the fragment before the
            // tracking event is sent.
            fragment.callbackPending = true;
            status = "成功";
            if (fragment.refreshText != null) {
                fragment.refreshText.setVisibility(View.GONE);
            }

            //上报统计
            new UserTracking().setUser(UserInfoMannage.getUid())
                    .setRechargePrice(String.valueOf(fragment.adapter.getSelectedDiamond().getAmount()))
                    .setRechargeMethod(fragment.selectedChannel == 1 ? "支付宝" : "微信")
                    .setRechargeType("喜钻")
                    .setRechargeOrder(fragment.payOrderNo)
                    .setRechargeAmount(String.valueOf(fragment.adapter.getSelectedDiamond().getAmount()))
                    .statIting("event", "completeRecharge");
        } else {
            // Any statusId other than 1 or 2 counts as failure and hides refreshText.
            status = "失败";
            if (fragment.refreshText != null) {
                fragment.refreshText.setVisibility(View.GONE);
            }
        }

        // Each result view is null-checked on its own, so a missing view is skipped without
        // affecting the others.
        if (fragment.statusText != null) {
            fragment.statusText.setText(status);
        }

        if (fragment.differenceText != null) {
            fragment.differenceText.setText(Html
                    .fromHtml("当前账户余额 <font color=\"#FC5832\">" + balanceAmount + "喜钻</font>"));
        }
    }

    @Override
    public void onError(int i, String s) {
        CustomToast.showFailToast(s);
    }
}
