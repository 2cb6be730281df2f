/*
 * Shows whether teen mode is on and offers the button that changes it. initUi reads from_setting
 * and paints the off state. loadData then asks the server and repaints when the answer is non-null
 * and the UI can still update. A click on the switch opens the password page for a new password
 * when teen mode is off, or for the existing one when it is on, with this fragment registered as
 * its finish callback. onFinishCallback stores the Boolean that page reports and repaints.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Teen mode: shows whether it is on, and its button turns it on (choosing a password) or off
 * (entering the password) on the password page.
 */
public class TeenModeFragment extends TitleBarFragment implements View.OnClickListener, IFragmentFinish {

    private TextView statusText;
    private TextView switchButton;
    boolean teenModeEnabled;
    private boolean fromSetting;

    public static TeenModeFragment newInstance(boolean fromSetting) {
        // The flag travels in the arguments bundle, which Android keeps when it recreates the
        // fragment; initUi reads it back.
        TeenModeFragment fragment = new TeenModeFragment();
        Bundle args = new Bundle();
        args.putBoolean("from_setting", fromSetting);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_teen_mode;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        addTitle("青少年模式");
        // Without arguments, fromSetting keeps its default of false.
        if (getArguments() != null) {
            fromSetting = getArguments().getBoolean("from_setting");
        }
        statusText = (TextView) findViewById(R.id.main_teen_mode_status);
        switchButton = (TextView) findViewById(R.id.main_teen_mode_switch);
        switchButton.setOnClickListener(this);
        // teenModeEnabled starts false, so the off texts show until loadData answers.
        updateState();
    }

    @Override
    public void loadData() {
        CommonMainRequest.queryTeenMode(new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean enabled) {
                // A null answer or a page that can no longer update leaves the shown state
                // untouched; errors are ignored the same way.
                if (!canUpdateUi() || enabled == null) {
                    return;
                }
                teenModeEnabled = enabled;
                updateState();
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * Needs both views found in initUi, so it must not run before initUi.
     */
    final void updateState() {
        statusText.setText(teenModeEnabled ? "青少年模式已开启" : "青少年模式未开启");
        switchButton.setText(teenModeEnabled ? "关闭青少年模式" : "开启青少年模式");
    }

    @Override
    public void onFinishCallback(Class<?> cls, int fid, Object... params) {
        // The password page reports the new state: true once opened, false once closed.
        if (params != null && params.length > 0 && params[0] instanceof Boolean) {
            // The state is stored even when the UI can't update, so a later updateState shows the
            // reported value.
            teenModeEnabled = (Boolean) params[0];
            if (canUpdateUi()) {
                updateState();
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds this click's join point, lets PluginAgent see it, and hands fragment, view
            // and join point to LambdaViewClickAspectJ inside TeenModeClickClosure; handleClick
            // takes those same three values.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new TeenModeClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is passed on unchanged by rethrow.
            throw rethrow(throwable);
        }
    }

    static final void handleClick(TeenModeFragment fragment, View v, JoinPoint joinPoint) {
        // Repeat clicks rejected by OneClickHelper are ignored, and so are clicks on any view
        // other than the switch.
        if (!OneClickHelper.getInstance().onClick(v) || v != fragment.switchButton) {
            return;
        }
        // Opening chooses a new password; closing asks for the one chosen.
        BaseFragment2 passwordFragment = MainPageRegistry.getInstance().getMainPage().newTeenModePasswordFragment(!fragment.teenModeEnabled);
        // Registering this fragment lets the password page report the new state back to
        // onFinishCallback.
        passwordFragment.setCallbackFinish(fragment);
        FragmentNavigator.startFragmentNoAnim(passwordFragment);
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("TeenModeFragment.java", TeenModeFragment.class);
        // Made once per class load; every click's join point reuses this description of onClick.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.space.setting.TeenModeFragment", "android.view.View", "v", "", "void"), 90);
    }

    /**
     * The cast to T lets a checked Throwable escape undeclared; the return type only allows throw
     * rethrow(...) at the call site.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
