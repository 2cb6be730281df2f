package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class GiftPanelCreateViewCall extends org.aspectj.runtime.internal.AroundClosure {
    public GiftPanelCreateViewCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Arguments come from state by position: dialog, inflater, slot 2 through Conversions.intValue, parent,
        // join point. Reordering the slots breaks the casts.
        return PackageItemInfoDialog.inflateLayout((PackageItemInfoDialog) this.state[0], (LayoutInflater) this.state[1], org.aspectj.runtime.internal.Conversions.intValue(this.state[2]), (ViewGroup) this.state[3], (JoinPoint) this.state[4]);
    }
}
