package com.ximalaya.ting.android.host.view;

public class BannerInflateClosure extends j.b.b.a.a_2 {
    public BannerInflateClosure(Object[] state) {
        super(state);
    }

    public java.lang.Object run(java.lang.Object[] state) {
        Object[] state1 = this.state;
        // The indices follow the state array packed where item views are inflated: banner,
        // inflater, layout id, parent, attachToRoot, join point.
        return (android.view.View)BannerView.inflateItemView((com.ximalaya.ting.android.host.view.BannerView)state1[0],
                (android.view.LayoutInflater)state1[1], j.b.b.a.e_2.f(state1[2]), (android.view.ViewGroup)state1[3],
                j.b.b.a.e_2.a(state1[4]), (org.aspectj.lang.JoinPoint)state1[5]);
    }
}
