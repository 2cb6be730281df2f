/*
 * Bottom-anchored slide dialog that offers to leave a host's guardian group or to cancel. A caller
 * passes the host name, preside id and room id through setInfo, and initViews then puts the name
 * into the quit label and wires both buttons. Tapping quit opens a ConfirmDialog, and confirming
 * it sends quitGuardianGroup with the stored ids. A true reply shows a success toast, clears the
 * current guard task info, asks the guardian group provider to refetch and closes this dialog.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.RadioGuardTaskManager;
import com.ximalaya.ting.android.live.biz.radio.request.CommonRequestForRadio;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.view.dialog.SlideBaseDialog;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.Locale;

public class GuardianMoreActionDialog extends SlideBaseDialog {
    public final String TAG = "LivePkResultReportDialog";

    /**
     * Height in units of a 667-tall reference screen, which getDialogHeight scales to the real
     * screen.
     */
    private static final float DIALOG_HEIGHT = 123f;

    private long mRoomId;

    private String mAnchorName;

    private long mPresideId;

    public GuardianMoreActionDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Left empty because everything the dialog shows arrives through setInfo.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected View getContentView() {
        // Passing mSlideRelativeLayout as the parent with attachToRoot false gives the view that
        // parent's layout params without adding it there.
        return LayoutInflater.from(mContext).inflate(R.layout.live_biz_dialog_guardian_more, mSlideRelativeLayout, false);
    }

    @Override
    protected int getDialogHeight() {
        // Multiplies before dividing so the float keeps its precision, then truncates. On a screen
        // 1334 px tall, 1334 * 123 / 667 gives 246 px.
        return (int) ((BaseUtil.getScreenHeight(mContext) * DIALOG_HEIGHT) / 667);
    }

    @Override
    protected int getWindowAnimation() {
        return R.style.host_popup_window_from_bottom_animation;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // mAnchorName is read here, so setInfo must run before initViews. If no name was set, the
        // label shows the text "null".
        TextView tvQuit = findViewById(R.id.live_biz_radio_quit_group);
        tvQuit.setText(String.format(Locale.CHINA, "退出%s的守护团", mAnchorName));
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quit runs only when OneClickHelper.onClick returns true for this view, so a
                // rejected tap opens no confirmation.
                if (OneClickHelper.getInstance().onClick(v)) {
                    quit();
                }
            }
        });

        View cancel = findViewById(R.id.live_biz_radio_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OneClickHelper.getInstance().onClick(v)) {
                    dismiss();
                }
            }
        });
        AutoTraceHelper.a(cancel, (Object) "");
        AutoTraceHelper.a(tvQuit, (Object) "");
        LiveBaseAttributeRecord.getInstance().bindPageData(mSlideRelativeLayout);
    }

    /**
     * Builds and shows a confirmation, and nothing is sent until its OK button runs onExecute.
     */
    final void quit() {
        new ConfirmDialog(getOwnerActivity())
                .setTitleVisibility(false)
                .setMessage(String.format(Locale.CHINA,"确定退出%s的守护团?", mAnchorName))
                .setMsgGravity(Gravity.CENTER)
                .setCancelBtn("取消")
                .setOkBtn("确定", new DialogBuilder.DialogCallback() {
                    @Override
                    public void onExecute() {
                        // Uses the room and preside ids last given to setInfo, and both stay 0 if
                        // it was never called.
                        CommonRequestForRadio.quitGuardianGroup(mRoomId, mPresideId, new IDataCallBack<Boolean>() {
                            @Override
                            public void onSuccess(@Nullable Boolean aBoolean) {
                                // A null or false reply leaves this dialog open and shows no
                                // toast.
                                if (aBoolean != null && aBoolean) {
                                    CustomToast.showSuccessToast("退出成功");
                                    // Task info is cleared before the group info refetch is
                                    // requested, and the dialog closes only after both steps.
                                    RadioGuardTaskManager.getInstance().clearCurrentTaskInfo();
                                    //重新拉取守护团信息
                                    GuardianGroupInfoProvider.getInstance().updateGuardianGroupInfo();
                                    dismiss();
                                }
                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                    }
                })
                .showConfirm();
    }

    /**
     * The parameter mPresideId shadows the field, so the field is assigned through this.
     */
    public void setInfo(String anchorName, long mPresideId, long roomId) {
        this.mAnchorName = anchorName;
        this.mRoomId = roomId;
        this.mPresideId = mPresideId;
    }
}
