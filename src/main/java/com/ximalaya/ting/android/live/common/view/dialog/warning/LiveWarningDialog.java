/*
 * Shows one anchor warning message in a centered dialog fragment with a title, a text and a single
 * commit button. The message arrives either through the arguments bundle from newInstance, read in
 * load(), or through setWarningMessage on a live instance. Both paths end in updateUi, which
 * copies title, txt and btnTxt into the views. A commit click passes through the click aspects to
 * handleCommitClick, which dismisses the dialog, notifies the commit listener for close-type
 * messages and uploads a click trace event.
 */
package com.ximalaya.ting.android.live.common.view.dialog.warning;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnchorVerifyWarningMessage;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *  直播间警告弹层
 */
public class LiveWarningDialog extends LiveBaseDialogFragment implements View.OnClickListener {
    /**
     * Key for the parcelled message in the arguments bundle; newInstance writes it and load()
     * reads it.
     */
    public static String ARG_WARNING_DATA = "WARNING_DATA";

    public interface IOnClickCommitListener {
        void onClickCommit();
    }

    private TextView titleView;
    private TextView contentView;
    private Button commitButton;
    private IOnClickCommitListener commitListener;
    private CommonChatRoomAnchorVerifyWarningMessage warningMessage;


    public static LiveWarningDialog newInstance(CommonChatRoomAnchorVerifyWarningMessage warningMessage) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_WARNING_DATA, warningMessage);
        LiveWarningDialog dialog = new LiveWarningDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    private void initViews() {
        contentView = (TextView) findViewById(R.id.live_tv_content);
        titleView = (TextView) findViewById(R.id.live_tv_title);
        commitButton = (Button) findViewById(R.id.live_btn_commit);
        // The commit button is the only view that gets this click handler.
        commitButton.setOnClickListener(this);
    }

    private void updateUi() {
        // With no message, or when canUpdateUi() is false, nothing is drawn. The stored message is
        // kept, so a later load() or setWarningMessage draws it.
        if (warningMessage == null || !canUpdateUi()) {
            return;
        }

        // A close-type message makes the dialog non-cancelable. Nothing here sets it back, so a
        // later message of another type leaves it non-cancelable.
        if (warningMessage.type == IWarningStatus.STATUS_CLOSE && getDialog() != null) {
            getDialog().setCancelable(false);
        }

        titleView.setText(warningMessage.title);
        contentView.setText(warningMessage.txt);
        commitButton.setText(warningMessage.btnTxt);
    }

    public void setWarningMessage(CommonChatRoomAnchorVerifyWarningMessage warningMessage) {
        this.warningMessage = warningMessage;
        updateUi();
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams params = new DialogParams();
        params.style = R.style.LiveHalfTransparentDialog;
        params.windowAnimations = R.style.host_popup_window_from_bottom_animation;
        params.gravity = Gravity.CENTER;
        params.width = BaseUtil.dp2px(BaseApplication.getTopActivity(), 280.0f);
        // Outside touches never close the dialog, whatever the message type.
        params.canceledOnTouchOutside = false;
        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fra_anchor_warnring;
    }

    @Override
    public void init() {
        initViews();
    }

    @Override
    public void load() {
        Bundle bundle = getArguments();
        // The bundle is read only when no message is set yet, so a message given through
        // setWarningMessage before load() takes the place of the one in the arguments.
        if(bundle != null && warningMessage == null) {
            warningMessage = bundle.getParcelable(ARG_WARNING_DATA);
        }
        updateUi();
    }

    @Override
    public void onClick(View v) {
        try {
            LambdaViewClickAspectJ aspectOfonClick = LambdaViewClickAspectJ.aspectOf();
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(
                    clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(linkClosureAndJoinPoint);
            // The state array order (dialog, view, join point) must match what
            // LiveWarningDialogClickClosure.run casts; that run calls handleCommitClick.
            aspectOfonClick.onClick((new LiveWarningDialogClickClosure(new Object[]{this, v, linkClosureAndJoinPoint})).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Does nothing when there is no message or when the view is not the commit button. The join
     * point argument is unused.
     */
    final static void handleCommitClick(LiveWarningDialog dialog, View v, JoinPoint joinPoint) {
        if (dialog.warningMessage == null) {
            return;
        }

        if (v == dialog.commitButton) {
            // The dialog is dismissed before the commit listener runs. The listener is called only
            // for STATUS_CLOSE messages, so a commit on any other type just closes the dialog.
            dialog.dismissAllowingStateLoss();
            if (dialog.warningMessage.type == IWarningStatus.STATUS_CLOSE) {
                if (dialog.commitListener != null) {
                    dialog.commitListener.onClickCommit();
                }
            }

            // Each commit click uploads a dialogClick event with the message's type, title and
            // button text, whatever the type.
            new XMTraceApi.EventBuilder()
                    .setMetaId(15738)
                    .setServiceId("dialogClick")
                    .put("currPage", "live")
                    .put("dialogType", String.valueOf(dialog.warningMessage.type))
                    .put("dialogTitle", dialog.warningMessage.title)
                    .put("item", dialog.warningMessage.btnTxt)
                    .upload();
        }
    }

    public void setOnClickCommitListener(IOnClickCommitListener onClickCommitListener) {
        this.commitListener = onClickCommitListener;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 添加全埋点代码
     **/
    static {
        // Runs before the clickJoinPoint declaration below; since that field has no initializer,
        // the value set here is kept.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart clickJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveWarningDialog.java", LiveWarningDialog.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onClick", "com.ximalaya.ting.android.live.common.view.dialog.warning.LiveWarningDialog", "android.view.View", "v", "", "void"), 116);
    }
}
