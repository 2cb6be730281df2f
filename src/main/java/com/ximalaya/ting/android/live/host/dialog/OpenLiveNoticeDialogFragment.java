/*
 * Shows a notice of the rules a host must follow while live, with part of the text colored and a
 * help page reachable from this fragment. newInstance finds a MainActivity from the context or the
 * top activity and stores the caller's callback. initUi builds the styled text and binds
 * listeners, each built with this fragment, to the content and confirm views. openHelpPage opens
 * helpUrl in a hybrid web fragment through that MainActivity.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.live.host.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public class OpenLiveNoticeDialogFragment extends BaseLoadDialogFragment{
    private MainActivity mainActivity;
    private TextView contentView;
    private TextView confirmView;
    public static final String noticeText = "直播中请遵守《星河直播主播规范》，严禁发布违法有害信息或参与违法违规活动，严禁“代播”。";
    public static final String helpUrl = "https://help.example/helper/questionPage?questionId=209";

    /**
     * Does nothing when newInstance found no MainActivity; otherwise the web page opens with its
     * title bar shown.
     */
    final void openHelpPage() {
        if (mainActivity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", helpUrl);
        bundle.putBoolean("show_title", true);
        mainActivity.startFragment(NativeHybridFragment.class, bundle);

    }

    private void bindClickListeners(){
        // Both listener objects are built with this fragment.
        contentView.setOnClickListener(new OpenNoticeConfirmListener(this));
        confirmView.setOnClickListener(new OpenNoticeCancelListener(this));
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_host_dialog_openlive_notice;
    }

    @Override
    protected void initUi(View savedInstanceState, Bundle bundle) {
        contentView = (TextView) findViewById(R.id.live_tv_content);
        confirmView = (TextView) findViewById(R.id.live_tv_confirm);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResourcesSafe().getColor(R.color.live_orange_f86442));
        ForegroundColorSpan whiteColorSpan = new ForegroundColorSpan(getResourcesSafe().getColor(BaseFragmentActivity.sIsDarkMode ? R.color.live_color_757575 : R.color.white));
        SpannableString spannableString = new SpannableString(noticeText);
        // Colors indices 6 to 15 of noticeText orange, which covers the bracketed title; the end
        // index 16 is exclusive.
        spannableString.setSpan(colorSpan, 6, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableString);

        bindClickListeners();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The title-less style is set before super.onCreate so the dialog is created with it.
        setStyle(STYLE_NO_TITLE, R.style.host_share_dialog);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setDimAmount(0.5f);
        }
        super.onStart();
    }

    /**
     * The callback is marked non-null and stored in a package-visible field. The MainActivity is
     * found from the context or the top activity, and may stay null.
     */
    public static OpenLiveNoticeDialogFragment newInstance(Context context, @NonNull IDataCallBack<Integer> callBack) {
        OpenLiveNoticeDialogFragment goLivingDialogFragment = new OpenLiveNoticeDialogFragment();
        if (context instanceof MainActivity) {
            goLivingDialogFragment.mainActivity = (MainActivity) context;
        } else {
            if (BaseApplication.getTopActivity() instanceof MainActivity) {
                goLivingDialogFragment.mainActivity = (MainActivity) BaseApplication.getTopActivity();
            }
        }
        goLivingDialogFragment.callback = callBack;
        return goLivingDialogFragment;
    }

    IDataCallBack<Integer> callback;
}
