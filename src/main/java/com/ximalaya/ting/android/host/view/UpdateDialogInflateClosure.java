/*
 * Lets the layout inflater aspect proceed into UpdateManagerDialog.inflateLayout.
 */
package com.ximalaya.ting.android.host.view;

public class UpdateDialogInflateClosure extends org.aspectj.runtime.internal.AroundClosure {
   public UpdateDialogInflateClosure(Object[] state) {
      super(state);
   }

   /**
    * Uses the stored array, not the argument: index 0 is the dialog, 1 the inflater, 2 the boxed
    * layout id, 3 the parent, 4 the boxed attach flag and 5 the join point, matching the array
    * built in onCreateView.
    */
   public java.lang.Object run(java.lang.Object[] state) {
      Object[] state1 = this.state;
      return (android.view.View)UpdateManagerDialog.inflateLayout((com.ximalaya.ting.android.host.view.UpdateManagerDialog)state1[0], (android.view.LayoutInflater)state1[1], org.aspectj.runtime.internal.Conversions.intValue(state1[2]), (android.view.ViewGroup)state1[3], org.aspectj.runtime.internal.Conversions.booleanValue(state1[4]), (org.aspectj.lang.JoinPoint)state1[5]);
   }
}
