/*
 * Handles schema messages by type: messageIntercepted switches on msgType, opens the matching page
 * or tab, and returns true, or returns false for any type it does not list. In the guarded cases,
 * a failure to open a page is printed and then passed to RemoteLogAspect through a join point
 * built from one of the static errorPoint parts. Three cases post a Runnable with a 300 ms
 * main-thread delay. Two of those tasks call back into showMessageList with a type that picks
 * which unread counter update runs.
 */
package com.ximalaya.ting.android.main.schema;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.pay.ui.RechargeDiamondSubFragment;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.main.global.unread.ConchUnreadCountHelper;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.main.coin.fragment.tasklist.CoinTaskListFragment;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;
import com.ximalaya.ting.android.schema.MessageInterceptor;
import com.ximalaya.ting.android.schema.model.SchemaData;
import com.ximalaya.ting.android.schema.parse.SchemaParseUtil;

import org.aspectj.lang.JoinPoint;

public class MainSchemaInterceptorImpl implements MessageInterceptor {
    @Override
    public int messageScope() {
        return 2;
    }

    @Override
    public boolean messageIntercepted(SchemaData schemaData) {
        // Every listed case returns true even when its page could not be opened, so the message
        // counts as handled; only unlisted types return false.
        int msgType = schemaData.msgType;

        switch (msgType){
            case 10:
                // With no main activity this case does nothing but still reports the message as
                // handled.
                MainActivity mainActivity = (MainActivity) BaseApplication.getMainActivity();
                if (mainActivity != null) {
                    // Order matters here: stacked fragments are cleared and home is shown before
                    // the voice tab is selected.
                    mainActivity.getManageFragment().clearAllFragmentFromStacks();
                    mainActivity.showHomeFragment();
                    Bundle bundle = new Bundle();
                    mainActivity.setTabFragmentById(R.id.host_navigation_voice, bundle);
                }

                return true;

            case 11:
                MainActivity mainActivity1 = (MainActivity) BaseApplication.getMainActivity();

                if (mainActivity1 != null) {
                    mainActivity1.getManageFragment().clearAllFragmentFromStacks();
                    mainActivity1.showHomeFragment();
                    Bundle bundle = new Bundle();
                    // Same steps as the case above, but selects the message tab.
                    mainActivity1.setTabFragmentById(R.id.host_navigation_message, bundle);
                }

                return true;

            case 12:
                // The uid is read from the message URI and passed to the talk view page.
                long uid = SchemaParseUtil.getLongParam(schemaData.uri, "uid");

                try {
                    FragmentNavigator.startFragmentNoAnim( Router.getMainActionRouter().getFragmentAction().newTalkViewFragment(uid));
                } catch (Exception e) {
                    // Each catch site uses its own static part, so the logged join point tells
                    // which case failed.
                    JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(errorPoint1, this, e);
                    try {
                        // printStackTrace runs first, and the finally makes sure the aspect's
                        // after hook still runs if printing throws.
                        e.printStackTrace();
                    } finally {
                        RemoteLogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                    }
                }

                return true;

            case 13:
                long feedId = SchemaParseUtil.getLongParam(schemaData.uri, "feed_id");

                try {
                    FragmentNavigator.startFragmentNoAnim( Router.getMainActionRouter().getFragmentAction().newDynamicContentFragment(feedId));
                } catch (Exception e) {
                    JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(errorPoint2, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        RemoteLogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                    }
                }

                return true;

            case 14:
                long feedId1 = SchemaParseUtil.getLongParam(schemaData.uri, "feed_id");
                // Feed, root comment and anchor comment ids are all read from the URI and passed
                // together to the feed content page.
                long rootCommentId = SchemaParseUtil.getLongParam(schemaData.uri, "root_comment_id");
                long anchorCommentId = SchemaParseUtil.getLongParam(schemaData.uri, "anchor_comment_id");

                try {
                    FragmentNavigator.startFragmentNoAnim( Router.getMainActionRouter().getFragmentAction().newDynamicContentFragment(feedId1, rootCommentId, anchorCommentId));
                } catch (Exception e) {
                    JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(errorPoint3, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        RemoteLogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                    }
                }

                return true;

            case 15:
                // 跳转到动态消息通知页面
                ThreadUtil.postMainDelayed(new ShowDynamicMessagesTask(this), 300L);
                return true;

            case 16:
                // Same delay; this task calls showMessageList(1).
                ThreadUtil.postMainDelayed(new ShowNotificationsTask(this), 300L);
                return true;

            case 17:
                // 跳转到粉丝列表页面
                if (!UserStateManager.ensureLogin()) {
                    return true;
                }
                ThreadUtil.postMainDelayed(new OpenFansListTask(this), 300L);
                return true;

            case 18:
                // Not guarded by try, so an exception here reaches the caller of
                // messageIntercepted instead of being logged; the same holds for the create-feed
                // and coin task cases.
                FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newVoiceRecordFragment());
                return true;

            case 21:
                //跳转到创建动态页面
                FragmentNavigator.startFragmentSlideUp(MainPageRegistry.getInstance().getMainPage().newCreateDynamicFragment());
                return true;

            case 30:
                try {
                    // Passes 0.0 to newInstance; failures are logged through errorPoint5.
                    FragmentNavigator.startFragmentNoAnim(RechargeDiamondSubFragment.newInstance(0.0));
                } catch (Exception e) {
                    JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(errorPoint5, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        RemoteLogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                    }
                }
                return true;
            case 29:
                long spaceUid = SchemaParseUtil.getLongParam(schemaData.uri, "uid");
                try {
                    // Opens another user's space page for the uid read from the URI.
                    FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(spaceUid));
                } catch (Exception e) {
                    JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(errorPoint4, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        RemoteLogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                    }
                }
                return true;
            case 22:
                String param = SchemaParseUtil.getStringParam(schemaData.uri, "url");
                // An empty or missing url parameter opens nothing but is still reported as
                // handled.
                if (!TextUtils.isEmpty(param)) {
                    NativeHybridFragment.startUrl((MainActivity) BaseApplication.getMainActivity(), param, true);
                }
                return true;
            case 27:
                FragmentNavigator.startFragmentSlideUp(new CoinTaskListFragment());
                return true;
        }
        return false;
    }

    /**
     * 跳转到动消息通知页面
     * @param type 通知类型
     */
    void showMessageList(int type) {
        // Requires login first. The unread counter is updated only after the list page starts
        // without an exception: type 0 calls updateCount(0, true), type 1 calls updateCount(0,
        // false), and any other type only opens the page.
        if (!UserStateManager.ensureLogin()) {
            return;
        }
        try {
            FragmentNavigator.startFragmentNoAnim( Router.getMainActionRouter().getFragmentAction().newDynamicMessageNotificationListFragment(type));
            if (type == 0) {
                ConchUnreadCountHelper.getInstance(BaseApplication.getTopActivity()).updateCount(0, true);
            } else if (type == 1) {
                ConchUnreadCountHelper.getInstance(BaseApplication.getTopActivity()).updateCount(0, false);
            }
        } catch (Exception e) {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(errorPoint6, this, e);
            try {
                e.printStackTrace();
            } finally {
                RemoteLogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * One static part per catch site, each describing the Exception.printStackTrace call; only the
     * last argument of each makeSJP call differs.
     */
    private static JoinPoint.StaticPart errorPoint1 = null;
    private static JoinPoint.StaticPart errorPoint2 = null;
    private static JoinPoint.StaticPart errorPoint3 = null;
    private static JoinPoint.StaticPart errorPoint4 = null;
    private static JoinPoint.StaticPart errorPoint5 = null;
    private static JoinPoint.StaticPart errorPoint6 = null;
    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MainSchemaInterceptorImpl.java", MainSchemaInterceptorImpl.class);
        errorPoint1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 65);
        errorPoint2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 75);
        errorPoint3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 89);
        errorPoint4 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 154);
        errorPoint5 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 165);
        errorPoint6 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 193);
    }
}
