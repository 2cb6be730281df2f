package com.ximalaya.ting.android.live.hall.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.live.hall.R;

public class EntHallMessageReminderDialog extends BaseDialogFragment {
    public static final String TAG = "EntHallMessageReminderDialog";
    private RoundImageView ivAvatar;

    /**
     * Call only after onCreateView, because ivAvatar is assigned there.
     */
    public void loadAvatar(String url) {
        ImageManager.from(getContext()).displayImage(ivAvatar, url, R.drawable.live_common_ic_user_info_head_default);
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
        // Tapping outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom edge at full screen width. Height follows the
            // content.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = BaseUtil.getScreenWidth(getContext());
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setWindowAnimations(R.style.host_dialog_push_in_out);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's own root layout attributes are dropped, so the window
        // settings above decide its size.
        View layout = inflater.inflate(R.layout.live_dialog_conch_ent_message_reminder, null);

        ivAvatar = (RoundImageView) layout.findViewById(R.id.live_ent_iv_avatar);

        layout.findViewById(R.id.live_ent_message_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system notification settings and dismisses, so the reminder is gone
                // when the user comes back.
                DeviceUtil.goToNotifyCationSettingsUi(getActivity());
                dismiss();
            }
        });

        return layout;
    }
}
