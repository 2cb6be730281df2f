/*
 * Shows the settings menu with a log-in or log-out button under it, and sends each menu pick to
 * its page. initUi builds MainSettingMenu into the layout container and sets the button text from
 * the login state. Every resume re-queries teen mode and posts a delayed refresh.
 * handleSettingClick decides what a button click does: a logged-out user goes to login, and a
 * logged-in one is asked to confirm. Logging out shows a progress dialog while
 * NewCommonRequest.logoutConch runs, and LogoutResultCallback receives the outcome.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.common.floatingwindow.floatroom.FloatingServiceManager;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.request.NewCommonRequest;
import com.ximalaya.ting.android.host.view.dialog.MessageProgressDialog;
import com.ximalaya.ting.android.host.view.menu.IMenuItemSelectListener;
import com.ximalaya.ting.android.host.view.menu.MenuItem2;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The settings page of the mine tab: the setting menu (account, privacy, push, about, debug, teen
 * mode) and the log-in / log-out button under it.
 */
public class NewSettingFragment extends TitleBarFragment implements IMenuItemSelectListener, View.OnClickListener {

    /**
     * Built in initUi, with this fragment registered as the listener, so picks arrive in
     * onItemSelect.
     */
    MainSettingMenu settingMenu;
    boolean teenModeEnabled;
    private TextView loginButton;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_new_setting;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        addTitle("设置");
        LinearLayout container = (LinearLayout) findViewById(R.id.main_setting_container);
        settingMenu = new MainSettingMenu();
        settingMenu.inflate(container);
        settingMenu.setMenuItemSelectListener(this);
        loginButton = (TextView) findViewById(R.id.main_setting_login);
        loginButton.setOnClickListener(this);
        // Set right away so the button matches the login state before any click.
        updateLoginButtonText();
    }

    @Override
    public void loadData() {
        CommonMainRequest.queryTeenMode(new SettingStatusCallback(this));
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // Runs on every resume, not only the first, so state changed on another page is read
        // again: DelayedRefreshTask runs 100 ms later and the teen mode query is sent anew.
        postOnUiThreadDelayed(new DelayedRefreshTask(this), 100);
        loadData();
    }

    final void updateLoginButtonText() {
        // Guards calls made while loginButton is not yet found; nothing is shown until initUi has
        // run.
        if (loginButton == null) {
            return;
        }
        // Logged in shows 退出登录 (log out); otherwise it shows 登录 (log in).
        loginButton.setText(UserInfoMannage.hasLogined() ? "退出登录" : "登录");
    }

    @Override
    public void onItemSelect(int position, MenuItem2 item) {
        // Only the account and security page needs a logged-in user, and it opens only when
        // requireLogin returns true. Ids with no case are ignored.
        switch (item.id) {
            case MainSettingMenu.ITEM_ACCOUNT_SECURITY:
                if (UserStateManager.requireLogin(null)) {
                    FragmentNavigator.startFragmentNoAnim(new AccountAndSecurityFragment());
                }
                break;
            case MainSettingMenu.ITEM_PUSH_SETTINGS:
                FragmentNavigator.startFragmentNoAnim(new PushSettingFragment());
                break;
            case MainSettingMenu.ITEM_ABOUT:
                FragmentNavigator.startFragmentNoAnim(new NewAboutFragment());
                break;
            case MainSettingMenu.ITEM_DEBUG:
                FragmentNavigator.startFragmentNoAnim(new ConchDebugFragment());
                break;
            case MainSettingMenu.ITEM_TEEN_MODE:
                FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newTeenModeFragment(true));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds a join point for this call from the static part made in the static block and
            // lets PluginAgent see the click. It then hands the fragment, view and join point,
            // wrapped in SettingClickInvocation, to LambdaViewClickAspectJ; handleSettingClick
            // takes those same three values.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new SettingClickInvocation(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes any Throwable on unchanged, checked ones included, instead of
            // wrapping it.
            throw rethrow(throwable);
        }
    }

    static final void handleSettingClick(NewSettingFragment fragment, View v, JoinPoint joinPoint) {
        // Ignores a click that OneClickHelper rejects as a repeat, and a click on any view other
        // than the login button.
        if (!OneClickHelper.getInstance().onClick(v) || v != fragment.loginButton) {
            return;
        }
        // When logged out the button means log in, so no dialog is shown.
        if (!UserInfoMannage.hasLogined()) {
            UserStateManager.gotoLogin();
            return;
        }
        // Logging out needs confirmation: 退出 (leave) goes to UpdateDialogCallback and 取消 (cancel)
        // to CancelDialogCallback, each given the fragment and the dialog.
        DialogBuilder dialog = new DialogBuilder(fragment.getActivity()).setMessage("确定退出登录吗？");
        dialog.setOkBtn("退出", new UpdateDialogCallback(fragment, dialog));
        dialog.setCancelBtn("取消", new CancelDialogCallback(fragment, dialog));
        dialog.showConfirm();
    }

    /**
     * A room kept open in the floating window belongs to the account that leaves.
     */
    final void clearMinimizedVirtualRoom() {
        FloatingServiceManager.getInstance().resetPlayer();
    }

    final void logout() {
        final MessageProgressDialog dialog = new MessageProgressDialog(mActivity);
        dialog.setMessage("正在退出登录");
        dialog.show();
        // The progress dialog is handed to LogoutResultCallback together with this fragment, and
        // that callback receives the request's outcome.
        final LogoutResultCallback callback = new LogoutResultCallback(this, dialog);
        NewCommonRequest.logoutConch(new IDataCallBack<String>() {
            @Override
            public void onSuccess(@Nullable String object) {
                // The server's string is dropped, so success is always reported with null.
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        // Describes onClick's signature once per class load, so the join point built on each click
        // reuses it.
        Factory factory = new Factory("NewSettingFragment.java", NewSettingFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.space.setting.NewSettingFragment", "android.view.View", "v", "", "void"), 120);
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that declares none. The
     * RuntimeException return type only lets callers write throw rethrow(...); the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
