/*
 * Adapts an AspectJ around closure so that an advised banner item inflation can proceed into
 * BannerView.inflateItemView.
 */
package com.ximalaya.ting.android.host.view;

public class BannerInflateClosure extends org.aspectj.runtime.internal.AroundClosure {
    public BannerInflateClosure(Object[] state) {
        super(state);
    }

    /**
     * Reads the stored array, not the argument: index 0 is the banner, 1 the inflater, 2 the boxed
     * layout id, 3 the parent, 4 the boxed attach flag and 5 the join point, in the order the
     * closure was built with.
     */
    public java.lang.Object run(java.lang.Object[] state) {
        Object[] state1 = this.state;
        return (android.view.View)BannerView.inflateItemView((com.ximalaya.ting.android.host.view.BannerView)state1[0],
                (android.view.LayoutInflater)state1[1], org.aspectj.runtime.internal.Conversions.intValue(state1[2]), (android.view.ViewGroup)state1[3],
                org.aspectj.runtime.internal.Conversions.booleanValue(state1[4]), (org.aspectj.lang.JoinPoint)state1[5]);
    }
}
