/*
 * Switches the emotion pager to the first page of the category tab that was tapped. onClick wraps
 * each tap in an AspectJ join point and reports it to the PluginAgent aspect. It then hands a
 * CategoryClickClosure to the LambdaViewClickAspectJ around advice, so handleClick runs only when
 * that advice proceeds through the closure. handleClick uses the button id as an index into
 * EmotionManage's tab list and adds up the page counts of the tabs before it to find the target
 * page.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.view.View;

import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * OnClickListener cho các CenterRadioButton category tabs trong EmotionPanel.
 * Xử lý việc chọn tab, cập nhật radio group, set pager current item.
 */
class CategoryButtonClickListener implements View.OnClickListener {
    /**
     * Static description of the onClick execution, built once in the static initializer and reused
     * for every tap.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final EmotionPanel emotionPanel;
    final CenterRadioButton button;

    static {
        initJoinPoint();
    }

    CategoryButtonClickListener(EmotionPanel panel, CenterRadioButton button) {
        this.emotionPanel = panel;
        this.button = button;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("EmotionPanel.java", CategoryButtonClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.keyboard.EmotionPanel$3", "android.view.View", "v", "", "void"), 346);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state order (listener, view, join point) must match the casts in
            // CategoryClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new CategoryClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Whatever the aspects throw, checked or not, leaves onClick unchanged and unwrapped.
            throw rethrow(th);
        }
    }

    static final void handleClick(CategoryButtonClickListener listener, View v, JoinPoint joinPoint) {
        // The button is checked even when its id is out of range and the pager then stays where it
        // is.
        listener.button.setChecked(true);
        int id = listener.button.getId();
        List<EmotionManage.EmotionTab> tabList = EmotionManage.getInstance().getTabs();
        // Ids at or past the tab count are ignored, so a button's id must equal its tab's position
        // in getTabs.
        if (id >= tabList.size()) {
            return;
        }
        int start = 0;
        // Example: tabs with page counts 3, 2 and 4 and id 2 give start = 3 + 2 = 5, which is the
        // first page of the third tab.
        for (int i = 0; i < id; i++) {
            start += tabList.get(i).pageCount;
        }
        listener.emotionPanel.emotionPager.setCurrentItem(start);
    }

    // Ném lại Throwable mà không cần khai báo checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
