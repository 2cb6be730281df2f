package com.ximalaya.ting.android.host.main.global.unread;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

/**
 * 首页各 tab 的基类：可见时刷新全局未读数，并按 {@link #getAnchorPopupScene()} 请求推荐主播弹窗。
 */
public abstract class RequestUnReadFragment extends BaseFragment2 {

    public RequestUnReadFragment() {
        super();
    }

    /**
     * @return 推荐主播弹窗的场景，0 表示本页不弹
     */
    protected int getAnchorPopupScene() {
        return 0;
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        AppUnReadManager.getInstance().dispatchIfLoaded();
        int scene = getAnchorPopupScene();
        if (scene != 0 && getActivity() != null) {
            try {
                Router.getLiveActionRouter().getFunctionAction().showRecommendAnchorPopup(scene, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        AppUnReadManager.getInstance().dispatchIfLoaded();
    }
}
