/*
 * Shows a bottom-anchored dialog that invites the user to follow the host whose uid is in
 * mPresideUid, and reports the outcome to an optional callback. newInstance stores the uid and
 * callback, and onCreateView inflates the layout, sends a display trace and attaches a
 * FollowClickListener to the follow button. That listener starts the follow request, and
 * FollowResultCallback writes the result back into tvFollow, followSuccess and dialogCallBack,
 * which is why those fields are package-private. setData fills the avatar and name once the views
 * exist, showNow schedules an automatic dismissal, and onDismiss tells the callback about the
 * close only after a successful follow.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.conchugc.R;

public class EntHostFollowGuideDialog extends BaseDialogFragment {
    public static final String TAG = "EntHostFollowGuideDialog";
    /**
     * Package-private so FollowResultCallback can relabel and disable it after a successful
     * follow.
     */
    TextView tvFollow;
    private ImageView ivAvatar;
    private TextView tvName;
    /**
     * Sent in both traces and in the follow request; set by newInstance and overwritten by
     * setData.
     */
    long mPresideUid;
    /**
     * May be null; every use in this package checks it first.
     */
    IFollowDialogCallBack dialogCallBack;
    /**
     * Reset to false on each click by FollowClickListener and set to true only when the follow
     * result is true; onDismiss reads it.
     */
    boolean followSuccess;

    public interface IFollowDialogCallBack {
        public void onFollow(boolean follow);

        public void onDismiss();
    }

    /**
     * The uid and callback are kept in plain fields, not in the fragment arguments Bundle.
     */
    public static EntHostFollowGuideDialog newInstance(long presideUid, IFollowDialogCallBack followBack) {
        EntHostFollowGuideDialog guideDialog = new EntHostFollowGuideDialog();
        guideDialog.mPresideUid = presideUid;
        guideDialog.dialogCallBack = followBack;
        return guideDialog;
    }

    /**
     * Sends nothing unless the shared attribute record already holds base data; the trace carries
     * the host uid as its object id.
     */
    private void trackDialogDisplay() {
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15783)
                    .setServiceId("dialogView")
                    .put("currPage", "fmMainScreen")
                    .put("objectId", String.valueOf(mPresideUid))
                    .send();
        }
    }

    /**
     * Same shape as the display trace but with its own meta and service ids; FollowClickListener
     * calls it before starting the follow request.
     */
    final void trackFollowClick() {
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15785)
                    .setServiceId("dialogClick")
                    .put("currPage", "fmMainScreen")
                    .put("objectId", String.valueOf(mPresideUid))
                    .send();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog builds the dialog, or it does not
        // apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LiveCommonTransparentDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog mDialog = super.onCreateDialog(savedInstanceState);
        if (mDialog == null) {
            return null;
        }

        mDialog.setCanceledOnTouchOutside(true);

        Window window = mDialog.getWindow();
        if (window != null) {
            // Anchors the window at the bottom, spans the full screen width and lets the height
            // follow the content.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = BaseUtil.getScreenWidth(getContext());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.host_dialog_push_in_out);
        }

        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs each time the view is created, so a recreated view sends another display trace.
        trackDialogDisplay();
        // Inflated with no parent, so the size comes from the window attributes set in
        // onCreateDialog.
        View contentView = inflater.inflate(R.layout.live_dialog_conch_ent_follow_guide, (ViewGroup) null);
        ivAvatar = contentView.findViewById(R.id.live_ent_iv_host_avatar);
        tvName = contentView.findViewById(R.id.live_ent_tv_host_name);
        tvFollow = contentView.findViewById(R.id.live_ent_tv_follow);
        tvFollow.setOnClickListener(new FollowClickListener(this));
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismissal without a successful follow, including the timed one, does not reach the
        // callback.
        if (followSuccess && dialogCallBack != null) {
            dialogCallBack.onDismiss();
        }
    }

    /**
     * Call only after onCreateView has run, since it writes into ivAvatar and tvName; an empty
     * cover or name leaves that view as it is.
     */
    public void setData(long uid, String cover, String name) {
        mPresideUid = uid;
        if (!TextUtils.isEmpty(cover)) {
            ImageManager.from(getContext()).displayImage(ivAvatar, cover, R.drawable.live_common_ic_user_info_head_default);
        }
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        super.showNow(manager, tag);
        // The guide closes itself after seven seconds
        ThreadUtil.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                // Only showNow schedules this, so a plain show does not close by itself;
                // dismissAllowingStateLoss still works if the activity state was already saved
                // when the delay runs out.
                EntHostFollowGuideDialog.this.dismissAllowingStateLoss();
            }
        }, 7000);

    }
}
