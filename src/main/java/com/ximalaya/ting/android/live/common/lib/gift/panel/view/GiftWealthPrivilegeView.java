/*
 * Wraps the wealth level view with a description text and a privilege button. The login state when
 * the view is built picks which of the two shows. refreshPrivilege asks the server for wealth
 * progress and hands the answer to a callback holding this view. bindItem passes the selected gift
 * on to the level view. The activity and dialog setters return this, so they can be chained after
 * construction.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftWealthProgressModel;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

public class GiftWealthPrivilegeView extends RelativeLayout {

    public static final String TAG = "GiftWealthPrivilegeView";

    /**
     * Package-visible so the callbacks built in this package can reach the model, views and hosts.
     */
    GiftWealthProgressModel progressModel;
    GiftWealthLevelView levelView;
    TextView descText;
    private View privilegeButton;

    MainActivity mainActivity;
    SendGiftDialog giftDialog;

    public GiftWealthPrivilegeView(Context context) {
        super(context);
        initView(context);
    }

    public GiftWealthPrivilegeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftWealthPrivilegeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_layout_gift_wealth_privilege, this);
        descText = findViewById(R.id.live_tv_wealth_desc);
        levelView = findViewById(R.id.live_view_wealth_level);
        privilegeButton = findViewById(R.id.live_tv_wealth_privilege);
        // The click handler gets this view, so it can read the activity and dialog set later.
        privilegeButton.setOnClickListener(new PrivilegeClickListener(this));
        // Login is checked only here, so logging in later does not swap the description for the
        // level view unless the view is rebuilt.
        if (UserInfoMannage.hasLogined()) {
            UIStateUtil.hideViews(descText);
            UIStateUtil.showViews(levelView);
        } else {
            UIStateUtil.hideViews(levelView);
            UIStateUtil.showViews(descText);
        }
    }

    public void refreshPrivilege(boolean afterPrivilege) {
        // Asynchronous: the result reaches GiftWealthProgressCallback later, with afterPrivilege
        // passed through unchanged.
        LiveCommonRequest.getWealthProgress(new GiftWealthProgressCallback(this, afterPrivilege));
    }

    public void bindItem(BaseItem currentItem, int multiplier) {
        GiftWealthLevelView levelView = this.levelView;
        // Guards against a layout without the level view id, where findViewById returns null.
        if (levelView != null) {
            levelView.bindItem(currentItem, multiplier);
        }
    }

    public GiftWealthPrivilegeView setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        return this;
    }

    public GiftWealthPrivilegeView setGiftDialog(SendGiftDialog giftDialog) {
        this.giftDialog = giftDialog;
        return this;
    }

    public void hidePrivilegeButton() {
        ViewStatusUtil.setViewsVisibility(View.GONE, privilegeButton);
    }
}
