package com.ximalaya.ting.android.live.conchugc.components;

import android.view.ViewGroup;

/**
 * 普通用户上麦操作面板 of the PGC room: the UGC panel whose button goes through the PGC click
 * listener.
 */
public class PGCNormalUserOperationPanelComponent extends UGCNormalUserOperationPanelComponent {

    public PGCNormalUserOperationPanelComponent(INormalUserMicOperationPanelComponent.IView roomView, ViewGroup container) {
        super(roomView, container);
        micView.setOnClickListener(new PgcNormalUserOperationClickListener(this));
    }
}
