/*
 * Handles the result of the first send, which can open RepeatGiftFragment.
 * value.callback(fragment) is cast to Boolean and chooses the branch. On success with true, the
 * fragment is shown with tag RepeatGiftFragment, pendingStop is set, and the listener hears true.
 * The session then counts the success and the gift id goes to setCallbackData. On failure the
 * listener hears false and the session counts the callback. With codes 3604 or 420 and a true
 * value, the insufficient-balance dialog opens and the fragment is dismissed.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RepeatGiftShowCallback implements BaseGiftLoader.GiftSendSessionCallback {
    final RepeatGiftFragment fragment;
    final RepeatGiftFragment.IValue value;
    final FragmentManager manager;
    final RepeatGiftFragment.IFirstSendListener listener;

    RepeatGiftShowCallback(RepeatGiftFragment fragment, RepeatGiftFragment.IValue value, FragmentManager manager,
                           RepeatGiftFragment.IFirstSendListener listener) {
        this.fragment = fragment;
        this.value = value;
        this.manager = manager;

        this.listener = listener;
    }

    @Override
    public void onSendFail(int code, String errMsg) {
        // callback must return a non-null Boolean, because unboxing null throws
        // NullPointerException.
        if ((Boolean) value.callback(fragment)) {
            CustomToast.showFailToast(errMsg);
        }

        if (listener != null) {
            listener.onSendResult(false);
        }
        fragment.session.addCallbackCount();


        // callback is called again instead of reusing the earlier result, so its value at this
        // point decides the dialog.
        boolean insufficientBalance = (Boolean) value.callback(fragment) && (code == 3604 || code == 420);

        if (insufficientBalance) {
            Activity a = fragment.getActivity();
            MainActivity mainActivity;
            if (a == null) {
                mainActivity = (MainActivity) BaseApplication.getTopActivity();
            } else {
                mainActivity = (MainActivity) a;
            }

            LiveHelper.showInsufficientBalanceDialog(fragment.session.roomId, 0,
                    mainActivity,
                    new RepeatGiftRouterCallback(this, mainActivity));
            fragment.dismiss();

        }

    }

    @Override
    public void onSendSuccess(int totalGiftCount, double totalPrice) {
        // This call's result is discarded; only the call on the next line chooses the branch.
        value.callback(fragment);

        if ((Boolean) value.callback(fragment)) {
            // The join point wraps fragment.show, and the finally block lets PluginAgent's
            // afterDFShow run even if show throws.
            JoinPoint point = Factory.makeJP(showJoinPoint, this, fragment, manager, "RepeatGiftFragment");
            try {
                fragment.show(manager, "RepeatGiftFragment");
            } finally {
                PluginAgent.aspectOf().afterDFShow(point);
            }
            fragment.pendingStop = true;

            if (listener != null) {
                listener.onSendResult(true);
            }

            fragment.session.addSuccessCallbackCount();

            if (!fragment.isShowing() && fragment.session != null) {
                fragment.session.tryStopRequest();
            }

            fragment.setCallbackData(true, fragment.session.giftId);
        } else {
            // The listener still hears success here, although the fragment is not shown and the
            // session is not updated.
            if (listener != null) {
                listener.onSendResult(true);
            }
        }
    }

    // AspectJ join point for the traced show() call of the fragment
    private static void initJoinPoints() {
        Factory factory = new Factory("RepeatGiftFragment.java", RepeatGiftShowCallback.class);
        showJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show",
                        "com.ximalaya.ting.android.live.common.lib.gift.panel.RepeatGiftFragment",
                        "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 207);
    }

    /**
     * Assigned by the static block below, which runs after this null initializer because it
     * appears later in the class text.
     */
    private static JoinPoint.StaticPart showJoinPoint = null;

    static {
        initJoinPoints();
    }

}
