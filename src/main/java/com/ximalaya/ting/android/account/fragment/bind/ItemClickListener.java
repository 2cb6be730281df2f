/*
 * Routes taps on BindFragment's settings list. onItemClick builds an AspectJ join point from the
 * four click arguments, reports it to PluginAgent and passes an ItemClickClosure to
 * LambdaViewClickAspectJ; that closure's run calls handleItemClick. handleItemClick picks an
 * action by list position, using the fragment's settingItems, mobile and bindCallback. Positions 1
 * to 3 either show a confirm dialog, whose callback passes a code to BindFragment.access$8000, or
 * start a bind flow.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.account.fragment.conchlogin.UnBindFragment;
import com.ximalaya.ting.android.account.model.SettingInfo;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final BindFragment fragment;

    ItemClickListener(BindFragment br) {
        this.fragment = br;
    }

    /**
     * Set once by the static block through initJoinPoints. Each onItemClick reads it to build its
     * join point.
     */
    private static JoinPoint.StaticPart clickPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BindFragment.java", ItemClickListener.class);
        clickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.account.fragment.bind.BindFragment$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 147);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        try {
            // Position and id are boxed with Conversions because the join point keeps its
            // arguments in an Object array.
            JoinPoint point = Factory.makeJP(clickPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(point);
            LambdaViewClickAspectJ.aspectOf().onItemClick(new ItemClickClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleItemClick(ItemClickListener listener, AdapterView parent, View item, final int position, long id, JoinPoint point) {
        // A null or empty settingItems list makes every tap a no-op. Otherwise position must be a
        // valid index, because get(position) runs before the switch.
        if(listener.fragment.settingItems != null && !listener.fragment.settingItems.isEmpty()) {
            SettingInfo accountInfo = (SettingInfo)listener.fragment.settingItems.get(position);
            // Each position maps to a fixed unbind code: 1 sends 4, 2 sends 2 and 3 sends 1.
            // Positions above 3 match no case and do nothing.
            switch(position) {
                case 0:
                    // If isSetting is true, the unbind page opens. Otherwise a logged-in user goes
                    // to GetAndVerifySmsCodeFragment with arguments false and 3, and anyone else
                    // is sent to login.
                    if(((SettingInfo)listener.fragment.settingItems.get(position)).isSetting()) {
                        // The unbind page gets the mobile string run through
                        // StringUtil.getGonePhoneNum when mobile is non-empty, else the item's
                        // getTextWake text.
                        BaseFragment2 unBindFragment = UnBindFragment.newInstance(!TextUtils.isEmpty(listener.fragment.mobile) ? StringUtil.getGonePhoneNum(listener.fragment.mobile) : accountInfo.getTextWake());
                        unBindFragment.setCallbackFinish(listener.fragment);
                        listener.fragment.startFragment(unBindFragment, item);
                    } else if(UserInfoMannage.hasLogined()) {
                        listener.fragment.startFragment(GetAndVerifySmsCodeFragment.newInstance(false, 3));
                    } else {
                        UserInfoMannage.gotoLogin(listener.fragment.getActivity());
                    }
                    break;
                case 1:
                    // An item that is bound but expired skips the confirm dialog and goes straight
                    // to bindWx2, just as an unbound one does.
                    if(accountInfo.isSetting() && !accountInfo.isExpired()) {
                        (new DialogBuilder<>(listener.fragment.getActivity())).setTitle("确定要解绑?").setCancelBtn("取消").setOkBtn("解绑", new UnbindCallbackFour(listener)).showConfirm();
                    } else {
                        BindFragment.bindWx2(listener.fragment.getActivity(), listener.fragment.bindCallback);
                    }
                    break;
                case 2:
                    // Same rule as position 1, but confirming passes 2 to access$8000 through
                    // UnbindCallbackTwo, and rebinding calls access$8100.
                    if(accountInfo.isSetting() && !accountInfo.isExpired()) {
                        (new DialogBuilder<>(listener.fragment.getActivity())).setTitle("确定要解绑?").setCancelBtn("取消").setOkBtn("解绑", new UnbindCallbackTwo(listener)).showConfirm();
                    } else {
                        BindFragment.access$8100(listener.fragment, listener.fragment.bindCallback);
                    }
                    break;
                case 3:
                    // Unlike positions 1 and 2, expiry is not checked here: any item with
                    // isSetting true gets the confirm dialog, whose callback passes 1.
                    if(accountInfo.isSetting()) {
                        (new DialogBuilder<>(listener.fragment.getActivity())).setTitle("确定要解绑?").setCancelBtn("取消").setOkBtn("解绑", new UnbindCallbackOne(listener)).showConfirm();
                    } else {
                        BindFragment.bindOther(listener.fragment.getActivity(), listener.fragment.bindCallback);
                    }
            }

        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
