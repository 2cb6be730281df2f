/*
 * Bottom-anchored dialog that lists visibility-scope filter groups and saves the chosen filters on
 * confirm. The list lives in the static scopeFilterList, which is shared with
 * SpaceMeetFilterCallback and persisted as JSON in MMKV under space_meet_scope_filter.
 * prepareFilterList fills the list from that cache or the network before the dialog is used, and
 * loadData refreshes it while the dialog is shown. Clicks go through PluginAgent and
 * LambdaViewClickAspectJ before handleClick dismisses the dialog, saves on confirm and runs the
 * dismiss callback.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetFilterGroupList;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 筛选弹窗
 */
public class SpaceMeetFilerFragment2 extends BaseCustomDialogFragment implements View.OnClickListener {

    /**
     * Static description of the onClick execution, built once and reused for each click's join
     * point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    protected SpaceMeetFilterGroupAdapter filterAdapter;
    protected RecyclerView contentView;
    /**
     * Runs after every click that reaches handleClick, whether or not the clicked view was the
     * confirm button.
     */
    protected Runnable dismissCallback;

    public SpaceMeetFilerFragment2() {
        parentNeedBg = false;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SpaceMeetFilerFragment2.java", SpaceMeetFilerFragment2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.spacemeet2.SpaceMeetFilerFragment2", "android.view.View", "v", "", "void"), 165);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            // When the advice proceeds, the closure calls handleClick with this fragment, the view
            // and the join point.
            lambdaViewClickAspectJ.onClick(new SpaceMeetFilterClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleClick(SpaceMeetFilerFragment2 fragment, View v, JoinPoint joinPoint) {
        // The dialog is dismissed for any clicked view; only the confirm button also writes the
        // list back to MMKV.
        fragment.dismissAllowingStateLoss();
        if (v.getId() == R.id.sea_filter_confirm) {
            Gson gson = new Gson();
            // Serialises the shared static list rather than adapter data, so what is saved is
            // whatever scopeFilterList holds at this moment.
            String json = gson.toJson(scopeFilterList);
            MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("space_meet_scope_filter", json);
        }
        // The callback runs after any saving, so it can read the stored filters.
        if (fragment.dismissCallback != null) {
            fragment.dismissCallback.run();
        }
    }

    public void setDismissCallback(Runnable dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.sea_fra_space_meet_filter2;
    }

    /**
     * Anchors the dialog to the bottom of the screen at full width, with its height wrapping the
     * content.
     */
    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams params = super.getCustomLayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.styleRes = R.style.host_dialog_window_animation_fade_transparent;
        return params;
    }

    @Override
    protected void initUi(View inflateView, Bundle savedInstanceState) {
        final View rootView = findViewById(R.id.sea_filter_root);
        final int radius = BaseUtil.dp2px(mActivity, 20);
        // White background with a 20dp radius passed into setCornerRadii.
        GradientDrawable gradientDrawable = new DrawableUtil.ShapeDrawableBuilder()
                .setSolidColor(Color.WHITE)
                .setCornerRadii(radius, 0F, radius, 0F)
                .build();
        rootView.setBackground(gradientDrawable);
        contentView = (RecyclerView) findViewById(R.id.sea_space_filer_content_view);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        contentView.setLayoutManager(manager);
        // The adapter starts with no data; loadData supplies it.
        filterAdapter = new SpaceMeetFilterGroupAdapter(mActivity, null);
        contentView.setAdapter(filterAdapter);
        // Only the confirm button is wired to this listener here.
        findViewById(R.id.sea_filter_confirm).setOnClickListener(this);
    }

    // 默认选择的可视范围
    public static String filterScope = "all";
    // 可视范围的筛选条件
    public static SpaceMeetFilterGroupList scopeFilterList;

    /**
     * Fills scopeFilterList at most once: first from the MMKV JSON, then, if still null, by
     * requesting it with SpaceMeetFilterCallback, which assigns the result later. Callers cannot
     * count on the list being set when this returns.
     */
    public static void prepareFilterList(){
        if (scopeFilterList == null) {
            MmkvCommonUtil commonUtil = MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext());
            String filter = commonUtil.getString("space_meet_scope_filter");
            if (!TextUtils.isEmpty(filter)) {
                scopeFilterList = new Gson().fromJson(filter, SpaceMeetFilterGroupList.class);
            }
        }
        if (scopeFilterList == null) {
            SeaCommonRequest.getMeetScopeFilterList(new SpaceMeetFilterCallback());
        }
    }

    @Override
    protected void loadData() {
        // Re-reads the cache every time, replacing any in-memory list with the saved one. The
        // network request afterwards always runs to refresh it.
        MmkvCommonUtil commonUtil = MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext());
        String filter = commonUtil.getString("space_meet_scope_filter");
        if (!TextUtils.isEmpty(filter)) {
            scopeFilterList = new Gson().fromJson(filter, SpaceMeetFilterGroupList.class);
        }
        // Cached data is shown at once so the dialog is not empty while the request is in flight.
        if (scopeFilterList != null) {
            // 先用之前的缓存赋值一次数据
            filterAdapter.setDataList(scopeFilterList.data);
        } else {
            // With neither a cached nor an in-memory list, the loading state is shown until
            // SpaceMeetFilterDataCallback answers.
            onPageLoadingCompleted(BaseLoadDialogFragment.PageState.LOADING);
        }

        SeaCommonRequest.getMeetScopeFilterList(new SpaceMeetFilterDataCallback(this));
    }

    /**
     * Lets a checked Throwable from the advice escape onClick unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
