/*
 * Shows an anchor's guardian group in a vertical sliding panel with the avatar, group name,
 * guardian counts, a privilege view and an open-status view. The room ids and the showOpenView
 * flag are read once in initUi, so the setters must be called before the fragment's views are
 * built. Group info is not loaded here: the dialog observes GuardianGroupInfoProvider from
 * onMyResume to onPause, and each onChanged refills the header and the open-status view. The
 * open-status callbacks lead either to a gold renewal confirmation that calls the join request, or
 * to a JoinGuardianDialogFragment. The FAQ icon opens a full-screen FAQ page and closes this
 * dialog.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.fragment.GuardianFAQFullScreenFragment;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.biz.radio.request.CommonRequestForRadio;
import com.ximalaya.ting.android.live.biz.radio.view.RadioGuardianOpenStatusView;
import com.ximalaya.ting.android.live.biz.radio.view.RadioPrivilegeView;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.manager.LiveCommonDialogManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

/**
 * @description: 守护团弹窗
 */
public class GuardianGroupDialog extends BaseVerticalSlideContentFragment implements View.OnClickListener, Observer<GuardianGroupInfo> {
    /**
     * 24*60*60*1000 is evaluated in int arithmetic as 86,400,000, which is below
     * Integer.MAX_VALUE, so it does not overflow before widening to long.
     */
    public static final long ONE_DAY_IN_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * 60*60*1000 = 3,600,000 milliseconds.
     */
    public static final long ONE_HOUR_IN_MILLIS = 60 * 60 * 1000;
    private final String TAG = "GuardianGroupDialog";
    private static final String RENEW_GOLD_TIP = "即将花费5200喜钻续费黄金守护";
    private ImageView mIvPresideAvatar;//主播头像
    private TextView mTvGuardianGroupName;//守护团名字
    private ImageView mIvGuardianQa;//FAQ
    private TextView mTvGuardianNum;//守护人数
    private RadioPrivilegeView mPrivilegeView;//守护团任务&特权
    /**
     * Holds the last value delivered through onChanged, which may be null.
     */
    private GuardianGroupInfo mGuardianGroupInfo;//守护团信息
    /**
     * Read only when the renewal request is sent, so it must be set before the user confirms a
     * renewal.
     */
    private long mPresideId;//主持人ID
    /**
     * Together with mRoomUid, this is handed to the privilege view in initUi and to the join
     * dialog, so it should be set before the view is created.
     */
    private long mRoomId;//房间Id
    private long mRoomUid;//房间主Id
    private RadioGuardianOpenStatusView mGuardianOpenStatusView;//守护团开通状态视图
    /**
     * Read only in initUi, so calling showOpenView after the views exist does not change the
     * privilege view's visibility.
     */
    private boolean showOpenGuardView = false;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_biz_dialog_guardian_group;
    }

    @Nullable
    @Override
    public Context getContext() {
        // If the fragment is detached, this falls back to the top activity, so the result is null
        // only when both sources are null.
        Context context = super.getContext();
        if (context == null) {
            context = BaseApplication.getTopActivity();
        }
        return context;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // The display trace only reads LiveBaseAttributeRecord, so it can run before any view is
        // looked up.
        trackDisplay();
        mIvPresideAvatar = findViewById(R.id.live_preside_avatar);
        mTvGuardianGroupName = findViewById(R.id.live_tv_name);
        mIvGuardianQa = findViewById(R.id.live_biz_iv_qa);
        mTvGuardianNum = findViewById(R.id.live_tv_num);
        mIvGuardianQa.setOnClickListener(this);

        mPrivilegeView = findViewById(R.id.live_privilege_layout);
        // The ids are copied here once, so later calls to setRoomUid or setRoomId do not reach
        // this view.
        mPrivilegeView.setInfo(mRoomUid, mRoomId, 4);
        mPrivilegeView.setPrivilegeViewCallBack(callBack);
        UIStateUtil.setVisibleOrGone(showOpenGuardView , mPrivilegeView);

        mGuardianOpenStatusView = findViewById(R.id.live_biz_layout_guardian_open_status);
        mGuardianOpenStatusView.setCallback(new RadioGuardianOpenStatusView.Callback() {
            @Override
            public void onRenewGoldGuard() {
                renewGoldGuard();
            }

            @Override
            public void onStartOpenGuardDialog(boolean isLeagueBtn) {
                // The league button maps to show type 1 and any other button maps to 2, which
                // becomes the join dialog's show type.
                int openLab = 1;
                if (!isLeagueBtn) {
                    openLab = 2;
                }
                gotoJoinDialog(openLab);
            }
        });
        AutoTraceHelper.bindData(mIvGuardianQa, "");
        LiveBaseAttributeRecord.getInstance().bindPageData(this);
    }

    @Override
    protected void loadData() {
        // Only privilege data is pulled here; guardian group info arrives through the observer
        // registered in onMyResume.
        if (GuardianGroupInfoProvider.getInstance() != null) {
            mPrivilegeView.bindData(GuardianGroupInfoProvider.getInstance().getPrivilegeInfo());//加载特权数据
        }
    }

    @SuppressLint("SetTextI18n")
    private void fillInData(@NonNull GuardianGroupInfo groupInfo) {
        ImageManager.from(mContext).displayImage(
                mIvPresideAvatar, groupInfo.anchorCoverPath, LiveDrawableUtil.getAvatarResId());
        mTvGuardianGroupName.setText(groupInfo.anchorName + "的守护团");
        // Example: totalGold 3 and totalNormal 5 give "3位黄金守护 5位青铜守护". Gold only leaves a trailing
        // space. Both zero leave the string empty, and the invitation text is shown instead.
        String guardians = "";
        if (groupInfo.totalGold > 0) {
            guardians = groupInfo.totalGold + "位黄金守护 ";
        }
        if (groupInfo.totalNormal > 0) {
            guardians += groupInfo.totalNormal + "位青铜守护";
        }
        if (TextUtils.isEmpty(guardians)) {
            guardians = "主播还没有守护快去守护Ta";
        }
        mTvGuardianNum.setText(guardians);
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks that OneClickHelper rejects are dropped before the id check.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        int i = v.getId();
        if (i == R.id.live_biz_iv_qa) {
            showFAQFragment();
            trackClickFAQ();
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // Registration here is paired with removal in onPause, so updates are received only while
        // the fragment is resumed.
        GuardianGroupInfoProvider.registerGuardianGroupInfo(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GuardianGroupInfoProvider.unRegisterGuardianGroupInfo(this);
    }

    public void setPresideId(long presideId) {
        mPresideId = presideId;
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    public GuardianGroupDialog setRoomUid(long mRoomUid) {
        this.mRoomUid = mRoomUid;
        return this;
    }

    public void showOpenView(boolean isShowOpenView){
        showOpenGuardView = isShowOpenView;
    }

    private void gotoJoinDialog(int openType) {
        JoinGuardianDialogFragment joinDialogFragment = new JoinGuardianDialogFragment();
        joinDialogFragment.setShowType(openType);
        joinDialogFragment.setRoomId(mRoomId);
        joinDialogFragment.setRoomUid(mRoomUid);
        // The child manager belongs to this fragment, so a join dialog shown through it would go
        // away with this fragment. For that reason the dismiss below happens only when the
        // activity's manager was used.
        FragmentManager fragmentManager = this.getChildFragmentManager();
        boolean isCommon = BaseApplication.getMainActivity() instanceof MainActivity;
        if (isCommon) {
            fragmentManager = ((MainActivity) BaseApplication.getMainActivity()).getSupportFragmentManager();
        }
        VerticalSlideUtil.wrapFragment(joinDialogFragment)
                .setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white)
                .setSlideEnabled(false)
                .show(fragmentManager, "CallGuardian");
        if (isCommon) {
            dismiss();
        }
    }

    @Override
    public void onChanged(@Nullable GuardianGroupInfo guardianGroupInfo) {
        // Drops updates that arrive when the views can no longer be safely changed.
        if (!canUpdateUi()) {
            return;
        }
        mGuardianGroupInfo = guardianGroupInfo;
        // A null value is stored, but the views keep whatever they showed before.
        if (mGuardianGroupInfo != null) {
            LiveHelper.Logger2.log(TAG, mGuardianGroupInfo.anchorName);
            fillInData(mGuardianGroupInfo);
            mGuardianOpenStatusView.setGuardianGroupInfo(mGuardianGroupInfo);
        }
    }

    /**
     * 续费黄金守护
     */
    private void renewGoldGuard() {
        // The confirmation dialog sends the renewal request only when the user taps OK; Cancel
        // sends nothing.
        new ConfirmDialog(mActivity)
                .setTitleVisibility(false)
                .setMessage(RENEW_GOLD_TIP)
                .setMsgGravity(Gravity.CENTER)
                .setCancelBtn("取消")
                .setOkBtn("确定", new DialogBuilder.DialogCallback() {
                    @Override
                    public void onExecute() {
                        // The false argument is passed as is, and the anchor id comes from
                        // mPresideId.
                        CommonRequestForRadio.joinGoldGuardianGroup(false, mRoomId, mPresideId, new IDataCallBack<Boolean>() {
                            @Override
                            public void onError(int i, String s) {
                                if (!canUpdateUi()) return;

                                // Errors are handed to the common manager, which either shows a
                                // toast or offers a recharge. This dialog is dismissed only when
                                // that recharge path calls executed.
                                LiveCommonDialogManager.showRechargeOrToast(mActivity, i, s, new LiveCommonDialogManager.IRechargeXiDiamond() {
                                    @Override
                                    public void executed() {
                                        dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(@Nullable Boolean aBoolean) {
                                if (!canUpdateUi()) return;
                                // A null or false result is ignored with no message to the user.
                                if (aBoolean != null && aBoolean == true) {
                                    CustomToast.showSuccessToast("恭喜，您已续费成功");
                                    // The refresh goes through the provider, so the new state
                                    // reaches this dialog via onChanged while it is still
                                    // registered.
                                    GuardianGroupInfoProvider.getInstance().updateGuardianGroupInfo();
                                }
                            }
                        });
                    }
                })
                .showConfirm();
    }

    private void showFAQFragment() {
        GuardianFAQFullScreenFragment guardianFAQFullScreenFragment = new GuardianFAQFullScreenFragment();
        // The FAQ page is started on the host stack before this dialog is dismissed.
        startFragment(guardianFAQFullScreenFragment);
        dismiss();
    }

    /**
     * Lets the privilege view close this dialog, for example after it starts another page.
     */
    private RadioPrivilegeView.IPrivilegeViewCallBack callBack = new RadioPrivilegeView.IPrivilegeViewCallBack() {
        @Override
        public void dissmissDialog() {
            dismiss();
        }
    };

    private void trackClickFAQ() {
        // Nothing is traced until the base attributes have been recorded. hasGuardian is sent as
        // its string form.
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace().setMetaId(15805)
                    .setServiceId("dialogClick")
                    .put("currPage", "fmMainScreen")
                    .put("hasGuardian", "" + LiveBaseAttributeRecord.getInstance().hasGuardian)
                    .createTrace();
        }
    }

    private void trackDisplay() {
        // Same guard and fields as the FAQ click trace, but with the view event's meta id and
        // service id.
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace().setMetaId(15803)
                    .setServiceId("dialogView")
                    .put("currPage", "fmMainScreen")
                    .put("hasGuardian", "" + LiveBaseAttributeRecord.getInstance().hasGuardian)
                    .createTrace();
        }
    }


    @Nullable
    @Override
    protected String getPageLogicName() {
        // The logical page name this fragment reports for the page.
        return "守护任务弹窗";
    }

}
