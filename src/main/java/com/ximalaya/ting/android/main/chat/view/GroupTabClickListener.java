/*
 * Handles a click on one emotion-tab button of the chat keyboard. onClick builds a join point,
 * reports it to PluginAgent, and then gives LambdaViewClickAspectJ a GroupTabClickClosure whose
 * run calls selectGroup. selectGroup checks the button, uses its view id as an index into
 * EmotionManage's tab list, records a tracking event for group chats, and moves the emotion
 * ViewPager to the first page of that tab.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.host.view.keyboard.CenterRadioButton;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GroupTabClickListener implements View.OnClickListener {
    /**
     * Static join point for onClick, filled in by ajc$preClinit during class initialization and
     * shared by all instances.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ChatKeyboardLayout layout;
    final CenterRadioButton button;

    static {
        ajc$preClinit();
    }

    // Builds the static join point used by the click tracing aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatKeyboardLayout.java", GroupTabClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.view.ChatKeyboardLayout$14",
                        "android.view.View", "v", "", "void"), 1883);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            // Packed as listener, view, join point, which is the order GroupTabClickClosure.run
            // reads them in.
            Object[] state = {this, v, joinPoint};
            lambdaViewClickAspectJ.onClick(new GroupTabClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    GroupTabClickListener(ChatKeyboardLayout keyboardLayout, CenterRadioButton radioButton) {
        layout = keyboardLayout;
        button = radioButton;
    }

    static final void selectGroup(GroupTabClickListener listener, View v, JoinPoint joinPoint) {
        listener.button.setChecked(true);
        // The button's view id doubles as its tab index.
        int mappedIndex = listener.button.getId();
        List<EmotionManage.EmotionTab> allTabs = EmotionManage.getInstance().getTabs();
        // An id past the last tab stops here. The button is already checked by this point, but no
        // tracking or paging happens.
        if (mappedIndex >= allTabs.size()) {
            return;
        }
        // Tracking is sent only inside a group, that is, when groupId is not -1, with the tab's
        // key as the source module.
        if (listener.layout.groupId != -1) {
            EmotionManage.EmotionTab tab = allTabs.get(mappedIndex);
            new UserTracking()
                    .setSrcPage("group")
                    .setSrcPageId(listener.layout.groupId)
                    .setSrcModule(tab.key)
                    .setItem("button")
                    .setItemId("表情")
                    .statIting("event", "groupPageClick");
        }
        // Jump to the first page of the selected tab
        int toMove = 0;
        // Adds up the page counts of all earlier tabs. For example, tabs of 3 and 5 pages before
        // index 2 give page 8.
        for (int i = 0; i < mappedIndex; ++i) {
            EmotionManage.EmotionTab tab1 = allTabs.get(i);
            toMove += tab1.pageCount;
        }
        listener.layout.emotionViewPager.setCurrentItem(toMove);
    }

    /**
     * Lets a checked Throwable escape onClick without a declaration by casting it to the inferred
     * type parameter. It always throws.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
