/*
 * Drives the meeting home screen: initUi styles the title bar, card count label, square hexagon
 * user panel and signal controls. loadData then requests the user's own info and the
 * recommendation list, each handled by a separate callback that holds this fragment. Clicks on the
 * signal views pass through onClick, which reports to tracking aspects before dispatch reaches
 * handleClick; handleClick opens the template popup or sends the chosen signal. Static join-point
 * descriptors, built once at class load, feed the tracking calls around onClick, the popup show
 * and the user card dialog show.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.Mp4BackgroundView;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.fragment.usercard.UserCardDialogFragment;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.MyMeetInfo;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.model.SignalTemplate;
import com.ximalaya.ting.android.sea.model.SignalTemplateList;
import com.ximalaya.ting.android.sea.model.SpaceMeetCardList;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;

public class SpaceMeetHomeFragment extends TitleBarFragment implements View.OnClickListener, HexagonUserPanel.IHexInteractListener {
    protected ImageView defaultBackground;
    /**
     * Set to true by showGuide only when the guide flag is already stored for the current user;
     * displaying the guide does not set it.
     */
    protected boolean guideShown;
    protected Mp4BackgroundView videoBackground;
    protected TextView cardCountView;
    protected TextView onlineCountView;
    protected TextView signalSelectView;
    protected ImageView signalDropDownView;
    protected TextView sendSignalView;
    protected View signalContainer;
    protected MyMeetInfo meetInfo;
    protected SignalTemplateList signalTemplates;
    /**
     * sendSignal needs this non-null with a non-empty title, otherwise it only shows a toast.
     */
    protected SignalTemplate selectedSignal;
    protected SpaceMeetCardList cardList;
    protected HexagonUserPanel userPanel;


    public SpaceMeetHomeFragment() {
        super(false, null);
    }

    @Override
    protected boolean darkStatusBar(){
        return false;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.sea_fra_space_meet_home;
    }

    @Override
    public int getContentViewGravity() {
        return 0;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        cardCountView = findViewById(R.id.sea_meet_home_card);
        // Starts from a zero count as its initial text.
        cardCountView.setText("偶遇卡:0");

        ViewGroup cardRoot = findViewById(R.id.sea_meet_home_card_layout);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardRoot.getLayoutParams();
        // When the status bar colour can be changed, the status bar height is added so the card
        // clears it. At density 3, 65dp is 195px, and with a 72px status bar the margin becomes
        // 267px.
        params.topMargin = StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR
                ? BaseUtil.dp2px(mActivity, 65) + BaseUtil.getStatusBarHeight(mContext)
                : BaseUtil.dp2px(mActivity, 65);

        int radius = BaseUtil.dp2px(mActivity, 30);
        DrawableUtil.ShapeDrawableBuilder builder = DrawableUtil.newShapeBuilder();
        // Only the last two corner arguments get the 30dp radius, and the fill is the given colour
        // at 0.63 alpha.
        GradientDrawable drawable = builder
                .setCornerRadii(0, 0, radius, radius)
                .setSolidColor(AppColors.withAlpha(Color.parseColor("#45396e"), 0.63f))
                .build();
        cardCountView.setBackground(drawable);

        defaultBackground = findViewById(R.id.sea_meet_background_default);
        videoBackground = findViewById(R.id.sea_video_view);
        addTitle("星际偶遇");
        // The center view's type is not fixed, so text styling is applied only when it is a
        // TextView; the alpha below applies to any view.
        if(getCenterView() instanceof TextView){
            ((TextView) getCenterView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) getCenterView()).setTextColor(Color.WHITE);
            ((TextView) getCenterView()).setTypeface(Typeface.DEFAULT);
        }

        getCenterView().setAlpha(0.5f);
        if(getBackView() instanceof ImageView){
            // Recolours the back icon to translucent white to suit the light-on-dark title.
            Drawable whiteBack = LocalImageUtil.changeColor(mContext, R.drawable.host_icon_back_white, "#80ffffff");
            ((ImageView)getBackView()).setImageDrawable(whiteBack);
        }

        addRightImageView(R.drawable.sea_space_meet_filter);
        // The cast assumes the right view sits in a FrameLayout; any other parent throws
        // ClassCastException here.
        FrameLayout.LayoutParams ivParams = (FrameLayout.LayoutParams) getRightView().getLayoutParams();
        ivParams.rightMargin = BaseUtil.dp2px(mActivity, 15);
        setTitleBarClickListener(new FilterClickListener(this));
        userPanel = findViewById(R.id.sea_space_meet_position_rv);
        // The panel reports avatar taps to this fragment through onAvatarClick, which opens the
        // user card. Touch-up events go to a RightSlipLoadTask holding this fragment.
        userPanel.setParentFragment(this);
        userPanel.setHexInteractListener(this);
        userPanel.setTouchUpListener(new RightSlipLoadTask(this));

        onlineCountView = findViewById(R.id.sea_online_count);
        onlineCountView.setTextColor(AppColors.withAlpha(Color.WHITE, 0.7f));
        // Makes the panel square, with each side equal to the screen width; a 1080px-wide screen
        // gives 1080 by 1080.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) userPanel.getLayoutParams();
        lp.width = BaseUtil.getScreenWidth(mActivity);
        lp.height = BaseUtil.getScreenWidth(mActivity);
        signalSelectView = findViewById(R.id.sea_space_meet_signal_select);
        signalDropDownView = findViewById(R.id.sea_space_meet_signal_drop_down);
        sendSignalView = findViewById(R.id.sea_space_meet_send_signal);
        sendSignalView.setOnClickListener(this);
        int buttonRadius = BaseUtil.dp2px(mActivity, 100);
        // Left-to-right gradient, with the 100dp radius on only the last two corner arguments.
        DrawableUtil.ShapeDrawableBuilder sendButtonBuilder = new DrawableUtil.ShapeDrawableBuilder();
        GradientDrawable sendBackground = sendButtonBuilder
                .setCornerRadii(0, 0, buttonRadius, buttonRadius)
                .setStartColor(Color.parseColor("#80164da3"))
                .setEndColor(Color.parseColor("#80163b79"))
                .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                .build();
        sendSignalView.setBackground(sendBackground);

        signalContainer = findViewById(R.id.sea_space_meet_signal_container);
        // All four corners use the same radius, so the container is a fully rounded pill.
        GradientDrawable signalContainerBackground = new DrawableUtil.ShapeDrawableBuilder()
                .setCornerRadii(buttonRadius, buttonRadius, buttonRadius, buttonRadius)
                .setStartColor(Color.parseColor("#40164da3"))
                .setEndColor(Color.parseColor("#40163b79"))
                .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                .build();
        signalContainer.setBackground(signalContainerBackground);

        // These three views share one listener, and handleClick sends any of them to the template
        // popup.
        signalDropDownView.setOnClickListener(this);
        signalContainer.setOnClickListener(this);
        signalSelectView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The two requests below are issued back to back and are independent, so their callbacks
        // may finish in either order.
        doAfterAnimation(new BackgroundVideoReadyListener(this));
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        loadSelfInfo();
        loadRecommendList();
    }


    protected void loadSelfInfo() {
        // Same request as refreshSelfInfo; only the callback that receives the result differs.
        SeaCommonRequest.getSpaceMeetSelfInfo(new MyMeetInfoLoadCallback(this));
    }


    protected void loadRecommendList() {
        HashMap<String, String> map = new HashMap<>();
        // Reads the filter fragment's static gender filter at call time, so each reload, including
        // the one from RefreshRunnable, uses the current choice.
        map.put("meetScope", SpaceMeetFilerFragment.genderFilter);
        SeaCommonRequest.getSpaceMeetRecommendList(map, new CardListDataCallback(this));
    }

    protected void refreshSelfInfo() {
        SeaCommonRequest.getSpaceMeetSelfInfo(new MyMeetInfoRefreshCallback(this));
    }

    protected void showUserCard(final PartnerUser user) {
        UserCardDialogFragment partnerDetailFragment = new UserCardDialogFragment();
        FragmentManager fragmentManager = getFragmentManager();
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(showFragmentPoint, this, partnerDetailFragment, fragmentManager, "UserCardDialogFragment");
        // afterDFShow sits in finally so tracking runs even if show throws. The user and the greet
        // callback are set only after show returns.
        try {
            partnerDetailFragment.show(fragmentManager, "UserCardDialogFragment");
        } finally {
            PluginAgent.aspectOf().afterDFShow(joinPoint);
        }
        partnerDetailFragment.setPartnerUser(user);
        partnerDetailFragment.setInteractCallback(new UserCardGreetListener(this));
    }

    protected void showGuide() {
        // The flag is per current user; once stored, later calls only mark guideShown and add
        // nothing.
        if (SharedPreferencesUserUtil.forCurrentUser(mContext).getBoolean("conch_space_guide")) {
            guideShown = true;
            return;
        }
        RelativeLayout root = findViewById(R.id.sea_space_meet_root);
        ImageView guideImage = new ImageView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = BaseUtil.dp2px(mActivity, 100);
        root.addView(guideImage, params);
        guideImage.setImageResource(R.drawable.sea_img_space_meet_guide);
        guideImage.setScaleType(ImageView.ScaleType.CENTER);
        // Tapping the guide hands the root and image to RemoveViewClickListener.
        RemoveViewClickListener listener = new RemoveViewClickListener(this, root, guideImage);
        guideImage.setOnClickListener(listener);
        // The flag is written as soon as the guide is added, so it is shown at most once per user
        // even if never tapped.
        SharedPreferencesUserUtil.forCurrentUser(mContext).putBoolean("conch_space_guide", true);
    }

    protected void showSignalPopup() {
        // On the first call it only requests the templates and shows nothing; the popup appears on
        // a call made once signalTemplates is non-null.
        if (signalTemplates == null) {
            SeaCommonRequest.getSpaceMeetSigalTemplates(new SignalTemplateListCallback(this));
        } else {
            PopupWindow window = new PopupWindow();
            FrameLayout rootView = new FrameLayout(mActivity);
            RecyclerView templateList = new RecyclerView(mActivity);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            templateList.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            HolderRecyclerAdapter<SignalTemplate, SimpleViewHolder> adapter = new SignalTemplateAdapter(this, mActivity, signalTemplates.data);
            adapter.setRecyclerItemClickListener(new TemplateSelectListener(this, window));
            GradientDrawable drawable = new DrawableUtil.ShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#211f61"))
                    .setRadius(BaseUtil.dp2px(mActivity, 10))
                    .build();
            rootView.setBackground(drawable);
            templateList.setAdapter(adapter);
            rootView.addView(templateList, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
            window.setContentView(rootView);
            window.setWidth(BaseUtil.dp2px(mActivity, 188));
            window.setHeight(BaseUtil.dp2px(mActivity, 200));
            window.setAnimationStyle(R.style.host_popup_window_animation_fade);
            // A non-null transparent background together with outside-touchable and focusable lets
            // a touch outside the popup or the back key dismiss it.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(true);
            window.setFocusable(true);
            window.setTouchable(true);
            window.setOnDismissListener(new PopupDismissListener(this));
            int location[] = new int[2];
            signalContainer.getLocationOnScreen(location);
            int height = window.getHeight();
            // Centres the popup over the container and places it 10dp above it. At density 2, a
            // container at x=100 that is 400px wide gives x = 100 + 200 - 188 = 112. With a
            // container top at 1500, y = 1500 - 400 - 20 = 1080.
            int x = location[0] + signalContainer.getWidth() / 2 - window.getWidth() / 2;
            int y = location[1] - BaseUtil.dp2px(mActivity, 200) - BaseUtil.dp2px(mActivity, 10);
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(showAtLocationPoint, this, window,
                    new Object[]{signalContainer, org.aspectj.runtime.internal.Conversions.intObject(0), org.aspectj.runtime.internal.Conversions.intObject(x), org.aspectj.runtime.internal.Conversions.intObject(y)});
            try {
                window.showAtLocation(signalContainer, Gravity.NO_GRAVITY, x, y);
            } finally {
                // In finally so the show is always reported, even if showAtLocation throws.
                PluginAgent.aspectOf().afterShowAtLocation(joinPoint);
            }
            // Flips the drop-down arrow once the popup is shown.
            signalDropDownView.setRotationX(180);
        }
    }

    @Override
    public void onAvatarClick(PartnerUser user) {
        showUserCard(user);
    }

    @Override
    public void onClick(View view) {
        try {
            // PluginAgent records the click first; the view-click aspect then gets a closure over
            // this fragment, the view and the join point, and click handling proceeds when that
            // closure runs.
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, view, joinPoint};
            clickAspect.onClick(new FilterViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects is rethrown unchanged, without wrapping and without a
            // throws clause.
            throw rethrow(throwable);
        }
    }

    // Actual click handling, invoked through the click closure
    static final void handleClick(SpaceMeetHomeFragment fragment, View view, JoinPoint joinPoint) {
        // Compares by identity against the stored views. Each of the three signal views opens the
        // popup, the send button sends, and any other view is ignored.
        if (fragment.signalSelectView == view || fragment.signalDropDownView == view || fragment.signalContainer == view) {
            fragment.showSignalPopup();
        } else if (fragment.sendSignalView == view) {
            fragment.sendSignal();
        }
    }

    protected void sendSignal() {
        // Null or empty title stops here with a toast and no request.
        if (selectedSignal == null || TextUtils.isEmpty(selectedSignal.title)) {
            CustomToast.showToast("请选择要发送的信号");
        } else {
            HashMap<String, String> params = new HashMap<>();
            // The numeric template id goes out as its decimal string.
            params.put("templateId", String.valueOf(selectedSignal.templateId));
            params.put("title", selectedSignal.title);
            SeaCommonRequest.sendSpaceMeetSignal(params, new MyMeetInfoSendCallback(this));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Filled once by initJoinPoints during class initialisation, before any instance can use them.
     */
    private static JoinPoint.StaticPart onClickPoint;
    private static JoinPoint.StaticPart showAtLocationPoint;
    private static JoinPoint.StaticPart showFragmentPoint;

    static {
        initJoinPoints();
    }


    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory joinPointFactory = new org.aspectj.runtime.reflect.Factory("SpaceMeetHomeFragment.java", SpaceMeetHomeFragment.class);
        // One descriptor for the execution of onClick and two for the calls to
        // PopupWindow.showAtLocation and the dialog's show. Each matches the makeJP call that uses
        // it.
        onClickPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.spacemeet.SpaceMeetHomeFragment", "android.view.View", "v", "", "void"), 380);
        showAtLocationPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "showAtLocation", "android.widget.PopupWindow", "android.view.View:int:int:int", "parent:gravity:x:y", "", "void"), 507);
        showFragmentPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "show", "com.ximalaya.ting.android.sea.fragment.usercard.UserCardDialogFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 519);
    }
}
