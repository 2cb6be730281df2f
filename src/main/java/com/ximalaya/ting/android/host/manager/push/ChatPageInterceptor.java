/*
 * Interceptor that lists the simple class names of chat-related pages: message lists, live rooms,
 * the my-messages tab and the chat view. The inherited check blocks the push popup while any of
 * these pages is shown.
 */
package com.ximalaya.ting.android.host.manager.push;

import androidx.fragment.app.Fragment;

class ChatPageInterceptor extends FragmentNameInterceptor {
    ChatPageInterceptor() {
        // Names must equal getSimpleName exactly, so subclasses or classes with other names are
        // not matched.
        ignoredFragments.add("SessionListFragment");//消息列表页
        ignoredFragments.add("AddHeaderSessionListFragment");//消息列表页
        ignoredFragments.add("AddRoomHeaderSessionListFragment");//消息列表页
        ignoredFragments.add("TitleBarSessionListFragment");//消息列表页

        ignoredFragments.add("ConchEntRoomFragmentImpl");//直播间
        ignoredFragments.add("ConchPGCHostRoomFragment");//直播间

        ignoredFragments.add("MyRelevantTabFragment");//我的 - 消息页面
        ignoredFragments.add("TalkViewFragment");//聊天页
        ignoredFragments.add("HeaderTalkViewFragment");//聊天页
    }

    @Override
    public boolean intercept(Fragment fragment) {
        return super.intercept(fragment);
    }
}
