/*
 * Dialog with a close button and a save button. onCreateView builds an untitled, transparent
 * window 280 dp wide. onClick then either dismisses the dialog or saves a bundled image drawable
 * to the system gallery.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

public class FollowWXDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before the content is set, which is why this call
        // runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The window's content view is passed only for layout parameters; attachToRoot is false
        // because the fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.main_dialog_layout_follow_wixin, (ViewGroup) window.findViewById(android.R.id.content), false);
        view.findViewById(R.id.main_iv_close).setOnClickListener(this);
        view.findViewById(R.id.main_btn_sav_code).setOnClickListener(this);
        AutoTraceHelper.a(view.findViewById(R.id.main_iv_close), (Object) "");
        AutoTraceHelper.a(view.findViewById(R.id.main_btn_sav_code), (Object) "");
        window.setLayout(BaseUtil.dp2px(window.getContext(), 280.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    public void onResume() {
        tabIdInBugly = 38405;
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_iv_close) {
            // dismissAllowingStateLoss avoids an exception if the click arrives after the state
            // has been saved.
            dismissAllowingStateLoss();
        } else {
            // Any other click, which here can only come from the save button, copies the drawable
            // to the gallery under a fixed file name, with a callback that holds this fragment.
            LocalImageUtil.saveBitmap2SysGallery(R.drawable.main_image_weixin_code, "app_wechat_td_code.jpg", new FollowWXSaveCallback(this));
        }
    }
}
