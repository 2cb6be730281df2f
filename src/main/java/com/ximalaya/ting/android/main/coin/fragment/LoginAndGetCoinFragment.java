/*
 * Shows a centered, full-width dialog listing daily login rewards from the app login state held by
 * CoinTaskManager. The state is read once in the constructor, and show declines to display when it
 * is null. loadData later hands the state's loginDays to an AppLoginStateAdapter in a four-column
 * grid and fills in the description text. The close button dismisses the dialog through
 * CloseClickListener.
 */
package com.ximalaya.ting.android.main.coin.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.main.coin.manager.CoinTaskManager;
import com.ximalaya.ting.android.main.coin.model.AppLoginState;

public class LoginAndGetCoinFragment extends BaseCustomDialogFragment {

    protected AppLoginState mAppLoginState;
    protected RecyclerView mRecyclerView;
    protected AppLoginStateAdapter mAppLoginStateAdapter;
    protected TextView mServerDes;

    public LoginAndGetCoinFragment() {
        parentNeedBg = false;
        // Read once here; this fragment does not ask the manager again.
        mAppLoginState = CoinTaskManager.getInstance().getAppLoginState();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_app_login_get_coin;
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams params = super.getCustomLayoutParams();
        params.gravity = Gravity.CENTER;
        params.styleRes = params.animationsRes = R.style.host_dialog_window_animation_fade_transparent;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Touches outside the dialog do not cancel it.
        params.canceledOnTouchOutside = false;
        return params;
    }

    @Override
    protected void initUi(View contentView, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findViewById(R.id.host_main_app_login_rv);
        GridLayoutManager manager = new GridLayoutManager(mActivity,4);
        mRecyclerView.setLayoutManager(manager);
        mServerDes = (TextView) findViewById(R.id.host_main_app_login_server_des);
        findViewById(R.id.host_pop_close).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected void loadData() {
        // Uses the views looked up in initUi, so it relies on initUi having run first.
        // mAppLoginState is non-null here when the dialog was opened through show.
        mAppLoginStateAdapter = new AppLoginStateAdapter(mActivity,mAppLoginState.loginDays);
        mRecyclerView.setAdapter(mAppLoginStateAdapter);
        if(!TextUtils.isEmpty(mAppLoginState.continuousLoginDays)) {
            mServerDes.setText(mAppLoginState.continuousLoginDays);
        } else {
            // A null or empty value clears the text.
            mServerDes.setText("");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returning early keeps a null state from ever reaching loadData when the dialog is opened
        // this way.
        if(mAppLoginState == null) return;
        super.show(manager, tag);
    }
}
