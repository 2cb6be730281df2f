/*
 * Shows a full-width bottom dialog that asks the user to follow the host whose uid is mPresideUid,
 * and reports the outcome through IFollowDialogCallBack. Callers create it with newInstance, open
 * it with showNow and then call setData, because setData writes into views that onCreateView
 * assigns. showNow also dismisses the dialog on its own after 7 seconds. A tap on the follow
 * button calls AnchorFollowManage.follow; a true result disables the button and sets
 * followSuccess. onDismiss reads followSuccess, so the dismiss callback reaches the caller only
 * after a follow has succeeded.
 */
package com.ximalaya.ting.android.live.hall.view.dialog;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.account.AnchorFollowManage;
import com.ximalaya.ting.android.host.manager.handler.HandlerUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public class EntHostFollowGuideDialog extends BaseDialogFragment {
    public static final String TAG = "EntHostFollowGuideDialog";
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvFollow;
    private long mPresideUid;
    /**
     * Optional listener that receives every non-null follow result and, after a successful follow,
     * the dismiss event.
     */
    private IFollowDialogCallBack dialogCallBack;
    /**
     * Set to true only by a successful follow result and read in onDismiss; each new follow tap
     * resets it to false.
     */
    private boolean followSuccess;

    /**
     * The uid and callback are kept in plain fields rather than the arguments Bundle, so they
     * exist only on this instance.
     */
    public static EntHostFollowGuideDialog newInstance(long presideUid, IFollowDialogCallBack callBack) {
        EntHostFollowGuideDialog temp = new EntHostFollowGuideDialog();
        temp.mPresideUid = presideUid;
        temp.dialogCallBack = callBack;
        return temp;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.LiveCommonTransparentDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog == null) {
            return null;
        }
        // Tapping outside the dialog dismisses it, which also runs onDismiss.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width equals the screen width in pixels, and the height wraps the content, so
            // the dialog spans the bottom edge from side to side.
            params.width = BaseUtil.getScreenWidth(getContext());
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.host_dialog_push_in_out);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This runs each time the view is created, and it reports whatever uid mPresideUid holds
        // at that moment.
        trackDialogDisplay();
        // The layout is inflated without a parent, so its root layout params are dropped and the
        // window attributes set in onCreateDialog decide the size.
        View view = inflater.inflate(R.layout.live_dialog_ent_follow_guide, null);
        ivAvatar = view.findViewById(R.id.live_ent_iv_host_avatar);
        tvName = view.findViewById(R.id.live_ent_tv_host_name);
        tvFollow = view.findViewById(R.id.live_ent_tv_follow);
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are dropped here, so the follow request and its tracking
                // event are not sent twice.
                if (!OneClickHelper.getInstance().onClick(v)) {
                    return;
                }
                trackFollowClick();
                // This is cleared before each request, so a failed retry cannot leave an earlier
                // success in place when the dialog closes.
                followSuccess = false;
                AnchorFollowManage.follow(getActivity(), false, mPresideUid, 22,
                        new IDataCallBack<Boolean>() {
                            @Override
                            public void onSuccess(final Boolean isSuccess) {
                                // The response can arrive after the fragment has left the screen,
                                // so no view is touched once the UI can no longer be updated.
                                if (!canUpdateUi()) return;
                                // A null result changes nothing and calls no callback. A false
                                // result leaves the button enabled but is still passed to onFollow
                                // as false.
                                if (isSuccess != null) {
                                    if (isSuccess) {
                                        tvFollow.setText("已关注");
                                        tvFollow.setEnabled(false);
                                        followSuccess = true;
                                    }

                                    if (dialogCallBack != null) {
                                        dialogCallBack.onFollow(isSuccess);
                                    }
                                }
                            }

                            @Override
                            public void onError(int code, final String message) {
                                // On error only a failure toast is shown, followSuccess stays
                                // false and the callback is not told.
                                if (!canUpdateUi()) return;
                                CustomToast.showFailToast("操作失败，请重试");
                            }
                        }, v);
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This covers every way the dialog can close, including an outside tap and the automatic
        // timeout, but only after a successful follow.
        if (followSuccess && dialogCallBack != null) {
            dialogCallBack.onDismiss();
        }
    }

    /**
     * Call this only after onCreateView has run, for example after showNow, because ivAvatar and
     * tvName are still null before that.
     */
    public void setData(long presideUid, String cover, String name) {
        this.mPresideUid = presideUid;
        // An empty cover or name leaves the layout's current avatar or text in place.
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
        // The timer starts only when the dialog is shown through showNow. After 7000 ms it calls
        // dismiss whether or not the user has acted.
        HandlerUtil.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 7000L);
    }

    private void trackDialogDisplay() {
        // The event is submitted only when base attribute data has been recorded, and it carries
        // the host uid as objectId.
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance()
                    .getBaseTrace()
                    .setMetaId(15783)
                    .setServiceId("dialogView")
                    .put("currPage", "fmMainScreen")
                    .put("objectId", String.valueOf(mPresideUid))
                    .submit();
        }
    }

    private void trackFollowClick() {
        // This works the same way as trackDialogDisplay but uses the click service id. It fires
        // before the follow request, whatever the result turns out to be.
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance()
                    .getBaseTrace()
                    .setMetaId(15785)
                    .setServiceId("dialogClick")
                    .put("currPage", "fmMainScreen")
                    .put("objectId", String.valueOf(mPresideUid))
                    .submit();
        }
    }

    public interface IFollowDialogCallBack {
        void onFollow(boolean isFans);
        void onDismiss();
    }
}
