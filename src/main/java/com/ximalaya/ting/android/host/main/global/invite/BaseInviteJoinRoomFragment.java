/*
 * Centered, fade-animated dialog that shows one user's avatar, nickname and a gradient category
 * strip, with a button that opens the user's online room link. The PersonalInfo to show must be in
 * mPersonalInfo before loadData runs; initUi binds the views first, and updateView then fills
 * them. Jump-button clicks pass through tracing aspects inside a FragmentClickClosure and land in
 * onClickBody, which dismisses and calls handClickJump, a hook subclasses override to change the
 * link. The close button dismisses through DismissClickListener, and once laid out, the header's
 * measured height sets the background's top margin.
 */
package com.ximalaya.ting.android.host.main.global.invite;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.schema.SchemeHandler;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BaseInviteJoinRoomFragment extends BaseCustomDialogFragment implements View.OnClickListener {
    protected PersonalInfo mPersonalInfo;
    protected ImageView mAvatar;
    protected TextView mContent, mNick, mCategoryView, mJumpBtn, mDes2;
    protected ViewGroup mCategoryLayout;
    protected View mLoadingView;

    {
        // Set in an instance initializer so the flag is already false before any lifecycle method
        // reads it.
        parentNeedBg = false;
    }

    @Override
    public BaseCustomDialogFragment.DialogParams getCustomLayoutParams() {
        // Starts from the parent's defaults and overrides only gravity, animation, style, height
        // and cancel-on-touch-outside.
        BaseCustomDialogFragment.DialogParams dialogParams = super.getCustomLayoutParams();
        dialogParams.gravity = Gravity.CENTER;
        dialogParams.animationsRes = R.style.host_popup_window_animation_fade;
        dialogParams.styleRes = R.style.host_bottom_action_dialog;
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogParams.canceledOnTouchOutside = true;
        return dialogParams;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_main_fra_clip_parse_result;
    }

    @Override
    protected void initUi(View contentView, Bundle savedInstanceState) {
        mCategoryLayout = (ViewGroup) findViewById(R.id.main_parse_result_des_layout);
        ImageView status = (ImageView) findViewById(R.id.main_parse_result_live_state);
        // Recolors the live status icon to one fixed purple instead of its drawn colors.
        status.setImageDrawable(LocalImageUtil.changeColor2(mActivity, R.drawable.host_icon_live_status,
                Color.parseColor("#a178F8")));
        mNick = (TextView) findViewById(R.id.main_parse_result_nick);
        mCategoryView = (TextView) findViewById(R.id.main_parse_result_des);
        mAvatar = (ImageView) findViewById(R.id.main_parse_result_avatar);
        mJumpBtn = (TextView) findViewById(R.id.main_parse_result_btn);
        mDes2 = (TextView) findViewById(R.id.main_parse_result_des2);
        mContent = (TextView) findViewById(R.id.main_parse_result_ej_tv);
        DrawableUtil.setPurpleRoundBackground(mJumpBtn);
        mJumpBtn.setOnClickListener(this);
        mJumpBtn.setText("邀请你进入房间");
        mLoadingView = findViewById(R.id.main_parse_result_loading);
        findViewById(R.id.main_dialog_close).setOnClickListener(new DismissClickListener(BaseInviteJoinRoomFragment.this));
        View topHeader = findViewById(R.id.main_invite_header);
        // Posted so it runs after the header is measured; run any earlier, the measured height,
        // and with it the margin, would still be 0.
        topHeader.post(new LayoutMarginRunnable(this, topHeader));
    }

    @Override
    protected void loadData() {
        // With no PersonalInfo set, the views keep their layout defaults.
        if (mPersonalInfo != null) {
            updateView(mPersonalInfo);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The click is wrapped in a join point and reported to PluginAgent, then handed to
            // LambdaViewClickAspectJ with a closure holding this, the view and the join point; the
            // actual handling is in onClickBody.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ asm = LambdaViewClickAspectJ.aspectOf();
            asm.onClick(new FragmentClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspects or the body, checked or not, leaves unwrapped through
            // rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Built once by preClinit in the static initializer, before any onClick can read it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        preClinit();
    }

    private static void preClinit(){
        Factory factory = new Factory("BaseInviteJoinRoomFragment.java", BaseInviteJoinRoomFragment.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.main.global.invite.BaseInviteJoinRoomFragment","android.view.View","v","", "void"),151);
    }

    static final void onClickBody(BaseInviteJoinRoomFragment thiz, View v, JoinPoint jp){
        // Only the jump button acts; the fragment is dismissed, with state loss allowed, before
        // the jump runs.
        if (v == thiz.mJumpBtn) {
            thiz.dismissAllowingStateLoss();
            thiz.handClickJump();
        }
    }

    protected void handClickJump() {
        if(mPersonalInfo != null){
            // With no info or an empty link, the click only closes the dialog.
            if(!TextUtils.isEmpty(mPersonalInfo.onlineRoomLinkUrl)) {
                SchemeHandler.getInstance().handSchema(mPersonalInfo.onlineRoomLinkUrl);
            }
        }
    }

    protected void updateView(PersonalInfo user) {
        // The placeholder image is picked from the user's uid and stays up while the avatar loads.
        DisplayUtil.obtainBuilder()
                .setImageView(mAvatar)
                .setUrl(user.avatar)
                .setDefaultImageRes(LocalImageUtil.getRandomLargeAvatarByUid(user.uid))
                .display();
        mNick.setText(user.nickname);
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        mDes2.setVisibility(View.INVISIBLE);
        // Left-to-right gradient between two fixed colors, with a 100 dp corner radius converted
        // to pixels for this screen.
        GradientDrawable bgDrawable = DrawableUtil.newShapeBuilder()
                .setStartColor(Color.parseColor("#933ce6"))
                .setEndColor(Color.parseColor("#474aea"))
                .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                .setCornerRadius((float) BaseUtil.dp2px(mActivity, 100))
                .build();
        mCategoryLayout.setBackground(bgDrawable);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
