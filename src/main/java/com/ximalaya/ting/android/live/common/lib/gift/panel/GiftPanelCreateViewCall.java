package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class GiftPanelCreateViewCall extends j.b.b.a.a_2 {
    public GiftPanelCreateViewCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Arguments come from state by position: dialog, inflater, slot 2 through e_2.f, parent,
        // join point. Reordering the slots breaks the casts.
        return PackageItemInfoDialog.inflateLayout((PackageItemInfoDialog) this.state[0], (LayoutInflater) this.state[1], j.b.b.a.e_2.f(this.state[2]), (ViewGroup) this.state[3], (JoinPoint) this.state[4]);
    }
}
