/*
 * Bottom or side sheet that lists share destinations in a GridView and reports the user's pick.
 * onCreate builds content through createContentView, which inflates the layout and fills the grid
 * in initUI and then wires item and cancel handlers in initListener; the window is then placed by
 * orientation. Choosing an item dismisses the dialog, stores the destination's enName in
 * shareData.shareSource, sends a local ACTION_SELECT_SHARE_DEST_TYPE broadcast and notifies
 * selectListener. Subclasses change layouts, destination list and adapter through the protected
 * get and create methods.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * @description 通过GridVew实现分享面板
 */
public class ShareGridDialog extends XmBaseDialog implements View.OnClickListener {

    /**
     * Join-point templates for the inflate call and onClick; these null initializers run before
     * the static block below, which must stay after them or its assignments would be overwritten.
     */
    private static JoinPoint.StaticPart inflateJoinPoint = null;
    private static JoinPoint.StaticPart clickJoinPoint = null;

    protected Activity activity;
    protected ViewGroup container;
    protected ShareParams shareData;
    protected ShareManager.OnShareDstTypeSelectListener selectListener;
    protected GridView gridView;
    /**
     * Replaced in initUI by getShareTypes(), so this empty list is only seen before onCreate.
     */
    protected List<AbstractShareType> shareTypes = new ArrayList<>();
    protected ShareDialogAdapter primaryAdapter;
    /**
     * Never assigned in this class; dismiss and initListener check it for null before use.
     */
    protected ShareDialogAdapter secondaryAdapter;

    static {
        ajc$preClinit();
    }

    public ShareGridDialog(Activity activity,
                           @NonNull ShareParams shareData,
                           ShareManager.OnShareDstTypeSelectListener selectListener) {
        super(activity, R.style.host_share_dialog);
        this.activity = activity;
        this.shareData = shareData;
        this.selectListener = selectListener;
    }


    public ShareGridDialog(Activity activity,
                           int theme,
                           @NonNull ShareParams shareData,
                           ShareManager.OnShareDstTypeSelectListener selectListener) {
        super(activity, theme);
        this.activity = activity;
        this.shareData = shareData;
        this.selectListener = selectListener;
    }

