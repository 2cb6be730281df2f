/*
 * Bottom bar for the radio room that adds guardian-group rules to the entertainment bottom bar.
 * init registers an observer that caches the latest GuardianGroupInfo and a local broadcast
 * receiver for the group-task trigger; destroy unregisters both, so each init must be paired with
 * one destroy. clickMicUp checks the provider's preside id and the cached info before allowing the
 * normal mic-up path. showSeatDecorateTipsDialog shows a small popup above the more-action button,
 * inflating its layout through the LayoutInflater aspect via InflateAroundClosure.
 */
package com.ximalaya.ting.android.live.conchugc.components.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.biz.mode.component.IBottomComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.RadioConstanst;
import com.ximalaya.ting.android.live.biz.radio.dialog.JoinGuardianDialogFragment;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.live.common.lib.settings.LiveSettingManager;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.components.EntBottomComponent;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class RadioBottomComponent extends EntBottomComponent {
    /**
     * Built once in the static initializer from the inflate(int, ViewGroup) signature, then used
     * to create a join point for each popup inflation.
     */
    private static JoinPoint.StaticPart inflatePointStaticPart;

    private Observer<GuardianGroupInfo> guardianGroupObserver;
    /**
     * Written by RadioGuardianGroupObserver, hence package-visible; null until the first update or
     * whenever null is published, which clickMicUp treats as no guardian group.
     */
    GuardianGroupInfo guardianGroupInfo;
    /**
     * Created with the instance, so the same receiver object is registered in init and
     * unregistered in destroy.
     */
    private BroadcastReceiver triggerReceiver = new TriggerBroadcastReceiver(this);

    static {
        initJoinPoints9();
    }

    private static void initJoinPoints9() {
        final Factory factory = new Factory("RadioBottomComponent.java", RadioBottomComponent.class);
        inflatePointStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 159);
    }

    @Override
    public void init(IBottomComponent.IView iView, IComponentContainer iComponentContainer, View view, long id) {
        super.init(iView, iComponentContainer, view, id);
        this.guardianGroupObserver = new RadioGuardianGroupObserver(this);
        // The observer is kept in a field because destroy must remove this same object.
        GuardianGroupInfoProvider.registerGuardianGroupInfo(this.guardianGroupObserver);
        LiveLocalBroadcastManager.register("com.ximalaya.ting.android.action.RADIO_GROUP_TASK_TRIGGER", this.triggerReceiver);
    }

    @Override
    public void destroy() {
        super.destroy();
        GuardianGroupInfoProvider.unRegisterGuardianGroupInfo(this.guardianGroupObserver);
        LiveLocalBroadcastManager.unregister(this.triggerReceiver);
    }

    @Override
    public void showSeatDecorateTipsDialog(boolean isGold) {
        // Shown only when the dispose center setting is on and the more-action button is visible
        // (0 is View.VISIBLE), because the popup is placed relative to that button.
        if (LiveSettingManager.isDisposeCenterOpen() && this.moreActionLayout.getVisibility() == 0) {
            showDecorateTips(isGold);
        }
    }

    private void showDecorateTips(boolean isGold) {
        try {
            // Without a hall room or an attached activity there is no window to anchor to, so
            // nothing is shown.
            if (this.hallRoom == null || this.hallRoom.getActivity() == null) {
                return;
            }
            Context context = this.hallRoom.getContext();
            PopupWindow popupWindow = new PopupWindow(this.hallRoom.getContext());
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = R.layout.live_biz_popwindow_seat_decorate_tips;
            JoinPoint joinPoint = Factory.makeJP(inflatePointStaticPart, this, inflater, Conversions.intObject(layoutId), null);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // Order must match what InflateAroundClosure.run unpacks: component, inflater, layout
            // id, parent, join point.
            Object[] state = {this, inflater, Conversions.intObject(layoutId), null, joinPoint};
            // inflation runs through the layout inflater aspect
            View root = (View) aspect.aroundInflate(new InflateAroundClosure(state).linkClosureAndJoinPoint(4112));
            popupWindow.setContentView(root);
            bindDecorateTips(root, isGold);
            popupWindow.setWidth(BaseUtil.dp2px(context, 177.0f));
            popupWindow.setHeight(BaseUtil.dp2px(context, 78.0f));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(0);
            // Transparent background; together with outside-touchable and focusable, it lets a
            // touch outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            int[] location = new int[2];
            this.moreActionLayout.getLocationInWindow(location);
            if (this.hallRoom.getActivity().getWindow() != null) {
                // Shifts the popup 160 dp left of and 88 dp above the button; e.g. a button at
                // (900, 1800) px at density 3 places it at (420, 1536).
                int dp2px = BaseUtil.dp2px(context, 160.0f);
                int dp2px2 = BaseUtil.dp2px(context, 88.0f);
                ToolUtil.showPopWindow(popupWindow, this.hallRoom.getActivity().getWindow().getDecorView(), 0, location[0] - dp2px, location[1] - dp2px2);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Body of the wrapped call; with the null parent used here, the inflated view is returned
     * unattached. The component and join point are unused.
     */
    static final View inflateDecorateView(RadioBottomComponent radioBottomComponent, LayoutInflater layoutInflater, int layoutId, ViewGroup viewGroup, JoinPoint joinPoint) {
        return layoutInflater.inflate(layoutId, viewGroup);
    }

    private void bindDecorateTips(View view, boolean isGold) {
        if (this.hallRoom == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(R.id.live_tv_seat_desc);
        if (isGold) {
            textView.setText("黄金守护框已经\n放入装扮中心啦~");
        } else {
            textView.setText("青铜守护框已经\n放入装扮中心啦~");
        }
        RoundImageView roundImageView = (RoundImageView) view.findViewById(R.id.live_iv_avatar);
        ChatUserAvatarCache.self().displayImage(roundImageView, UserInfoMannage.getUid(), -1);
        ImageView imageView = (ImageView) view.findViewById(R.id.live_iv_seat_decorate);
        StringBuilder sb = new StringBuilder();
        // The template key is the gold or normal guardian seat id turned into a string by
        // appending it to an empty builder.
        int seatId = RadioConstanst.GUARDIAN_GOLD_SEAT_ID;
        if (!isGold) {
            seatId = RadioConstanst.GUARDIAN_NORMAL_SEAT_ID;
        }
        sb.append(seatId);
        sb.append("");
        String bgImagePathById = TemplateManager.getInstance().getBgImagePathById(sb.toString());
        // With no template image path, the decorate image stays unset while the text and avatar
        // remain bound.
        if (TextUtils.isEmpty(bgImagePathById)) {
            return;
        }
        ImageManager.from(this.hallRoom.getContext()).displayImage(imageView, bgImagePathById, -1);
    }

    @Override
    protected void clickMicUp() {
        // Checks run in order: a preside id that is not positive blocks mic-up; then missing
        // cached guardian info blocks it with a different toast; a user with neither gold nor a
        // join gets the join dialog; anyone else goes on to the base mic-up, e.g. hasGold false
        // with hasJoin true passes.
        if (GuardianGroupInfoProvider.getInstance().getPresideId() <= 0) {
            CustomToast.showFailToast("主持人此时不在，不能上麦");
            return;
        }
        GuardianGroupInfo guardianGroupInfo = this.guardianGroupInfo;
        if (guardianGroupInfo == null) {
            CustomToast.showFailToast("主持人尚未开通守护团");
        } else if (!guardianGroupInfo.hasGold && !guardianGroupInfo.hasJoin) {
            showGuardianDialog();
        } else {
            super.clickMicUp();
        }
    }

    private void showGuardianDialog() {
        if (this.hallRoom == null) {
            return;
        }
        JoinGuardianDialogFragment joinGuardianDialogFragment = new JoinGuardianDialogFragment();
        joinGuardianDialogFragment.setShowType(4);
        IEntHallRoom.IView iView = this.hallRoom;
        joinGuardianDialogFragment.setRoomUid(iView != null ? iView.getRoomUid() : -1L).setRoomId(this.hallRoom.getRoomId());
        VerticalSlideUtil.wrapFragment(joinGuardianDialogFragment).setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white).setShowSlideView(false).show(this.hallRoom.getChildFragmentManager(), "CallGuardian");
    }

    /**
     * The unchecked cast lets a checked throwable leave methods that don't declare it; the
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
