/*
 * Lets the user pick a recommended nickname from a popup list and copies it into step four's
 * nickname field. onItemClick builds a join point, reports it to PluginAgent, then hands a
 * NicknameItemClickClosure to LambdaViewClickAspectJ. It is the closure's run that calls
 * selectRecommendNickname, which does the actual selection. The static join point part is prepared
 * once when the class loads.
 */
package com.ximalaya.ting.android.account.fragment.register;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.main.common.model.VerifyNicknameModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 昵称推荐选择
 */
class NicknameItemClickListener implements AdapterView.OnItemClickListener {

    final RegisterStepFourFragment fragment;
    final PopupWindow window;
    final ListView listView;
    final VerifyNicknameModel model;

    NicknameItemClickListener(RegisterStepFourFragment fragment, PopupWindow window, ListView listView, VerifyNicknameModel model) {
        this.fragment = fragment;
        this.window = window;
        this.listView = listView;
        this.model = model;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The array order must match the indices NicknameItemClickClosure reads; position and
            // id are boxed because the array holds objects.
            Object[] state = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), point};
            clickAspect.onItemClick(new NicknameItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects, checked ones included, is rethrown unchanged through
            // sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    static final void selectRecommendNickname(NicknameItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        // The popup is dismissed before the bounds check, so it closes even when the tapped row
        // has no matching recommendation.
        listener.window.dismiss();
        // List positions include header rows, so the header count is subtracted. With one header,
        // position 3 maps to recommand[2], and a tap on the header gives -1 and is ignored.
        int dataIndex = position - listener.listView.getHeaderViewsCount();
        String[] recommends = listener.model.recommand;
        if (recommends != null && dataIndex >= 0 && dataIndex < recommends.length) {
            listener.fragment.mNickname.setText(listener.model.recommand[dataIndex]);
        }
    }

    // Rethrows checked throwables from the aspect without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RegisterStepFourFragment.java", NicknameItemClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.account.fragment.register.RegisterStepFourFragment$5", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 372);
    }

    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }
}
