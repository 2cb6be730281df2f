/*
 * Static helpers for two user-facing flows. The first maps an error code either to a toast or to a
 * confirm dialog that leads to recharge. The second shows a menu of copy and resend actions for a
 * chat message and routes its clicks to CopyMessageItemClickListener. The menu's show call is
 * wrapped in a join point, so PluginAgent is told after the dialog is shown even if show throws.
 */
package com.ximalaya.ting.android.live.common.lib.manager;

import android.app.Activity;
import android.view.Gravity;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MenuDialog;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LiveCommonDialogManager {

    private static JoinPoint.StaticPart showDialogPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveCommonDialogManager.java", LiveCommonDialogManager.class);
        showDialogPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MenuDialog", "", "", "", "void"), 132);
    }

    /**
     * 充值喜钻或者提示Toast
     *
     * @param activity 当前页面
     * @param ret      错误码
     * @param msg      错误信息
     * @param recharge 充值回调
     */
    public static void showRechargeOrToast(Activity activity, int ret, String msg, final IRechargeXiDiamond recharge) {

        //已开通对应的错误码
        if (3104 == ret || 3109 == ret) {
            CustomToast.showFailToast("您已开通当前业务");
        } else

            //余额不足的统一处理
            if (3604 == ret) {
                new ConfirmDialog(activity).setTitleVisibility(false).setTitle("喜钻余额不足")
                        .setMsgGravity(Gravity.CENTER).setCancelBtn("取消").setOkBtn("去充值", new RechargeDialogCallback(recharge, activity)).showConfirm();
            } else {
                CustomToast.showFailToast(msg);
            }
    }

    /**
     * 充值回调
     */
    public interface IRechargeXiDiamond {
        void executed();
    }

    //弹出消息菜单
    public static void showMessageMenu(final Activity activity, final CommonChatMessage message) {
        if (message == null) return;
        ArrayList<String> functions = new ArrayList<>();
        if (message.mType == 0) {
            functions.add("复制");
        }
        if (message.mSendStatus == 2) {
            functions.add("重新发送");
        }
        if (activity == null || ToolUtil.isEmptyCollects(functions)) {
            return;
        }
        MenuDialog menuDialog = new MenuDialog(activity, functions);
        menuDialog.setOnItemClickListener(new CopyMessageItemClickListener(message, activity, menuDialog));
        // Built before show so that afterDialogShow in the finally block always gets the dialog's
        // join point.
        JoinPoint joinPoint = Factory.makeJP(showDialogPart, null, menuDialog);
        try {
            menuDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }

}
