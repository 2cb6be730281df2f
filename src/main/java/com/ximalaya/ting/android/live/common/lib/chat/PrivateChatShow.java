/*
 * Hosts the live room's private-message panel. bind stores the host fragment weakly, stores the
 * container and registers a local broadcast receiver. show and showPrivateChat slide the container
 * up, inflate the panel layout into it, place a fresh ManageFragment in the inner chat area and
 * start a first page on it. showFragment pushes later pages, for example when OpenReceiver gets an
 * open action. slideOut animates the panel away and leaves teardown to HideAnimatorListener, while
 * release tears down at once and unregisters the receiver. manageFragment is the shared state:
 * null means no stack, and pushes happen only while it is added.
 */
package com.ximalaya.ting.android.live.common.lib.chat;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PrivateChatShow {


    /**
     * Held weakly so this helper does not keep the host fragment alive; isFragmentInvalid checks
     * it before UI work.
     */
    private WeakReference<BaseFragment2> fragmentRef;
    /**
     * Set only by bind. show, showPrivateChat, slideOut, release, adjustContainerHeight and the
     * receiver methods return early while it is null.
     */
    ViewGroup container;

    /**
     * A new instance is made by each show or showPrivateChat call, clearFragments sets it back to
     * null, and every push checks it first.
     */
    ManageFragment manageFragment;

    /**
     * Computed once per instance from the application context; for example, a 1920 px screen gives
     * 960 px for the chat area.
     */
    int halfScreenHeight = BaseUtil.getScreenHeight(BaseApplication.getMyApplicationContext()) / 2;


    /**
     * Copied into each private chat bundle under isOnMic by putOnMicExtra, and changed through
     * setOnMic.
     */
    private boolean onMic;

    ICheckOnMicListener onMicListener;

    /**
     * Must run before show or showPrivateChat, which need fragmentRef and container. A second bind
     * replaces both values but keeps an already registered receiver.
     */
    public void bind(BaseFragment2 fragment, ViewGroup container, ICheckOnMicListener l) {
        fragmentRef = new WeakReference<>(fragment);
        this.container = container;
        onMicListener = l;
        registerReceiver2();
    }

    /**
     * openReceiver also serves as the registered flag, so repeated bind calls never add a second
     * receiver.
     */
    private void registerReceiver2() {
        if (container == null) {
            return;
        }
        if (openReceiver == null) {
            openReceiver = new OpenReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ximalaya.ting.android.action_LIVE_ENT_BROADCAST_OPEN_PRIVATE_CHAT_FRAGMENT");
            intentFilter.addAction("com.ximalaya.ting.android.action_LIVE_ENT_BROADCAST_OPEN_STRANGER_SESSION_FRAGMENT");
            LocalBroadcastManager.getInstance(container.getContext()).registerReceiver(openReceiver, intentFilter);
        }
    }

    /**
     * Resetting openReceiver lets a later bind register again.
     */
    private void unregisterReceiver2() {
        if (container == null) {
            return;
        }
        if (openReceiver != null) {
            LocalBroadcastManager.getInstance(container.getContext()).unregisterReceiver(openReceiver);
            openReceiver = null;
        }
    }

    /**
     * Tears down without animation. talkCallback is dropped rather than notified, so a hide
     * animation still running finds no callback when it ends.
     */
    public void release() {
        unregisterReceiver2();
        clearFragments();
        if (talkCallback != null) {
            talkCallback = null;
        }
        if (container != null) {
            container.removeAllViews();
            UIStateUtil.hideViews(container);
        }
    }

    /**
     * Opens the panel on the message-center page. The order matters: show the container and start
     * a 500 ms slide from one screen height down to 0, inflate the layout attached to the
     * container, and wire its touch area. Then size the chat area and commit a new ManageFragment
     * synchronously so it can start the root page right away.
     */
    public void show() {
        try {
            // Returns silently if the host fragment is gone or cannot update its UI.
            if (isFragmentInvalid()) {
                return;
            }
            if (container == null) {
                return;
            }
            UIStateUtil.showViews(container);

            //动画出现
            ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationY", BaseUtil.getScreenHeight(container.getContext()), 0);
            animator.setDuration(500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();

            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            int layoutId = R.layout.live_ent_private_chat_show_layout;
            ViewGroup root = container;
            // The inflate call is routed through LayoutInflaterAspect.aroundInflate. The closure
            // state holds this, the inflater, the layout id, the root, attachToRoot and the join
            // point, in that order.
            JoinPoint inflatePoint = Factory.makeJP(inflateLayoutPoint, this, inflater, new Object[]{Conversions.intObject(layoutId), root, Conversions.booleanObject(true)});
            Object[] state = {this, inflater, Conversions.intObject(layoutId), root, Conversions.booleanObject(true), inflatePoint};
            // With attachToRoot true, LayoutInflater.inflate returns the root, so the touch area
            // is searched for across the whole container.
            View close = ((View) LayoutInflaterAspect.getInstance().aroundInflate(new PrivateChatShowInflaterAlt(state).linkClosureAndJoinPoint(4112))).findViewById(R.id.live_ent_private_touch);
            close.setOnClickListener(new MsgCenterTouchListener(this));
            adjustContainerHeight();
            try {
                manageFragment = new ManageFragment();
                // commitNowAllowingStateLoss runs the replace immediately, so the isAdded check
                // below can already see manageFragment attached. Each call replaces any earlier
                // ManageFragment in that slot.
                fragmentRef.get().getChildFragmentManager().beginTransaction().replace(R.id.live_chat_container, manageFragment).commitNowAllowingStateLoss();

                BaseFragment2 fragment = Router.getChatActionRouter().getFragmentAction().newPrivateChatMsgCenterFragmentForLive();

                Router.getChatActionRouter().getFunctionAction().setPrivateChatMsgCenterFragmentForLiveListener(fragment, msgCenterListener);

                // Set here directly because this path calls startFragment itself rather than going
                // through showFragment.
                fragment.setShowOrHidePreFragmentListener(preFragmentListener);

                if (manageFragment != null && manageFragment.isAdded()) {
                    manageFragment.startFragment(fragment, -1, -1);
                }
            } catch (Exception e) {
                JoinPoint errorPoint = Factory.makeJP(showErrorPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(errorPoint);
                }
            }
        } catch (Throwable t) {
            // Any Throwable escaping the outer block is rethrown unchanged through rethrow.
            throw rethrow(t);
        }
    }

    /**
     * 点击了back键的处理
     *
     * @return 是否消费了返回事件
     */
    public boolean onBackPressed() {
        // With only the root page left, back closes the whole panel with the animation. For
        // example, a count of 1 slides out and returns true, while a count of 2 lets
        // ManageFragment pop a page.
        if (manageFragment != null && getFragmentCount() == 1) {
            slideOut();
            return true;
        }
        // When no stack exists the press is not consumed, and the host handles it.
        return manageFragment != null && manageFragment.onBackPressed();
    }

    /**
     * Given to every pushed fragment so that it can hide or show the page below it.
     */
    private BaseFragment2.IShowOrHidePreFragmentListener preFragmentListener = new ShowHidePreFragmentListener(this);

    /**
     * Attached to every private chat page, whether it is opened through openPrivateChat or
     * showPrivateChat.
     */
    private IChatFunctionAction.IPrivateChatForLiveListener privateChatListener = new PrivateChatForLiveListener(this);

    /**
     * 当前点击头像用的
     */
    public interface ICheckOnMicListener {

        void openAnchorSpace(long uid);

    }

    /**
     * 在bundle中写入是否在麦上
     *
     * @param bundle
     */
    private void putOnMicExtra(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The caller's bundle is modified in place.
        bundle.putBoolean("isOnMic", onMic);
    }

    /**
     * 打开私信聊天
     */
    final void openPrivateChat(Bundle bundle) {
        // A missing bundle is ignored. Otherwise isOnMic is added before the page is built from
        // the bundle.
        if (bundle == null) {
            return;
        }
        try {
            putOnMicExtra(bundle);
            BaseFragment2 fragment = Router.getChatActionRouter().getFragmentAction().newPrivateChatForLive(bundle);
            Router.getChatActionRouter().getFunctionAction().setPrivateChatForLiveListener(fragment, privateChatListener);
            // If no added stack exists, the built page is simply dropped.
            showFragment(fragment);
        } catch (Exception e) {
            JoinPoint errorPoint = Factory.makeJP(openPrivateChatErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(errorPoint);
            }
        }
    }

    /**
     * Called by OpenReceiver. Like openPrivateChat, it logs router failures and does not rethrow
     * them.
     */
    final void openStrangerSession() {
        try {
            BaseFragment2 fragment = Router.getChatActionRouter().getFragmentAction().newStrangerSessionFragmentForLive();
            Router.getChatActionRouter().getFunctionAction().setStrangeSessionFragmentForLiveListener(fragment, strangeSessionListener);
            showFragment(fragment);
        } catch (Exception e) {
            JoinPoint errorPoint = Factory.makeJP(openStrangerErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(errorPoint);
            }
        }
    }

    IChatFunctionAction.ITalkSettingFragmentForLiveListener talkSettingListener = new TalkSettingFragmentListener(this);

    /**
     * Listener for the stranger session fragment. It can push a private chat or the private
     * message settings.
     */
    private IChatFunctionAction.IStrangeSessionFragmentForLiveListener strangeSessionListener = new StrangeSessionFragmentListener(this);


    /**
     * Listener for the message-center root fragment: opens a private chat or the stranger list.
     */
    private IChatFunctionAction.IPrivateChatMsgCenterFragmentForLiveListener msgCenterListener = new PrivateChatMsgCenterListener(this);

    /**
     * Non-null exactly while a receiver registered by registerReceiver2 is active.
     */
    private OpenReceiver openReceiver;

    /**
     * Handles the two actions registered in registerReceiver2. Its work goes through the outer
     * instance, so it acts on whatever stack is open at the time.
     */
    final class OpenReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.ximalaya.ting.android.action_LIVE_ENT_BROADCAST_OPEN_PRIVATE_CHAT_FRAGMENT".equals(action)) {
                // The bundle extra may be absent; openPrivateChat then returns without doing
                // anything.
                Bundle bundle = intent.getBundleExtra("live_ent_private_chat_bundle");
                openPrivateChat(bundle);
            } else if ("com.ximalaya.ting.android.action_LIVE_ENT_BROADCAST_OPEN_STRANGER_SESSION_FRAGMENT".equals(action)) {
                openStrangerSession();
            }
        }
    }


    /**
     * 为了控制弹窗的滑出，这里添加一个listener，通知弹窗最终的消失
     */
    public interface IPrivateTalkCallback {

        void onGetHideEvent();

    }

    /**
     * Called by HideAnimatorListener after a slide-out ends; release clears it.
     */
    IPrivateTalkCallback talkCallback;


    public void setTalkCallback(IPrivateTalkCallback l) {
        talkCallback = l;
    }

    public void setOnMic(boolean isOnMic) {
        onMic = isOnMic;
    }


    /**
     * 将聊天容器的高度设为屏幕高度的一半
     */
    private void adjustContainerHeight() {
        if (isFragmentInvalid()) {
            return;
        }
        if (container == null) {
            return;
        }
        View contentView = container.findViewById(R.id.live_chat_container);
        if (contentView == null) {
            return;
        }
        // Reuses the existing params and changes only the height, so the other layout rules stay
        // in place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = halfScreenHeight;
        contentView.setLayoutParams(layoutParams);
    }


    /**
     * True when bind never ran, the fragment was collected, or canUpdateUi is false.
     */
    final boolean isFragmentInvalid() {
        return fragmentRef == null || fragmentRef.get() == null || !fragmentRef.get().canUpdateUi();
    }

    private int getFragmentCount() {
        // Returning 0 when there is no stack keeps onBackPressed from taking the slide-out branch.
        if (manageFragment == null) {
            return 0;
        }
        return manageFragment.getFragmentCount();
    }

    /**
     * Nulling manageFragment after clearing makes later pushes and back presses see no panel until
     * the next show.
     */
    final void clearFragments() {
        if (manageFragment != null) {
            manageFragment.clearAllFragmentFromStacks();
            manageFragment = null;
        }
    }

    /**
     * Applies preFragmentListener itself because openPrivateChat and openStrangerSession do not
     * set it.
     */
    void showFragment(BaseFragment2 fragment) {
        if (manageFragment != null && manageFragment.isAdded()) {
            fragment.setShowOrHidePreFragmentListener(preFragmentListener);
            manageFragment.startFragment(fragment);
        }
    }

    /**
     * Slides from 0 down to one screen height over 500 ms. Fragments and views are removed only
     * when HideAnimatorListener sees the animation end.
     */
    public void slideOut() {
        if (container == null) {
            return;
        }
        //动画消失
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationY", 0, BaseUtil.getScreenHeight(container.getContext()));
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new HideAnimatorListener(this));
        animator.start();
    }


    /**
     * Static parts for the join points given to LayoutInflaterAspect and LogAspect, all filled by
     * initJoinPoints from the static block.
     */
    private static JoinPoint.StaticPart inflateLayoutPoint = null;
    private static JoinPoint.StaticPart showErrorPoint = null;
    private static JoinPoint.StaticPart inflateUidLayoutPoint = null;
    private static JoinPoint.StaticPart showUidErrorPoint = null;
    private static JoinPoint.StaticPart openStrangerErrorPoint = null;
    private static JoinPoint.StaticPart openPrivateChatErrorPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Each part records the join point kind and the called method's signature: declaring type,
     * parameter types and names, and return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PrivateChatShow.java", PrivateChatShow.class);
        inflateLayoutPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 90);
        showErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 115);
        inflateUidLayoutPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 154);
        showUidErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 186);
        openStrangerErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 363);
        openPrivateChatErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 382);
    }

    /**
     * Performs the plain inflate call; the show and point parameters are not read.
     */
    static final View inflateLayoutForShow(PrivateChatShow show, LayoutInflater inflater, int layoutId, ViewGroup container, boolean flag, JoinPoint point) {
        return inflater.inflate(layoutId, container, flag);
    }

    /**
     * Follows the same sequence as show, but the first page is a private chat. For example, uid
     * 1001 and title "Chat" give a bundle with toUid=1001, title="Chat" and the current isOnMic.
     * The touch area uses PrivateChatTouchListener.
     */
    public void showPrivateChat(final long uid, final String title) {
        try {
            if (isFragmentInvalid()) {
                return;
            }
            if (container == null) {
                return;
            }
            UIStateUtil.showViews(container);

            //动画出现
            ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationY", BaseUtil.getScreenHeight(container.getContext()), 0);
            animator.setDuration(500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();

            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            int layoutId = R.layout.live_ent_private_chat_show_layout;
            ViewGroup root = container;
            JoinPoint inflatePoint = Factory.makeJP(inflateUidLayoutPoint, this, inflater, new Object[]{Conversions.intObject(layoutId), root, Conversions.booleanObject(true)});
            Object[] state = {this, inflater, Conversions.intObject(layoutId), root, Conversions.booleanObject(true), inflatePoint};
            View close = ((View) LayoutInflaterAspect.getInstance().aroundInflate(new PrivateChatShowInflater(state).linkClosureAndJoinPoint(4112))).findViewById(R.id.live_ent_private_touch);
            close.setOnClickListener(new PrivateChatTouchListener(this));
            adjustContainerHeight();
            try {
                manageFragment = new ManageFragment();
                fragmentRef.get().getChildFragmentManager().beginTransaction().replace(R.id.live_chat_container, manageFragment).commitNowAllowingStateLoss();
                Bundle bundle = new Bundle();
                bundle.putLong("toUid", uid);
                bundle.putString("title", title);
                putOnMicExtra(bundle);
                // The page is built from the bundle after isOnMic has been added.
                BaseFragment2 fragment = Router.getChatActionRouter().getFragmentAction().newPrivateChatForLive(bundle);

                Router.getChatActionRouter().getFunctionAction().setPrivateChatForLiveListener(fragment, privateChatListener);

                fragment.setShowOrHidePreFragmentListener(preFragmentListener);

                if (manageFragment != null && manageFragment.isAdded()) {
                    manageFragment.startFragment(fragment, -1, -1);
                }
            } catch (Exception e) {
                JoinPoint errorPoint = Factory.makeJP(showUidErrorPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(errorPoint);
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Performs the plain inflate call; the show and point parameters are not read.
     */
    static final View inflateLayoutForUid(PrivateChatShow show, LayoutInflater inflater, int layoutId, ViewGroup container, boolean flag, JoinPoint point) {
        return inflater.inflate(layoutId, container, flag);
    }

    // 不受检地重新抛出切面调用声明的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // It is declared to return RuntimeException so callers can write throw rethrow(t), but it
        // always throws.
        throw (T) thrown;
    }
}
