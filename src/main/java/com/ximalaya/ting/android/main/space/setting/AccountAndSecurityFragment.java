/*
 * Shows the account and security menu and routes its selections to other pages. initUi inflates an
 * AccountSecurityMenu into the container and registers this fragment as its selection listener.
 * loadData shows the loading state and requests the logged-in user through AccountInfoCallback;
 * showMobile puts the result into menu item 1 and keeps the raw number in mobile. The fragment
 * listens to HomeData between onCreate and onDestroy and reloads when a type 4 change arrives.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.model.LoginUserModel;
import com.ximalaya.ting.android.host.request.NewCommonRequest;
import com.ximalaya.ting.android.host.view.menu.IMenuItemSelectListener;
import com.ximalaya.ting.android.host.view.menu.MenuItem2;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.mine_space.R;

public class AccountAndSecurityFragment extends TitleBarFragment implements IMenuItemSelectListener,
        HomeData.IUserInfoChangeListener {

    private AccountSecurityMenu securityView;
    /**
     * Unmasked phone number from the last showMobile call; item 1 opens the unbind page only while
     * this is non-empty.
     */
    private String mobile;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_account_security;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        addTitle("账户与安全");
        LinearLayout container = (LinearLayout) findViewById(R.id.main_account_security_container);
        securityView = new AccountSecurityMenu();
        securityView.inflate(container);
        securityView.setMenuItemSelectListener((IMenuItemSelectListener) this);
    }

    @Override
    protected void loadData() {
         // Puts the page into the loading state before the request so the screen does not look
         // idle while it runs.
         onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        NewCommonRequest.getLoginUser(new AccountInfoCallback(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy; without it the HomeData singleton would keep
        // notifying this fragment after it is destroyed.
        HomeData.getInstance().addUserInfoListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeData.getInstance().removeUserInfoListener(this);
    }

    @Override
    public void onItemSelect(int itemId, MenuItem2 menuItem) {
        // Ids 1 to 4 each open one page. Id 1 needs a known number, so before showMobile has run,
        // or when no number is bound, tapping it does nothing.
        if (menuItem.id == 1 && !TextUtils.isEmpty(mobile)) {
            // 账号解绑
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newUnBindFragment(mobile));
        } else if (menuItem.id == 3) {
            // 授权管理
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newAuthorizationFragment());
        } else if (menuItem.id == 2) {
            // 修改密码
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newModifyPswFragment());
        } else if (menuItem.id == 4) {
            // 注销账号
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newLogOffFragment());
        }
    }


    @Override
    public void onUserInfoChange(int type) {
        // Only change type 4 triggers a fresh request; every other type is ignored.
        if (type == 4) {
            loadData();
        }
    }

    /**
     * @param loginUserModel 当前用户登录信息
     *
     */
    final void showMobile(LoginUserModel loginUserModel) {
        // Returns early when the UI can no longer be updated, so a late response does not touch
        // the views.
        if (!canUpdateUi()) {
            return;
        }
        // A null model is treated like an empty number. Numbers longer than 7 characters are
        // masked by StringUtil.getGonePhoneNum, shorter ones are shown as they are, and an empty
        // one shows a fixed prompt label instead.
        String phone = loginUserModel != null ? loginUserModel.mobile : "";
        mobile = phone;
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() > 7) {
                phone = StringUtil.getGonePhoneNum(phone);
            }
        } else {
            phone = "绑定";
        }
        securityView.updateItemInfo(1, phone);
    }
}
