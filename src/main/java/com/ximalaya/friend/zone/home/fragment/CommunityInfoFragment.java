/*
 * Shows the details page of one circle and lets the user join or leave it. newInstance puts the
 * circle id into the arguments, and onCreate reads it back. loadData shows the loading state and
 * then requests the details. ZoneInfoCallback fills the views and writes inCircle and zoneInfo,
 * which the join button's click handling reads. Clicks pass through AspectJ tracing advice before
 * reaching handleClick, and the login listener registered there is removed again in onDestroyView.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.friend.zone.home.http.ZoneHomeCommonRequest;
import com.ximalaya.friend.zone.home.model.ZoneInfoModel;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.HorizontalScrollViewInSlideView;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CommunityInfoFragment extends BaseFragment2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Read from the arguments in onCreate and sent with both the detail query and the join or exit
     * request.
     */
    long circleId;
    /**
     * Written by ZoneInfoCallback on each successful load. It is false until then, so a click
     * before the first load takes the join path.
     */
    boolean inCircle;
    /**
     * Null until a load succeeds, and set back to null when the response is null. While it is
     * null, a member's click shows no exit dialog.
     */
    ZoneInfoModel zoneInfo;

    ScrollView infoScrollView;
    ImageView avatarView;
    TextView nameView;
    TextView memberCountView;
    TextView introView;
    private HorizontalScrollViewInSlideView avatarScrollView;
    LinearLayout adminAvatarLayout;
    TextView joinButton;

    /**
     * Registered only when a user who is not logged in taps join, and removed in onDestroyView.
     */
    ILoginStatusChangeListener loginListener = new LoginStatusListener(this);

    static {
        ajc$preClinit();
    }

    public CommunityInfoFragment() {
        super(true, null);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CommunityInfoFragment.java", CommunityInfoFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.friend.zone.home.fragment.CommunityInfoFragment",
                        "android.view.View", "v", "", "void"), 105);
    }

    /**
     * The key written here is the one onCreate reads, so the two must change together.
     */
    public static CommunityInfoFragment newInstance(long circleId) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_circle_id", circleId);
        CommunityInfoFragment fragment = new CommunityInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.zone_fra_community_info;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        infoScrollView = (ScrollView) findViewById(R.id.zone_sv_info);
        avatarView = (ImageView) findViewById(R.id.zone_iv_community_avatar);
        nameView = (TextView) findViewById(R.id.zone_tv_community_name);
        memberCountView = (TextView) findViewById(R.id.zone_tv_member_count);
        introView = (TextView) findViewById(R.id.zone_tv_community_introduce);
        avatarScrollView = (HorizontalScrollViewInSlideView) findViewById(R.id.zone_sv_avatar);
        adminAvatarLayout = (LinearLayout) findViewById(R.id.zone_ll_admin_avatar);
        findViewById(R.id.zone_iv_title_back).setOnClickListener(this);

        joinButton = (TextView) findViewById(R.id.zone_tv_info_join);
        joinButton.setOnClickListener(this);
        avatarScrollView.setDisallowInterceptTouchEventView(getSlideView());
    }

    @Override
    protected void loadData() {
        // Shows the loading state first. ZoneInfoCallback later replaces it with OK, NOCONTENT or
        // NETWOEKERROR.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        loadZoneInfo();
    }

    // Click is routed through the tracing aspects before handleClick runs
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            aspect.onClick(new CommunityInfoClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs when the tracing closure proceeds. Clicks rejected by OneClickHelper are ignored.
     */
    static final void handleClick(CommunityInfoFragment fragment, View v, JoinPoint point) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        int id = v.getId();
        // No return follows the back branch, but the join check below cannot match the same id, so
        // only one action runs per click.
        if (id == R.id.zone_iv_title_back) {
            fragment.finishFragment();
        }

        if (id == R.id.zone_tv_info_join) {
            if (!fragment.inCircle) {
                // When the network check returns true, the click stops here, before any login step
                // or request.
                if (NetworkCheckUtil.checkNetworkAndToast()) {
                    return;
                }
                // A logged-in user joins at once. Otherwise the login page opens, and the listener
                // is added so it can react when the login state changes.
                if (UserStateManager.isLoggedIn()) {
                    fragment.joinCircle();
                } else {
                    UserStateManager.gotoLogin();
                    UserInfoMannage.getInstance().addLoginStatusChangeListener(fragment.loginListener);
                }
                // Every non-member path ends here, so the leave dialog below is reached only by
                // members whose info has loaded.
                return;
            } else {
                if (fragment.zoneInfo == null) {
                    return;
                }
            }
            // The dialog is built on the top activity, and both the cancel handler and the confirm
            // handler receive the builder.
            DialogBuilder dialogBuilder = new DialogBuilder(BaseApplication.getTopActivity());
            dialogBuilder.setCancelBtn("我再想想", new DismissDialogCallback(fragment, dialogBuilder));
            dialogBuilder.setOkBtn("退出", new DismissAndRefreshCallback(fragment, dialogBuilder));

            dialogBuilder.setMessage("确定要离开吗？");
            dialogBuilder.showConfirm();
        }
    }

    @Override
    protected boolean darkStatusBar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        circleId = SafeArgs.getLongArg(this, "key_circle_id");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in handleClick, so the listener does not stay registered
        // after this view is destroyed.
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(loginListener);
    }

    final void joinCircle() {
        // Sends the opposite of the current membership. For example, a non-member (inCircle false)
        // sends true to join. The result goes to CommunityInfoJoinCallback.
        ZoneHomeCommonRequest.joinExitCircle(circleId, !inCircle, new CommunityInfoJoinCallback(this));
    }

    final void loadZoneInfo() {
        // The response goes to ZoneInfoCallback, which updates this fragment's views and
        // membership fields.
        ZoneHomeCommonRequest.queryZoneDetailInfo(circleId, new ZoneInfoCallback(this));
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
