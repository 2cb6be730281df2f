/*
 * Handles a tap on an emotion tab button by checking the button, sending a group tracking event
 * and moving the emotion ViewPager to the tab's first page. onClick does not run the body
 * directly. It builds an AspectJ join point, reports it to the tracing agent and hands the body to
 * the click aspect inside an EmotionTabClickClosure. The static join point part is created once in
 * the static initializer before any click.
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

class EmotionTabClickListener implements View.OnClickListener {
    final CenterRadioButton button;

    final NewChatKeyboardLayout layout;

    EmotionTabClickListener(NewChatKeyboardLayout layout, CenterRadioButton button) {
        this.layout = layout;
        this.button = button;
    }
    /**
     * Set once by the static initializer and shared by every instance; makeJP relies on it being
     * non-null.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    static{
        initPointcut();
    }
    private static void initPointcut(){
        // Static part of the woven onClick join point
        Factory factory = new Factory ( "NewChatKeyboardLayout.java", EmotionTabClickListener. class) ;
        clickPointcut  = factory.makeSJP ( "method-execution",  factory.makeMethodSig( "1", "onClick", "com.ximalaya.ting.android.main.chat.view.NewChatKeyboardLayout$9", "android.view.View", "v", "", "void"), 679);

    }
    /**
     * Static so the closure can call it with the listener passed in explicitly; the join point
     * argument is not read here.
     */
    static final void onClickBody(EmotionTabClickListener emotionTabClickListener,  View v, JoinPoint joinPoint) {
        emotionTabClickListener.button.setChecked(true);
        // The button id doubles as the tab index, matching how EmotionPageChangeListener checks
        // buttons by index.
        int index = emotionTabClickListener.button.getId();
        List<EmotionManage.EmotionTab> tabList = EmotionManage.getInstance().getTabs();
        // An id past the end of the tab list is ignored, so no page change or tracking happens.
        if (index >= tabList.size()) {
            return;
        }

        // Tracking is skipped when groupId is -1.
        if (emotionTabClickListener.layout.groupId != -1L) {
            EmotionManage.EmotionTab emotionTab = tabList.get(index);
            new UserTracking().setSrcPage("group").setSrcPageId(emotionTabClickListener.layout.groupId).setSrcModule(emotionTab.key).setItem("button").setItemId("表情").statIting("event", "groupPageClick");
        }
        //选中某项，就矫正viewpager的位置
        int count = 0;
        // The first page of a tab is the sum of the page counts of the tabs before it. Example:
        // page counts 3, 2 and 4 with index 2 give 3 + 2 = 5.
        for (int i = 0; i < index; i++) {
            count += tabList.get(i).pageCount;
        }
        emotionTabClickListener.layout.emotionViewPager.setCurrentItem(count);
    }

    @Override
    public void onClick(final View v ) {
        try {
            // The join point records this listener as both the this and target object, with the
            // clicked view as the only argument.
            JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The click aspect receives the body wrapped in a closure and decides when to run it
            // through the closure.
            LambdaViewClickAspectJ.aspectOf().onClick(new EmotionTabClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Aspect calls may throw checked throwables, which onClick cannot declare, so they are
            // rethrown unchanged instead of being wrapped.
            throw sneakyThrow(throwable);
        }

    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, escapes without being
     * wrapped; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
