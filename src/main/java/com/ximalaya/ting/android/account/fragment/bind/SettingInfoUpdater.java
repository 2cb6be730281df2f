/*
 * Applies personal-center data to BindFragment after PersonCenterCallback defers it: row 0 shows
 * whether a phone number is present and the fragment keeps a display form of that number. The data
 * then goes to BindFragment.access$8200, whose JSONException is printed under a LogAspect join
 * point built from a static description.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.text.TextUtils;

import com.ximalaya.ting.android.account.model.SettingInfo;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;

/**
 *
 * 更新绑定信息的setting信息操作
 */
class SettingInfoUpdater implements IHandleOk {
    private static JoinPoint.StaticPart staticPart = null;
    final PersonCenterCallback outer;

    final PersonCenterData data;

    static {
        initStaticParts();
    }

    SettingInfoUpdater(PersonCenterCallback outer, PersonCenterData data) {
        this.outer = outer;
        this.data = data;
    }

    // 异常打印的切点描述
    private static void initStaticParts() {
        Factory factory = new Factory("BindFragment.java", SettingInfoUpdater.class);
        staticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 444);
    }

    @Override
    public void onReady() {
        // Null data skips both the phone row update and the mobile sync.
        if (data == null) {
            return;
        }
        if (outer.fragment.settingItems != null && outer.fragment.settingItems.size() > 0) {
            // Row 0 receives the phone status; only its setting flag and, when unbound, its wake
            // text change here.
            SettingInfo item = outer.fragment.settingItems.get(0);
            String phone = data.getMobile();
            // Falls back to getPhone when getMobile is null or empty.
            if (TextUtils.isEmpty(phone)) {
                phone = data.getPhone();
            }
            if (!TextUtils.isEmpty(phone)) {
                // Numbers longer than 7 characters are stored through StringUtil.getGonePhoneNum;
                // shorter ones are stored as they are, e.g. a 6-digit value is kept unchanged.
                if (phone.length() > 7) {
                    outer.fragment.mobile = StringUtil.getGonePhoneNum(phone);
                } else {
                    outer.fragment.mobile = phone;
                }
                item.setSetting(true);
            } else {
                // With no number the row is unbound and shows "绑定"; fragment.mobile keeps whatever
                // value it had before.
                item.setSetting(false);
                item.setTextWake("绑定");
            }
            if (outer.fragment.adapter != null) {
                outer.fragment.adapter.notifyDataSetChanged();
            }
        }
        // Runs even when settingItems is null or empty.
        try {
            BindFragment.access$8200(outer.fragment, data);
        } catch (JSONException e) {
            JoinPoint point = Factory.makeJP(staticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                // afterPrintException runs even if printing throws.
                LogAspect.aspectOf().afterPrintException(point);
            }
        }
    }
}
