package com.ximalaya.ting.android.chat;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.ChatActionRouter;

/**
 * Lifecycle hooks for the chat bundle (Configure.chatBundleModel.applicationClassName). The chat
 * pages and the recorder live in the main bundle's chat package; this only registers the actions
 * through which the host and the other bundles reach them.
 */
public class ChatApplication implements IApplication {
    Context mContext;

    @Override
    public void attachBaseContext(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate() {
        try {
            ChatActionRouter.getInstanse().addChatAction("fragment_action", new ChatFragmentActionImpl());
            ChatActionRouter.getInstanse().addChatAction("funtion_action", new ChatFunctionActionImpl());
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * The IM service starts with the app, so the message tab and the private chats find it.
     */
    @Override
    public void initApp() {
        new ChatFunctionActionImpl().initIMLoginManage(mContext);
    }

    @Override
    public void exitApp() {
    }
}
