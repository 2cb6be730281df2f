package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;
import android.view.ViewGroup;

/**
 * The listener's mic button of a PGC room. Unlike the UGC one, a tap while the user already waits
 * in the mic queue only tells the user so (PgcNormalUserOperationClickListener).
 */
public class PGCNormalUserOperationPanelComponent extends UGCNormalUserOperationPanelComponent {

    public PGCNormalUserOperationPanelComponent(INormalUserMicOperationPanelComponent.IView roomView, ViewGroup container) {
        super(roomView, container);
    }

    @Override
    protected View.OnClickListener createMicClickListener() {
        return new PgcNormalUserOperationClickListener(this);
    }
}
