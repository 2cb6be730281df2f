/*
 * Centered confirmation dialog for a LiveGiftRankFragment. Its OK button asks to join the anchor's
 * fans club, and its cancel and close buttons dismiss it. onWindowReady sizes the window once it
 * exists. Each click builds a join point from a static part that is prepared when the class loads,
 * reports it to PluginAgent, and then passes a closure to LambdaViewClickAspectJ. The button logic
 * itself lives in handleClick, which reads the chat, room and anchor ids from the shared fragment.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GiftRankSendDialog extends SimpleDialog {
    final LiveGiftRankFragment fragment;

    GiftRankSendDialog(final LiveGiftRankFragment fragment, Activity activity, View customView, final int width) {
        super(activity, customView, width);
        this.fragment = fragment;
    }

    @Override
    public void onWindowReady() {
        super.onWindowReady();
        Window window = getWindow();
        // getWindow can return null, and in that case the window layout is left as the base dialog
        // set it.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is fixed at 280dp, converted to pixels with the fragment's context, so that
            // context must be available here; height wraps the content.
            params.width = BaseUtil.dp2px(fragment.mContext, 280f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setGravity(Gravity.CENTER);
            // Changes to the attributes object take effect only once they are written back with
            // setAttributes.
            window.setAttributes(params);
            window.setWindowAnimations(android.R.style.Theme_Holo_Dialog);
        }
    }
    /**
     * Assigned by the static initializer, so it is set before any onClick can run.
     */
    private static JoinPoint.StaticPart clickPointcut;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("LiveGiftRankFragment.java", GiftRankSendDialog.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.lib.giftrank.fragment.LiveGiftRankFragment$5", "android.view.View", "view", "", "void"), 549);
    }

    @Override
    public void onClick(View view) {
        try {
            // The join point records this dialog as both this and target, with the clicked view as
            // its single argument.
            JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The closure bundles the dialog, the view and the join point for the lambda click
            // aspect.
            LambdaViewClickAspectJ.aspectOf().onClick(new GiftRankSendDialogClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally. The throw keyword only gives the method a path
            // the compiler accepts, and checked throwables escape without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, so it can be called with the dialog passed in explicitly. The view id picks the
     * action, and ids other than the three buttons do nothing.
     */
    static final void handleClick(GiftRankSendDialog giftRankSendDialog, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.live_ok) {
            // Each fragment field is turned into text by string concatenation before it goes into
            // the request parameters.
            Map<String, String> params = new HashMap<>();
            params.put("chatId", "" + giftRankSendDialog.fragment.chatId);
            params.put("roomId", "" + giftRankSendDialog.fragment.roomId);
            params.put("receiverUid", "" + giftRankSendDialog.fragment.anchorId);

            // The dialog is dismissed and the loading state shown only while the fragment can
            // still update its UI. The join request below is sent in either case, and JoinCallback
            // is given this dialog.
            if (giftRankSendDialog.fragment.canUpdateUi()) {
                giftRankSendDialog.dismiss();
                giftRankSendDialog.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
            }
            LiveCommonRequest.joinFansClub(params, new JoinCallback(giftRankSendDialog));

        } else if (id == R.id.live_cancel) {
            giftRankSendDialog.dismiss();
        } else if (id == R.id.live_close) {
            giftRankSendDialog.dismiss();
        }
    }

    // Rethrows any throwable from the click aspects without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
