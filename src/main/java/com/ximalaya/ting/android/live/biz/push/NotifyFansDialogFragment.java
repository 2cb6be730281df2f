/*
 * A bottom dialog that sends a notification to the fans of a room. show builds the fragment inside
 * a VerticalSlideUtil wrapper and keeps that wrapper in a static field, first dismissing any one
 * still showing. loadData fetches the remaining push count, and showRemainCount writes it out and
 * enables the push button only when pushing is allowed. The button's listener calls
 * requestNotifyFans, which closes the dialog after a true result. onDestroyView clears the static
 * wrapper only when it still belongs to this instance.
 */
package com.ximalaya.ting.android.live.biz.push;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.biz.push.request.CommonRequestForPush;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.ContextUtils;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Locale;

public class NotifyFansDialogFragment extends BaseVerticalSlideContentFragment {
    /**
     * Holds the wrapper of the latest dialog opened through show; show dismisses a still-showing
     * one before replacing it.
     */
    private static VerticalSlideUtil.VerticalSlideWrapper<NotifyFansDialogFragment> mNotifyFansWrapper;

    private TextView mPushRemainCountTv;
    private TextView mPushDescriptionTv;
    private TextView mPushNowTv;
    /**
     * Set by show before the wrapper is built; package access lets the click listener put it in
     * its trace.
     */
    long mRoomId;
    /**
     * Lets onDestroyView tell whether the static wrapper still belongs to this instance, so
     * destroying an older dialog never dismisses or forgets a newer one.
     */
    private VerticalSlideUtil.VerticalSlideWrapper<NotifyFansDialogFragment> mOwnWrapper;

    public static void show(Context context, FragmentManager fragmentManager, long roomId) {
        Context activity = ContextUtils.getSafeMainActivity(context);

        // 如果已经显示了，先dismiss 掉
        if (mNotifyFansWrapper != null && mNotifyFansWrapper.isShowing()) {
            mNotifyFansWrapper.dismiss();
        }

        // 按 667 高度的基准屏幕等比计算 offset
        float base = (float) BaseUtil.getScreenHeight(activity) / 667F;
        // For a screen 1334 pixels tall, base is 2.0 and the offset is 378; the cast drops any
        // fraction.
        int offset = (int) (189 * base);
        NotifyFansDialogFragment livePushDialogFragment = new NotifyFansDialogFragment();
        livePushDialogFragment.mRoomId = roomId;
        mNotifyFansWrapper = VerticalSlideUtil.wrapFragment(livePushDialogFragment);
        livePushDialogFragment.mOwnWrapper = mNotifyFansWrapper;
        mNotifyFansWrapper.setOffsetDelayed(offset).setSlideEnabled(false);

        Resources resources = activity.getResources();
        // The background is skipped when no Resources are available, and the dialog is shown
        // anyway.
        if (resources != null) {
            mNotifyFansWrapper.setBackground(resources.getDrawable(R.drawable.live_biz_notify_fans_bg));
        }
        mNotifyFansWrapper.show(fragmentManager, "notify_fans");
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_biz_layout_push;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Sends the display trace each time the UI is initialised.
        trackDisplay();
        mPushRemainCountTv = (TextView) findViewById(R.id.live_biz_push_remain_count_tv);
        mPushDescriptionTv = (TextView) findViewById(R.id.live_biz_push_description);
        mPushNowTv = (TextView) findViewById(R.id.live_biz_push_tv);
        LiveTextUtil.applyTypeface(mPushNowTv, "DINCondensedBold.ttf");

        mPushNowTv.setOnClickListener(new NotifyFansDialogFragment$1(this));
    }

    @Override
    protected void loadData() {
        // A failed request is shown like an empty answer: zero pushes left and the button
        // disabled.
        CommonRequestForPush.getRemainPushCount(mRoomId, new IDataCallBack<NotifyFansBean>() {
            @Override
            public void onError(int code, String message) {
                showRemainCount(null);
            }

            @Override
            public void onSuccess(@Nullable NotifyFansBean object) {
                showRemainCount(object);
            }
        });
    }

    /**
     * It is final and has package access so the click listener can call it. A false or null answer
     * shows nothing and keeps the dialog open. An error shows the server message, or a default
     * text if there is none.
     */
    final void requestNotifyFans() {
        CommonRequestForPush.requestNotifyFans(mRoomId, new IDataCallBack<Boolean>() {
            @Override
            public void onError(int i, String s) {
                CustomToast.showFailToast(LiveTextUtil.orDefault(s, "通知发送失败"));
            }

            @Override
            public void onSuccess(@Nullable Boolean isSuc) {
                if (NumberUtil.booleanOrFalse(isSuc)) {
                    CustomToast.showSuccessToast("已发出通知");
                    dismiss();
                }
            }
        });
    }

    private void showRemainCount(NotifyFansBean object) {
        // Callbacks can arrive after the view is gone, so nothing is touched when the UI cannot be
        // updated.
        if (!canUpdateUi()) {
            return;
        }
        String remainString, description;
        boolean enable;
        if (object == null) {
            remainString = String.format(Locale.CHINA, "今日剩余 %d 次", 0);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF7777"));
            SpannableString spannableString = new SpannableString(remainString);
            // The prefix before the number is five characters long, and the span stops before the
            // last character. For a count of 0 the text has 8 characters, and the red span covers
            // positions 5 to 7: the number and the space after it.
            final int numberStartPos = 5;
            spannableString.setSpan(redSpan, numberStartPos, remainString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPushRemainCountTv.setText(spannableString);
            description = "";
            enable = false;
        } else {
            remainString = String.format(Locale.CHINA, "今日剩余 %d 次", object.leftPushCount);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF7777"));
            SpannableString spannableString = new SpannableString(remainString);
            final int numberStartPos = 5;
            spannableString.setSpan(redSpan, numberStartPos, remainString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPushRemainCountTv.setText(spannableString);

            description = !TextUtils.isEmpty(object.description) ? object.description : "";

            // Pushing needs both the server's permission flag and at least one push left; a count
            // of 0 disables the button even when canPush is true.
            enable = object.canPush && object.leftPushCount > 0;
        }

        mPushDescriptionTv.setText(description);
        mPushNowTv.setEnabled(enable);
    }

    @Override
    public void onDestroyView() {
        // Dismisses this dialog and drops the static reference if it still holds it, so the next show starts fresh.
        if (mNotifyFansWrapper != null && mNotifyFansWrapper == mOwnWrapper) {
            mNotifyFansWrapper.dismiss();
            mNotifyFansWrapper = null;
        }
        super.onDestroyView();
    }


    private void trackDisplay(){
        // The trace is sent only when base attribute data exists; otherwise the display goes
        // unrecorded.
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15808)
                    .setServiceId("dialogView")
                    .put("currPage", "fmMainScreen")
                    .send();
        }
    }

    @Override
    protected String getPageLogicName() {
        return "推送粉丝弹窗";
    }
}
