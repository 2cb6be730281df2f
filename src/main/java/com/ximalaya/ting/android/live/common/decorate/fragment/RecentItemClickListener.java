/*
 * Shows a SelectDecorateDialog for an item clicked in the recent list. Its confirm action is a
 * PurchaseConfirmClickListener carrying this listener, the dialog and the bean. The show call is
 * traced with a JoinPoint built from a static part made when the class loads.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RecentItemClickListener implements BaseDecorateFragment.OnItemClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final RecentDecorateFragment fragment;

    static {
        initStaticPart();
    }

    RecentItemClickListener(RecentDecorateFragment recentFragment) {
        this.fragment = recentFragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("RecentDecorateFragment.java", RecentItemClickListener.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.common.decorate.fragment.SelectDecorateDialog", "", "", "", "void"), 104);
    }

    @Override
    public void onClick(int position, AllDecorateModel.DressBasesBean bean) {
        // The dialog is created on the fragment's activity.
        SelectDecorateDialog dialog = new SelectDecorateDialog(this.fragment.mActivity);
        dialog.setDressBean(bean);
        dialog.setOperateListener(new PurchaseConfirmClickListener(this, dialog, bean));
        JoinPoint point = Factory.makeJP(staticPart, this, dialog);
        try {
            dialog.show();
        } finally {
            // Placed in finally, so the trace call still runs if show throws.
            PluginAgent.aspectOf().afterDialogShow(point);
        }
    }
}
