/*
 * Placeholder finding page that shows a loading state and registers a FeedBundleInstallHandler
 * with the router. The handler later updates infoView and the page state once the feed bundle
 * install succeeds or fails.
 */
package com.ximalaya.ting.android.host.fragment.other.fake;

import android.os.Bundle;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

public class FakeBundleFragment extends IMainFunctionAction.AbstractFindingFragment {

    /**
     * Set in initUi and read by FeedBundleInstallHandler, which checks it for null before use.
     */
    TextView infoView;
    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_fake_bundle;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        infoView = (TextView) findViewById(R.id.host_tv_info);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected String getPageLogicName() {
        return "FakeFeedBundlePage";
    }

    @Override
    protected void loadData() {
        // Loading is shown first; the handler ends it only on an install error, switching to OK or
        // NETWOEKERROR.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        Router.getFeedActionRouter(new FeedBundleInstallHandler(this));
    }

}
