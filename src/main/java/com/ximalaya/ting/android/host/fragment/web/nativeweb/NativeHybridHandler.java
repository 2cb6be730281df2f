package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.host.model.share.SimpleShareData;
import com.ximalaya.ting.android.host.util.ShareHelper;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 处理handler消息
 */
class NativeHybridHandler extends Handler {
    private static final String TAG = "MyNativeHybridHandler";
    static final int FLAG_RESERVED_1 = 1;
    static final int FLAG_RESERVED_2 = 1 << 1;
    /**
     * 隐藏标题栏标识
     */
    static final int FLAG_HIDE_TITLE = 1 << 5;
    /**
     * 反馈标识
     */
    static final int FLAG_FEEDBACK = 1 << 2;
    static final int FLAG_RESERVED_8 = 1 << 3;
    /**
     * 分享标识
     */
    static final int FLAG_SHARE = 1 << 4;
    /**
     * 联系客服标识
     */
    static final int FLAG_CONTACT = 1 << 6;
    /**
     * 自定义菜单标识
     */
    static final int FLAG_ACTION_MENU = 1 << 7;
    /**
     * 添加分享监听器标识
     */
    static final int FLAG_SHARE_LISTENER = 1 << 9;
    /**
     * 删除分享标识
     */
    static final int FLAG_REMOVE_SHARE = 1 << 10;
    private static JoinPoint.StaticPart handleMessagePoint = null;
    /**
     * fragment
     */
    NativeHybridFragment fragment = null;

    ShareClickListener shareClickListener = new ShareClickListener(this);

    static {
        initJoinPoints();
    }

