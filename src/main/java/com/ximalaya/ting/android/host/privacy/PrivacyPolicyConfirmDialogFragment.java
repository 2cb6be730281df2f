/*
 * Shows a privacy notice dialog that the user cannot dismiss by tapping outside it. The dialog has
 * no title bar and a transparent window background. Its inflated layout holds a title, the notice
 * text in a fixed-height scroll view, and one acknowledge button. newInstance creates the fragment
 * and stores a DialogListener. Button taps are handled by a TrackingClickListener built with this
 * fragment.
 */
package com.ximalaya.ting.android.host.privacy;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;

public class PrivacyPolicyConfirmDialogFragment extends BaseDialogFragment {
    /**
     * Kept in a plain field and not in the fragment arguments, so an instance the system recreates
     * has no listener until setListener is called again.
     */
    DialogListener listener;

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content view is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false); //点击空白区域不可关闭
        if (getDialog().getWindow() != null) {
            // Clears the default window background, so only the inflated layout's own background
            // shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.host_dialog_privacy_policy, container, false);
        TextView tvTitle = view.findViewById(R.id.host_tv_title);
        tvTitle.setText("温馨提示");
        TextView tvContent = view.findViewById(R.id.host_tv_content);
        tvContent.setText(getResources().getText(R.string.host_privacy_policy_confirm));
        TextView tvAgree = view.findViewById(R.id.host_btn_agree);
        ScrollView scrollView = view.findViewById(R.id.host_scroll_view);
        // Replaces the XML layout params with a fixed 64dp height, so longer notice text scrolls
        // inside that box. Using RelativeLayout params requires the scroll view's parent to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParamsScrollView = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 64)
        );
        layoutParamsScrollView.topMargin = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 24);
        // Without this rule the scroll view would sit at the parent's top and overlap the title.
        layoutParamsScrollView.addRule(RelativeLayout.BELOW, R.id.host_tv_title);
        scrollView.setLayoutParams(layoutParamsScrollView);
        tvAgree.setText("我知道了");
        tvAgree.setOnClickListener(new TrackingClickListener(this));
        return view;
    }

    public static PrivacyPolicyConfirmDialogFragment newInstance(DialogListener listener) {
        PrivacyPolicyConfirmDialogFragment privacyPolicyDialogFragment = new PrivacyPolicyConfirmDialogFragment();
        privacyPolicyDialogFragment.setListener(listener);
        return privacyPolicyDialogFragment;
    }

    private void reportButtonClick(String albumId) {
        UserTracking userTracking = new UserTracking();
        userTracking.setSrcPage("隐私保护提示弹窗");
        userTracking.setItem("button");
        userTracking.setItemId(albumId);
        userTracking.statIting("event", "appPushClick");
    }

    public interface DialogListener {
        void onAgreed();
        void onDisagreed();
    }
}
