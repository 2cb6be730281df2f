/*
 * Hosts a YouzanBrowser page in a fragment. loadData subscribes the login, file chooser and share
 * handlers and loads the URL from the extra_url argument, and onNewIntent loads a new URL. Login
 * changes are observed from onCreate until onDestroy, and each login triggers an auth-info
 * request. onActivityResult routes chooser results back into the browser and handles the back
 * request code, and onDestroy tears the browser down.
 */
package com.ximalaya.ting.android.host.fragment.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.youzan.sdk.web.plugin.YouzanBrowser;
import com.youzan.sdk.web.plugin.YouzanClient;

import java.util.HashMap;
import java.util.Map;

public class YouzanWebFragment extends BaseFragment2 implements ILoginStatusChangeListener {
    /**
     * Results with any other request code are treated as file chooser results.
     */
    public static final int REQUEST_CODE_BACK = 3;
    private static final String TAG = "YouzanWebFragment";
    YouzanBrowser browser;
    /**
     * Set by onLogin and left unchanged by onLogout; once it is true, a cancelled back request no
     * longer steps the page back.
     */
    private boolean loggedIn = false;
    boolean backBlocked = false;

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_youzan_web;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        browser = (YouzanBrowser) findViewById(R.id.web_view);
    }

    @Override
    protected String getPageLogicName() {
        return "YouzanWeb";
    }

    @Override
    protected void loadData() {
        YouzanClient client = browser;
        subscribeToClient(client);
        Bundle arguments = getArguments();
        String key = "extra_url";
        // With no arguments, an empty string is loaded; stopLoading first halts any load already
        // in progress.
        String url = arguments != null ? arguments.getString(key) : "";
        browser.stopLoading();
        browser.loadUrl(url);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK with code 3 does nothing, OK with any other code passes the data to receiveFile,
        // CANCELED with code 3 goes back when the page allows it and no login has happened, and
        // CANCELED with another code still forwards to receiveFile. Other result codes are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != REQUEST_CODE_BACK) {
                browser.receiveFile(requestCode, data);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUEST_CODE_BACK) {
                if (browser.pageCanGoBack() && !loggedIn) {
                    browser.goBack();
                }
            } else {
                browser.receiveFile(requestCode, data);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (browser == null) {
            return false;
        }
        // While backBlocked is set, back presses are not consumed here, even if the page has
        // history.
        if (backBlocked) {
            return false;
        }
        // Returning true consumes the press by stepping back in page history; false lets the
        // default back handling run.
        if (browser.canGoBack()) {
            browser.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfoMannage.getInstance().addLoginStatusChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
        // The page is blanked, the jscall bridge removed and JavaScript turned off, then the view
        // is removed from its parent before destroy, because a WebView should be detached when it
        // is destroyed. browser is then nulled so onBackPressed and onNewIntent skip it.
        if (browser != null) {
            browser.loadUrl("about:blank");
            browser.removeJavascriptInterface("jscall");
            browser.getSettings().setJavaScriptEnabled(false);
            if (browser.getParent() != null) {
                ((ViewGroup) browser.getParent()).removeView(browser);
            }
            browser.setWebChromeClient(null);
            browser.setWebViewClient(null);
            browser.setDownloadListener(null);
            browser.destroy();
            browser = null;
        }
    }

    @Override
    public void onUserChange(LoginInfoModelNew oldLoginInfoModel, LoginInfoModelNew newLoginInfoModel) {

    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModel) {

    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModel) {
        // The flag is set before the request, so a cancelled back result that comes later sees the
        // logged-in state.
        loggedIn = true;
        requestAuthInfoLogin();
    }

    final void requestAuthInfoLogin() {
        Map<String, String> params = new HashMap<>();
        // The params map is empty; the response goes to a GuardedTokenSyncCallback bound to this
        // fragment.
        CommonRequestM.getYouzanAuthInfoLogin(params, new GuardedTokenSyncCallback(this));
    }

    final void requestAuthInfoNoLogin() {
        Map<String, String> params = new HashMap<>();
        CommonRequestM.getYouzanAuthInfoNoLogin(params, new TokenSyncCallback(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        String url = intent.getStringExtra("extra_url");
        if (!TextUtils.isEmpty(url)) {
            if (browser != null) {
                browser.loadUrl(url);
            }
        }

    }

    private void subscribeToClient(YouzanClient client) {
        // LoginAuthEvent also receives the client; the other two get only the fragment.
        client.subscribe(new LoginAuthEvent(this, client));
        client.subscribe(new ChooserEvent(this));
        client.subscribe(new ShareEvent(this));
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        // The default back action is replaced by webBack, whose taps go to BackClickListener;
        // update() applies the added actions.
        titleBar.removeView("back");
        titleBar.addAction(new TitleBar.ActionType("webBack", -1, R.string.host_null, R.drawable.host_btn_orange_back_selector, R.color.host_orange, TextView.class)
                        .setFontSize(15),
                new BackClickListener(this));
        titleBar.addAction(new TitleBar.ActionType("share", 1, 0, R.drawable.host_image_share, 0, ImageView.class), new ShareClickListener(this));
        titleBar.update();
    }
}