    /**
     * Plain inflate with the given root; initUI passes a null root, so the returned View is the
     * layout's own root and is not attached to anything.
     */
    static final View inflateAroundBody(ShareGridDialog dialog, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ShareBaseDialog.java", ShareGridDialog.class);
        inflateJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
                "android.view.View"), 101);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.share.ShareBaseDialog",
                "android.view.View", "v", "", "void"), 140);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since Android rejects window feature requests once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView());

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // A landscape phone gets a full-height sheet anchored right; a landscape pad and any
            // portrait screen get a full-width sheet at the bottom. initUI picks the layout by
            // isLandscape alone, so a landscape pad still uses the landscape layout.
            if (DeviceUtil.isLandscape(activity) && !PadAdaptUtil.isPad(activity)) {
                // 如果当前设备屏幕情况与pad下的UI设计方案不符，仍给出横屏的界面
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setGravity(Gravity.RIGHT);
                window.setWindowAnimations(R.style.host_popup_window_from_right_animation);
            } else {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.host_popup_window_from_bottom_animation);
            }
            window.setAttributes(lp);
        }

    }


    /**
     * initUI must run first, because initListener reads primaryAdapter and container, which initUI
     * sets.
     */
    protected View createContentView() {
        initUI();
        initListener();
        return container;
    }


    protected int getLandscapeLayoutId() {
        return R.layout.host_view_share_grid_land;
    }


    /**
     * Five destinations fetched from ShareManager by fixed enName keys, in the order the adapter
     * receives them.
     */
    protected List<AbstractShareType> getDefaultShareTypes() {
        List<AbstractShareType> shareTypes = new ArrayList<>();
        shareTypes.add(ShareManager.getShareType("weixinGroup"));
        shareTypes.add(ShareManager.getShareType("weixin"));
        shareTypes.add(ShareManager.getShareType("tSina"));
        shareTypes.add(ShareManager.getShareType("qzone"));
        shareTypes.add(ShareManager.getShareType("qq"));
        return shareTypes;
    }

    /**
     * Dismisses first, then clears the click handlers initListener gave the adapters, so they drop
     * their references to this dialog's onShareTypeSelected.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (primaryAdapter != null) {
            primaryAdapter.clearClickHandler();
        }
        if (secondaryAdapter != null) {
            secondaryAdapter.clearClickHandler();
        }
    }

    protected ShareDialogAdapter createAdapter(){
        return new ShareDialogAdapter(activity, shareTypes, false);
    }


    /**
     * Both adapters report item taps to onShareTypeSelected; the cancel button reports to this
     * dialog's onClick.
     */
    protected void initListener() {
        primaryAdapter.setClickHandler(this::onShareTypeSelected);
        if (secondaryAdapter != null) {
            secondaryAdapter.setClickHandler(this::onShareTypeSelected);
        }

        Button cancel = container.findViewById(R.id.host_cancle_share_and_dismiss);
        cancel.setOnClickListener(this);
    }

    protected int getPortraitLayoutId() {
        return R.layout.host_view_share_grid_base;
    }

    protected void initUI() {
        try {
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            int layoutId;
            if (DeviceUtil.isLandscape(activity)) {
                layoutId = getLandscapeLayoutId();
            } else {
                layoutId = getPortraitLayoutId();
            }

            // The inflate call is routed through the layout inflater aspect, which ends in inflateAroundBody
            JoinPoint joinPoint = Factory.makeJP(inflateJoinPoint, this, inflater, Conversions.intObject(layoutId), null);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            Object[] args = {this, inflater, Conversions.intObject(layoutId), null, joinPoint};
            // The cast assumes the layout's root is a ViewGroup; the grid and cancel button are
            // then looked up inside it.
            container = (ViewGroup) aspect.aroundInflate(new ShareGridDialogInflateClosure(args).linkClosureAndJoinPoint(4112));

            gridView = container.findViewById(R.id.host_share_grid);
            // The list must be set before createAdapter, which hands this field to the adapter.
            shareTypes = getShareTypes();
            primaryAdapter = createAdapter();
            gridView.setAdapter(primaryAdapter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns a new list copied from getDefaultShareTypes, so callers can modify it without
     * touching that list.
     */
    protected List<AbstractShareType> getShareTypes() {
        return new ArrayList<>(getDefaultShareTypes());
    }

    @Override
    public void onClick(View v) {
        try {
            // The click passes the tracing aspects, which then run onClickAroundBody
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ShareGridDialogClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Only the cancel button id is handled; clicks from other views do nothing. Dismiss comes
     * before the broadcast, which is skipped when activity is null.
     */
    static final void onClickAroundBody(ShareGridDialog dialog, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.host_cancle_share_and_dismiss) {
            dialog.dismiss();
            if (dialog.activity != null) {
                Intent intent = new Intent(ShareConstants.ACTION_CANCEL_SHARE_DIALOG);
                LocalBroadcastManager.getInstance(dialog.activity).sendBroadcast(intent);
            }
        }
    }

    /**
     * With five types, position 2 picks the third entry; position 5, a negative position, a null
     * list or a null entry all dismiss and show the invalid-choice toast instead.
     */
    protected void onShareTypeSelected(View v, AbstractShareType shareType, int position, List<AbstractShareType> descriptor) {
        // A landscape phone is switched back to portrait before the dialog closes.
        if (activity != null && DeviceUtil.isLandscape(activity) && !PadAdaptUtil.isPad(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        dismiss();
        if (position >= 0
                && descriptor != null
                && position < descriptor.size()) {
            AbstractShareType type = descriptor.get(position);
            if (type != null) {
                // shareSource is written on the shared ShareParams before the broadcast and the
                // listener, so both see the chosen enName.
                shareData.shareSource = type.getEnName();
                if (activity != null) {
                    // 发送广播
                    Intent intent = new Intent(ShareConstants.ACTION_SELECT_SHARE_DEST_TYPE);
                    intent.putExtra(ShareConstants.KEY_SHARE_DEST_TYPE, shareData.shareSource);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }

                if (selectListener != null) {
                    selectListener.onShareDstType(type);
                }
                return;
            }
        }

        CustomToast.showFailToast("无效的选择，请重新尝试！");

    }

    /**
     * Rethrows any Throwable unchanged; the declared return type lets the catch blocks write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
