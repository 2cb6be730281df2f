/*
 * Handles a tap in the gender menu that MyDetailFragment.showGenderDialog opens. onItemClick only
 * builds a join point, reports it to PluginAgent and hands a closure to the click aspect; the
 * closure's arguments match onItemClickBody. onItemClickBody writes the choice into the fragment
 * and closes the dialog.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class GenderItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Built once in the static initializer and reused for every click.
     */
    private static JoinPoint.StaticPart itemClickPoint = null;
    final MyDetailFragment fragment;

    static {
        initPointcuts();
    }

    GenderItemClickListener(MyDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("MyDetailFragment.java", GenderItemClickListener.class);
        itemClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.main.fragment.MyDetailFragment$7",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 587);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(itemClickPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureArgs = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            clickAspect.onItemClick(new ItemClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves onItemClick unwrapped through rethrow.
            throw rethrow(throwable);
        }
    }

    // 选择性别后提交修改并关闭对话框
    static final void onItemClickBody(GenderItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        // Positions follow the menu order in showGenderDialog. Position 0 shows "男" and sends
        // gender "1"; position 1 shows "女" and sends "2"; any other position changes nothing.
        // Nothing is sent while sexText is null.
        if (position != 0) {
            if (position == 1 && listener.fragment.sexText != null) {
                listener.fragment.sexText.setText("女");
                listener.fragment.modifyPersonalInfo("gender", "2");
            }
        } else if (listener.fragment.sexText != null) {
            listener.fragment.sexText.setText("男");
            listener.fragment.modifyPersonalInfo("gender", "1");
        }
        // The dialog is closed for every position, and the field is cleared so the fragment stops
        // holding the closed dialog.
        if (listener.fragment.menuDialog != null) {
            listener.fragment.menuDialog.dismiss();
            listener.fragment.menuDialog = null;
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable propagates as is without a
     * throws clause. The method never returns; the return type only allows "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
