/*
 * Image chat rows use ImageItemView2's binding as is; only the layout resource is replaced with
 * this module's version.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.view.chat.item.ImageItemView2;
import com.ximalaya.ting.android.live.conchugc.R;

/**
 * 实现一个img item界面
 */
public class ImgItemView extends ImageItemView2 {

    public ImgItemView(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_conch_ent_chatlist_item_img;
    }

}
