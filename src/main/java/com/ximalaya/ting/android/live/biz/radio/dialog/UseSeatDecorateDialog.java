/*
 * Shows a centered dialog that offers a bronze or gold seat frame and equips it through a request.
 * Callers pick the tier with setSeatType before the dialog is first shown, because onCreate reads
 * isGold once to choose the title, the hint text and the seat id. That seat id looks up an image
 * path in TemplateManager, and the dialog loads the picture and wires the use-now button only when
 * the path is non-empty. Either request outcome shows a toast and dismisses the dialog.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.live.biz.radio.RadioConstanst;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 使用座位框弹窗
 */

public class UseSeatDecorateDialog extends XmBaseDialog {

    private static final String NORMAL_SEAT_NAME = "专属青铜座位框";
    private static final String NORMAL_SEAT_DESC = "快来使用专属青铜座位框吧~";
    private static final String GOLD_SEAT_NAME = "专属黄金座位框";
    private static final String GOLD_SEAT_DESC = "快来使用专属黄金座位框吧~";

    /**
     * Category value passed to wearOrTakeOffDress along with the seat id on every use-now click.
     */
    public static int DECORATE_CATEGORY_SEAT = 9;

    /**
     * 当前是黄金座位框还是青铜座位框
     */
    private boolean isGold;

    /**
     * The transparent style gives the base look, and onCreate then adjusts the window size,
     * position and background.
     */
    public UseSeatDecorateDialog(@NonNull Context context) {
        super(context, R.style.LiveTransparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_biz_dialog_use_seat_decorate);
        // Window settings are skipped when getWindow returns null. WRAP_CONTENT sizes the window
        // to the layout, so the dialog floats in the center instead of filling the screen width.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.component_album_bg_trans);
            setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        findViewById(R.id.live_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final TextView tvName = (TextView) findViewById(R.id.live_tv_seat_name);
        TextView tvNameTips = (TextView) findViewById(R.id.live_tv_seat_name_tips);
        tvName.setText(isGold ? GOLD_SEAT_NAME : NORMAL_SEAT_NAME);
        tvNameTips.setText(isGold ? GOLD_SEAT_DESC : NORMAL_SEAT_DESC);
        ImageView ivSeatDecorate = (ImageView) findViewById(R.id.live_iv_gold_seat_decorate);
        // The same id is used to find the frame image and as the single element of the id array
        // sent on click.
        int seatId = isGold ? RadioConstanst.GUARDIAN_GOLD_SEAT_ID : RadioConstanst.GUARDIAN_NORMAL_SEAT_ID;
        String url = TemplateManager.getInstance().getBgImagePathById(String.valueOf(seatId));
        // An empty path returns early, so no image is shown and the use-now button never gets a
        // click listener.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageManager.from(getContext()).displayImage(ivSeatDecorate, url, -1);

        findViewById(R.id.live_tv_use_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks rejected by OneClickHelper are ignored, so only accepted clicks send a
                // request.
                if (!OneClickHelper.getInstance().onClick(v)) {
                    return;
                }
                // Sends true as the first flag, with category DECORATE_CATEGORY_SEAT and the
                // chosen seat id. The dialog closes whatever the result.
                LiveCommonRequest.wearOrTakeOffDress(true, DECORATE_CATEGORY_SEAT, new long[]{seatId}, new IDataCallBack<Boolean>() {
                    @Override
                    public void onError(int code, String message) {
                        // Falls back to a fixed failure text when the server message is empty or
                        // null.
                        CustomToast.showToast(TextUtils.isEmpty(message) ? "使用失败" : message);
                        dismiss();
                    }

                    @Override
                    public void onSuccess(@Nullable Boolean aBoolean) {
                        CustomToast.showToast("使用成功");
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * Takes effect only if called before onCreate runs. Later calls do not refresh the texts or
     * image already shown.
     */
    public void setSeatType(boolean isGold) {
        this.isGold = isGold;
    }
}
