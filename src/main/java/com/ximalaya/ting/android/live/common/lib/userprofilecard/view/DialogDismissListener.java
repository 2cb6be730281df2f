/*
 * Shows the user info dialog again once the head view's image viewer is dismissed, reversing the
 * hide done before the large photos opened. After show() returns or throws, if the dialog is an
 * Android Dialog, PluginAgent's after-dialog-show hook gets a join point built from a static
 * signature prepared once at class load.
 */
package com.ximalaya.ting.android.live.common.lib.userprofilecard.view;

import android.app.Dialog;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogDismissListener implements com.ximalaya.ting.android.host.view.ImageViewer.IImageViewDismissListener {

    private static JoinPoint.StaticPart showStaticPart = null;

    final LiveRoomUserHeadView headView;

    static {
        initStaticParts();
    }

    DialogDismissListener(LiveRoomUserHeadView headView) {
        this.headView = headView;
    }

    // 构建 show() 调用的连接点，供埋点切面使用
    private static void initStaticParts() {
        Factory factory = new Factory("LiveRoomUserHeadView.java", DialogDismissListener.class);
        showStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "show",
                        "com.ximalaya.ting.android.live.common.lib.userprofilecard.view.LiveRoomUserHeadView$IChatUserInfoDialog",
                        "", "", "", "void"), 121);
    }


    @Override
    public void imageViewDismiss() {
        // With no dialog set on the head view, there is nothing to show again.
        if (headView.userInfoDialog != null) {
            LiveRoomUserHeadView.IChatUserInfoDialog dialog = headView.userInfoDialog;
            try {
                dialog.show();
            } finally {
                // Only real Dialog instances are reported; other IChatUserInfoDialog
                // implementations are shown without the hook.
                if (dialog instanceof Dialog) {
                    PluginAgent.aspectOf().afterDialogShow(Factory.makeJP(showStaticPart, this, dialog));
                }
            }
        }
    }
}
