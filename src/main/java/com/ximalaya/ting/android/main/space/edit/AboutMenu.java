/*
 * Shows a three-entry "About" menu and reacts to the user's choice. The constructor registers the
 * entries by id, and onItemSelect dispatches on that id rather than on the row position. The
 * agreement and privacy entries open a URL from ConchUrlConstants in a hybrid web page. The update
 * entry runs an update check.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.update.UpdateManagerHandler;
import com.ximalaya.ting.android.host.view.menu.MenuItem2;
import com.ximalaya.ting.android.host.view.menu.MenuView;

public class AboutMenu extends MenuView {
    public static final int ITEM_CHECK_UPDATE = 0;
    public static final int ITEM_SERVICE_AGREEMENT = 1;
    public static final int ITEM_PRIVACY_POLICY = 2;
    public static final int ITEM_PRIVACY_POLICY_ALIAS = 2;

    public AboutMenu() {
        // Entries are added in id order, so the ids 0, 1 and 2 also match the row order.
        addMenuItem(ITEM_CHECK_UPDATE, "检查更新");
        addMenuItem(ITEM_SERVICE_AGREEMENT, "服务协议");
        addMenuItem(ITEM_PRIVACY_POLICY, "隐私协议");
    }

    private void openWebPage(String url) {
        NativeHybridFragment.startUrl((MainActivity) BaseApplication.getMainActivity(), url, true);
    }

    @Override
    public void onItemSelect(int position, MenuItem2 item) {
        // The superclass handling runs first, then the action for the chosen id.
        super.onItemSelect(position, item);
        int id = item.id;
        if (id == ITEM_SERVICE_AGREEMENT) {
            openWebPage(ConchUrlConstants.getInstance().getRegisterRuleUrl());
        } else if (id == ITEM_PRIVACY_POLICY) {
            openWebPage(ConchUrlConstants.getInstance().getPrivacyPolicyUrl());
        } else if (id == ITEM_CHECK_UPDATE) {
            // The update check is bound to the activity on top, while web pages are opened on the
            // main activity.
            MainActivity activity = (MainActivity) BaseApplication.getTopActivity();
            new UpdateManagerHandler(activity)
                    .checkUpdate(null, false);
        }
    }
}