    NativeHybridHandler(NativeHybridFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MyNativeHybridHandler.java", NativeHybridHandler.class);
        handleMessagePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "handleMessage",
                        "com.ximalaya.ting.android.host.fragment.web.nativeweb.MyNativeHybridHandler", "android.os.Message",
                        "msg", "", "void"), 50);
    }

    @Override
    public void handleMessage(Message msg) {
        JoinPoint joinPoint = Factory.makeJP(handleMessagePoint, this, this, msg);
        try {
            CpuMonitorAspect.aspectOf().beforeMethodExecution(joinPoint);
            if (fragment != null && fragment.canUpdateUi()) {
                boolean needUpdate = false;

                // 反馈
                if ((msg.what & FLAG_FEEDBACK) == FLAG_FEEDBACK) {
                    MenuItemHolder item = new MenuItemHolder("feedback", "帮助与反馈", "",
                        -1, new FeedBackMenuItemListener(this));
                    fragment.getTitleViewInterface().addActioneMenu(item);
                    needUpdate = true;
                }

                // 隐藏标题
                if ((msg.what & FLAG_HIDE_TITLE) == FLAG_HIDE_TITLE) {
                    fragment.getTitleViewInterface().titleView().setVisibility(View.INVISIBLE);
                    needUpdate = true;
                }
                // 联系客服
                if ((msg.what & FLAG_CONTACT) == FLAG_CONTACT) {
                    MenuItemHolder item = new MenuItemHolder("contact", "意见反馈", "",
                            -1, new ActivityFeedBackMenuItemListener(this));
                    fragment.getTitleViewInterface().addActioneMenu(item);
                    needUpdate = true;
                }
                // 分享
                if ((msg.what & FLAG_SHARE) == FLAG_SHARE) {
                    MenuItemHolder item = new MenuItemHolder("share", "分享", "host_image_share",
                            -1, new ViewClickMenuItemListener(this));
                    fragment.getTitleViewInterface().addActioneMenu(item);
                    needUpdate = true;
                }
                // 删除分享
                if ((msg.what & FLAG_REMOVE_SHARE) == FLAG_REMOVE_SHARE) {
                    if (fragment.getTitleViewInterface() != null && fragment.getTitleViewInterface().getActionMenu("share") != null) {
                        fragment.getTitleViewInterface().removeActionMenu("share");
                        needUpdate = true;
                    }
                }

                if ((msg.what & FLAG_SHARE_LISTENER) == FLAG_SHARE_LISTENER) {
                    if (fragment.getTitleViewInterface() != null) {
                        if (fragment.getTitleViewInterface().getActionMenu("share") != null) {
                            fragment.getTitleViewInterface().removeActionMenu("share");
                        }
                        // 分享
                        View.OnClickListener listener = (View.OnClickListener) msg.obj;
                        MenuItemHolder item = new MenuItemHolder("share", "分享", "host_image_share",
                                -1, new ListenerMenuItemListener(this, listener));
                        fragment.getTitleViewInterface().addActioneMenu(item);
                        needUpdate = true;
                    }
                }

                if ((msg.what & FLAG_ACTION_MENU) == FLAG_ACTION_MENU) {
                    TitleBar.ActionType actionType = (TitleBar.ActionType) msg.obj;
                    String text = "";
                    if (actionType.content > 0) {
                        text = fragment.getResources().getString(actionType.content);
                    }
                    MenuItemHolder item = new MenuItemHolder(actionType.tag, text, "",
                            -1, new ActionTypeMenuItemListener(this, actionType));
                    fragment.getTitleViewInterface().addActioneMenu(item);

                    needUpdate = true;
                }

                if (needUpdate)
                    fragment.getTitleViewInterface().updateActionBar();
            } else {
                Logger.log(TAG, "skip handleMessage fragment is not out");
            }
        } finally {
            CpuMonitorAspect.aspectOf().afterMethodExecution(joinPoint);
        }
    }

    /**
     * 点击分享
     */
    private void shareContent() {
        new UserTracking().setSrcModule("分享").statIting("event", "shareBrowser");

        SimpleShareData shareData = new SimpleShareData();
        if (TextUtils.isEmpty(fragment.shareConfig.title)) {
            String title = fragment.getWebView().getTitle();
            if (title == null) {
                CustomToast.showToast("网页正在加载中...");
                return;
            }
            shareData.setTitle(title);
        } else {
            shareData.setTitle(fragment.shareConfig.title);
        }
        if (fragment.shareConfig.picUrl == null)
            fragment.shareConfig.picUrl = "";
        shareData.setPicUrl(fragment.shareConfig.picUrl);
        if (TextUtils.isEmpty(fragment.shareConfig.url)) {
            shareData.setUrl(fragment.getWebView().getUrl());
        } else {
            shareData.setUrl(fragment.shareConfig.url);
        }
        if (fragment.shareConfig.content == null)
            fragment.shareConfig.content = "";
        shareData.setContent(fragment.shareConfig.content);
        if (!android.text.TextUtils.isEmpty(shareData.getUrl()) && shareData.getUrl().contains(UrlConstants.getInstanse().getActivitiesHost())) {
            // 分享活动
            String numbers = StringUtil.getNumbers(shareData.getUrl());
            int shareId = -1;
            try {
                shareId = Integer.valueOf(numbers);
            } catch (Exception e) {
            }
            if (shareId < 0) {
                CustomToast.showFailToast("活动不存在！");
            } else {
                ShareHelper.shareByType(fragment.getActivity(),shareId,14);
            }
        } else {
            // 普通的分享
            if (fragment.getActivity() != null) {
                if (android.text.TextUtils.equals(shareData.getTitle(), "新功能介绍")) {
                    shareData.setTitle("示例App又有新花样啦");
                    shareData.setContent("老司机带你5秒钟玩转示例App ");
                }
                if (android.text.TextUtils.equals(shareData.getTitle(), "特色功能介绍")) {
                    shareData.setTitle("示例App特色功能等你发现");
                    shareData.setContent("听友都说，这里有小惊喜，一定要告诉大家～");
                }
                fragment.shareDialog = ShareHelper.shareDataToChannels(fragment.getActivity(), shareData, 19);
                if (fragment.shareDialog != null)
                    fragment.shareDialog.setOnDismissListener(new ShareDialogDismissListener(this));
            }
        }

    }

    static class ShareClickListener implements View.OnClickListener {
        // Static (it holds the aspect's static join point), so the handler is kept explicitly.
        private final NativeHybridHandler outer;

        ShareClickListener(NativeHybridHandler outer) {
            this.outer = outer;
        }

        private static JoinPoint.StaticPart clickPoint = null;

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("MyNativeHybridHandler.java", ShareClickListener.class);
            clickPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                            "com.ximalaya.ting.android.host.fragment.web.nativeweb.MyNativeHybridHandler$ShareClickListener",
                            "android.view.View", "v", "", "void"), 160);
        }

        @Override
        public void onClick(View v) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
                PluginAgent.aspectOf().onClick(joinPoint);
                LambdaViewClickAspectJ.aspectOf().onClick(
                        new ShareClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        static final void handleClick(ShareClickListener listener, View v, JoinPoint joinPoint) {
            listener.getOuter().shareContent();
        }

        // 不包装地重新抛出受检异常
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        private NativeHybridHandler getOuter() {
            return outer;
        }
    }

}
