/*
 * Adds nothing to PersonalLabelAdapter. Its single constructor passes the context and the label
 * list straight to the parent adapter.
 */
package com.ximalaya.ting.android.host.common.personalinfo.adapter;

import android.content.Context;

import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabel;

import java.util.List;

/**
 * 个人标签列表的基类，即 {@link PersonalLabelAdapter}；各页面的标签列表由此派生。
 */
public class BasePersonalLabelAdapter extends PersonalLabelAdapter {

    public BasePersonalLabelAdapter(Context context, List<PersonalLabel> list) {
        super(context, list);
    }
}
