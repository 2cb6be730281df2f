/*
 * Receives check changes from one menu row's button and routes them through two tracing hooks.
 * PluginAgent is notified with a join point, then AspectJAgent receives a CheckedChangeClosure
 * whose run calls applyChecked. applyChecked stores the new state on the row's MenuItem2 and
 * forwards position and item to the adapter's itemSelectListener, so that update happens only when
 * the advice runs the closure.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.widget.CompoundButton;

import com.ximalaya.ting.android.xmpointtrace.AspectJAgent;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 菜单条目选中状态监听
 */
class MenuItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MenuAdapter adapter;
    final MenuItem2 item;
    /**
     * Row index passed unchanged to onItemSelect.
     */
    final int position;

    MenuItemCheckListener(MenuAdapter adapter, MenuItem2 item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        JoinPoint joinPoint = Factory.makeJP(checkedPointcut, this, this, buttonView, Conversions.booleanObject(isChecked));

        try {
            PluginAgent.aspectOf().onCheckedChanged(joinPoint);
            AspectJAgent aspectOf = AspectJAgent.aspectOf();
            // The order must match the casts in CheckedChangeClosure: listener, button, boxed
            // flag, join point.
            Object[] state = new Object[]{this, buttonView, Conversions.booleanObject(isChecked), joinPoint};
            aspectOf.onCheckedChanged(new CheckedChangeClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The throw keeps the compiler's flow analysis satisfied; sneakyThrow itself rethrows
            // the original Throwable, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    static final void applyChecked(MenuItemCheckListener listener, CompoundButton buttonView, boolean isChecked, JoinPoint joinPoint) {
        listener.item.checked = isChecked;
        if (listener.adapter.itemSelectListener != null)
            listener.adapter.itemSelectListener.onItemSelect(listener.position, listener.item);
    }

    // 不经包装地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private static JoinPoint.StaticPart checkedPointcut;

    static {
        Factory factory = new Factory("MenuAdapter.java", MenuItemCheckListener.class);
        checkedPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.ximalaya.ting.android.host.view.menu.MenuAdapter$1", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 186);
    }
}
