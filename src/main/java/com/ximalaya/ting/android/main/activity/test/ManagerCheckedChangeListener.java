/*
 * Checked-change listener for a TestMenuManager menu item switch. After PluginAgent tracing, the
 * event goes to AspectJAgent wrapped in a ManagerCheckedClosure, whose run calls
 * handleCheckedChange. For the debug_clear_menus key that method clears all menus; for any other
 * key it stores the item's new checked state. In both cases it then notifies the manager's
 * listeners.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.widget.CompoundButton;

import com.ximalaya.ting.android.host.manager.router.main.ITestManager;
import com.ximalaya.ting.android.xmpointtrace.AspectJAgent;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ManagerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final TestMenuManager manager;
    /**
     * The menu item this switch belongs to; its key picks the branch in handleCheckedChange.
     */
    final ITestManager.MenuItem2 item;

    static {
        ajc$preClinit();
    }

    ManagerCheckedChangeListener(TestMenuManager mm, ITestManager.MenuItem2 it) {
        manager = mm;
        item = it;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // isChecked is boxed so it can travel in the join point's Object[] arguments and in
            // the closure state.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, buttonView, Conversions.booleanObject(isChecked));
            PluginAgent.aspectOf().onCheckedChanged(joinPoint);
            AspectJAgent.aspectOf().onCheckedChanged(new ManagerCheckedClosure(new Object[]{this, buttonView, Conversions.booleanObject(isChecked),joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TestManager.java", ManagerCheckedChangeListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.ximalaya.ting.android.main.activity.test.TestManager$3", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 201);
    }

    static final void handleCheckedChange(ManagerCheckedChangeListener listener, CompoundButton buttonView, boolean isChecked, JoinPoint joinPoint) {
        if ("debug_clear_menus".equals(listener.item.key)) {
            // The clear entry is reset to unchecked. When the switch was checked,
            // setChecked(false) fires this listener again with false, which runs the clear branch
            // once more.
            buttonView.setChecked(false);
            listener.manager.clearMenus();
        } else {
            listener.manager.updateMenu(listener.item.key, isChecked);
        }
        // Listeners get the isChecked this call received, even for the clear entry after it was
        // reset.
        listener.manager.notifyListeners(buttonView, isChecked, listener.item);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
