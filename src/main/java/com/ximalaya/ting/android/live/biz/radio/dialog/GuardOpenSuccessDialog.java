/*
 * Shows a short-lived confirmation popup after a guardian subscription opens, styled either gold
 * or normal. The static show method builds the dialog on the top activity, stores the style flag
 * and message through the chained setters, attaches the dismiss listener and shows it. onCreate
 * inflates the layout, sizes the window in proportion to the screen and binds the views. onStart
 * then applies the stored style and text and schedules an automatic dismiss. The setters must run
 * before show, because their values are only read in onStart.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.utils.ContextUtils;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import java.util.Locale;

public class GuardOpenSuccessDialog extends XmBaseDialog {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_GOLD = 2;

    /**
     * The normal top color is the only one not parsed from a string; each gold or normal color
     * pairs with the matching background and image constants.
     */
    public static final int COLOR_NORMAL_TOP_TIP = Color.WHITE;
    public static final String DEFAULT_OPEN_GOLD_TIP = "开通了%s的守护";

    private static final float DIALOG_WIDTH = 153;
    private static final float DIALOG_HEIGHT = 109;

    public static final int BG_RES_ID_NORMAL = R.drawable.live_biz_bg_guard_open_normal;
    public static final int BG_RES_ID_GOLD = R.drawable.live_biz_bg_gold_guardian_open_success;
    public static final int IMAGE_RES_ID_NORMAL = R.drawable.live_biz_img_guardian_normal_open_success;
    public static final int IMAGE_RES_ID_GOLD = R.drawable.live_biz_img_guardian_gold_open_success;

    public static final int COLOR_NORMAL_BOTTOM_TIP = Color.parseColor("#CCFFFFFF");
    public static final int COLOR_GOLD_TOP_TIP = Color.parseColor("#F4D4A6");
    public static final int COLOR_GOLD_BOTTOM_TIP = Color.parseColor("#CCF7BD77");

    /**
     * Milliseconds that dismissLater waits before closing the dialog.
     */
    private static final long DISMISS_DELAY = 2000;

    private View mLayout;
    private ImageView mImageView;
    private TextView mTopTipTv;
    private TextView mBottomTipTv;

    private Context mContext;
    private String mPresideName;

    private boolean isGold;
    private String mTips;

    public GuardOpenSuccessDialog(@NonNull Context context) {
        super(context, com.ximalaya.ting.android.live.common.R.style.LiveHalfTransparentDialog);
        this.mContext = context;
    }

    /**
     * Posts to the main thread after DISMISS_DELAY; the isShowing check skips the dismiss if the
     * dialog was already closed, for example by an outside touch.
     */
    private void dismissLater() {
        ThreadUtil.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, DISMISS_DELAY);
    }

    private void initView() {
        mLayout = findViewById(R.id.live_guardian_opened_parent_layout);
        mImageView = findViewById(R.id.live_guardian_opened_iv);
        mTopTipTv = findViewById(R.id.live_guardian_opened_top_tv);
        mBottomTipTv = findViewById(R.id.live_guardian_opened_bottom_tv);
    }

    /**
     * Any type other than TYPE_GOLD gets the normal style. The listener fires on any dismissal,
     * including the automatic one from dismissLater.
     */
    public static void show(Context context, int type, String msg, DialogInterface.OnDismissListener onDismissListener) {
        Context roomContext = ContextUtils.getSafeTopActivity(context);
        GuardOpenSuccessDialog dialog = new GuardOpenSuccessDialog(roomContext);
        dialog.setGold(type == TYPE_GOLD).setTips(msg);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }

    private void updateUI() {
        // This fallback name is kept when either the provider or its group info is null.
        String anchorName = "主持";
        if (GuardianGroupInfoProvider.getInstance() != null) {
            GuardianGroupInfo groupInfo = GuardianGroupInfoProvider.getInstance().getGuardianGroupInfo();
            if (groupInfo != null) {
                anchorName = groupInfo.anchorName;
            }
        }

        // Background, image and both text colors switch together, so the two styles never mix.
        if (isGold) {
            mLayout.setBackgroundResource(BG_RES_ID_GOLD);
            mImageView.setImageResource(IMAGE_RES_ID_GOLD);
            mTopTipTv.setTextColor(COLOR_GOLD_TOP_TIP);
            mBottomTipTv.setTextColor(COLOR_GOLD_BOTTOM_TIP);
        } else {
            mLayout.setBackgroundResource(BG_RES_ID_NORMAL);
            mImageView.setImageResource(IMAGE_RES_ID_NORMAL);
            mTopTipTv.setTextColor(COLOR_NORMAL_TOP_TIP);
            mBottomTipTv.setTextColor(COLOR_NORMAL_BOTTOM_TIP);
        }

        // Inserts the anchor name into the %s of the default tip. Both the caller's tip and this
        // text go to setTextWithFallback, which chooses what the bottom view shows.
        String currentText = String.format(Locale.CHINA, DEFAULT_OPEN_GOLD_TIP, anchorName);
        UIStateUtil.setTextWithFallback(mBottomTipTv, mTips, currentText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs findViewById. Otherwise the fields stay null
        // and updateUI fails in onStart.
        setContentView(R.layout.live_biz_dialog_guardian_open_success);
        Window window = getWindow();
        int screenWidth = BaseUtil.getScreenWidth(getContext());
        int screenHeight = BaseUtil.getScreenHeight(getContext());
        if (window != null) {
            setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // scale the dialog size from a 375x667 design to the current screen
            attributes.width = (int) (screenWidth * DIALOG_WIDTH * 1f / 375);
            // Example: on a 1080x1920 screen, the width is 1080*153/375 = 440.64, truncated to
            // 440. The height is 1920*109/667 = 313.76, truncated to 313.
            attributes.height = (int) (screenHeight * DIALOG_HEIGHT * 1f / 667);
            LiveHelper.Logger2.log("GuardOpenSuccessDialog: " + attributes.width + ", " + attributes.height);
            window.setAttributes(attributes);
        }
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // updateUI runs here rather than in onCreate so it picks up the flag and tip set after
        // construction. Each start also begins a new dismiss countdown.
        updateUI();
        dismissLater();
    }

    /**
     * Returns this so the call can be chained with setTips, as show does.
     */
    public GuardOpenSuccessDialog setGold(boolean gold) {
        isGold = gold;
        return this;
    }

    public GuardOpenSuccessDialog setTips(String tips) {
        mTips = tips;
        return this;
    }
}
