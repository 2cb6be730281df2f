package com.ximalaya.ting.android.host.view;

public class ViewClickClosure extends org.aspectj.runtime.internal.AroundClosure {
   public ViewClickClosure(Object[] state) {
      super(state);
   }

   public java.lang.Object run(java.lang.Object[] state) {
      Object[] state1 = this.state;
      // The indices follow the order the click handler packs: listener, view, join point.
      BannerClickListener.onClickBody((com.ximalaya.ting.android.host.view.BannerClickListener)state1[0], (android.view.View)state1[1],
              (org.aspectj.lang.JoinPoint)state1[2]);
      return null;
   }
}
