/*
 * Renders two guardian membership rows, one gold and one normal, inside a frame and decides which
 * tier sits on top. The outer view inflates a shared layout and wraps its top and bottom halves in
 * OpenStatusView holders. setGuardianGroupInfo then hands the same GuardianGroupInfo to each
 * holder as either gold or normal. Each holder derives a not-open, open or expired state, formats
 * the remaining time, styles its texts and button, and forwards button taps to the Callback.
 * setCallback and setGuardianGroupInfo may be called in either order, since the click listener
 * reads the callback only when tapped.
 */
package com.ximalaya.ting.android.live.biz.radio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import java.util.Locale;

public class RadioGuardianOpenStatusView extends FrameLayout {
    private static final String RENEW_GOLD_TIP = "即将花费5200喜钻续费黄金守护";

    private OpenStatusView mTopStatusView;
    private OpenStatusView mBottomStatusView;
    private GuardianGroupInfo mGuardianGroupInfo;

    public RadioGuardianOpenStatusView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RadioGuardianOpenStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with a null parent drops the layout root's own layout attributes, and addView
        // then attaches it with FrameLayout defaults. Both holders are built after this so their
        // findViewById lookups see the inflated rows.
        View view = LayoutInflater.from(context).inflate(R.layout.live_biz_layout_guardian_open_status, null);
        addView(view);
        mTopStatusView = OpenStatusView.inflateTop(view);
        mBottomStatusView = OpenStatusView.inflateBottom(view);
    }

    /**
     * Both rows get the same callback, so a receiver tells gold from normal only through the
     * isGold argument or the renew method.
     */
    public RadioGuardianOpenStatusView setCallback(Callback callback) {
        mTopStatusView.setCallback(callback);
        mBottomStatusView.setCallback(callback);
        return this;
    }

    /**
     * A null info is stored but leaves both rows showing whatever they were last bound to.
     * Otherwise each row is rebound from scratch, and its tier is fixed by which setter runs on
     * it.
     */
    public RadioGuardianOpenStatusView setGuardianGroupInfo(GuardianGroupInfo guardianGroupInfo) {
        mGuardianGroupInfo = guardianGroupInfo;
        if (mGuardianGroupInfo == null) {
            return this;
        }

        boolean hasGold = mGuardianGroupInfo.hasGold;
        boolean hasJoin = mGuardianGroupInfo.hasJoin;
        // 如果青铜钻石都可以开通或者一个守护过也没有
        if (!hasGold && !hasJoin) {
            // With no active membership, the tier the user once held goes on top, and gold wins
            // when both were held. A user with no history also gets gold on top. For example,
            // onceJoinGold false and onceJoinNormal true puts the normal row first.
            if (mGuardianGroupInfo.onceJoinGold) {
                mTopStatusView.setGoldGuardianInfo(mGuardianGroupInfo);
                mBottomStatusView.setNormalGuardianInfo(mGuardianGroupInfo);
            } else if (mGuardianGroupInfo.onceJoinNormal) {
                mTopStatusView.setNormalGuardianInfo(mGuardianGroupInfo);
                mBottomStatusView.setGoldGuardianInfo(mGuardianGroupInfo);
            } else {
                mTopStatusView.setGoldGuardianInfo(mGuardianGroupInfo);
                mBottomStatusView.setNormalGuardianInfo(mGuardianGroupInfo);
            }
        } else {
            // With an active membership, the active tier goes on top, and gold wins when both are
            // active. For example, hasGold false with hasJoin true puts normal on top.
            if (hasGold) {
                mTopStatusView.setGoldGuardianInfo(mGuardianGroupInfo);
                mBottomStatusView.setNormalGuardianInfo(mGuardianGroupInfo);
            } else {
                mTopStatusView.setNormalGuardianInfo(mGuardianGroupInfo);
                mBottomStatusView.setGoldGuardianInfo(mGuardianGroupInfo);
            }
        }
        return this;
    }

    public interface Callback {
        void onStartOpenGuardDialog(boolean isGold);

        void onRenewGoldGuard();
    }

    /**
     * Holds one row's views and is not a View itself. It is built only through inflateTop or
     * inflateBottom, and the tier it shows depends on the last setGoldGuardianInfo or
     * setNormalGuardianInfo call.
     */
    public static class OpenStatusView {
        public static final int STATE_NOT_OPEN = 1;
        public static final int STATE_OPEN = 2;
        public static final int STATE_EXPIRE = 3;
        public static final int BG_RES_ID_NORMAL = R.drawable.live_biz_selector_open_status_normal;
        public static final int BG_RES_ID_GOLD = R.drawable.live_biz_selector_open_status_gold;
        public static final int BTN_BG_RES_ID_GOLD = R.drawable.live_biz_bg_button_open_gold;
        public static final int BTN_BG_RES_ID_NORMAL = R.drawable.live_biz_bg_button_open_normal;
        public static final int TEXT_COLOR_NORMAL = Color.parseColor("#5CB8BB");
        public static final int TEXT_COLOR_GOLD = Color.parseColor("#8E6849");
        public static final int STATUS_TEXT_COLOR_GOLD = Color.parseColor("#A57511");
        public static final int STATUS_TEXT_COLOR_NORMAL = Color.parseColor("#82B4BA");
        public static final long ONE_HOUR_IN_MILLIS = 60 * 60 * 1000;
        /**
         * 86,400,000 ms. This and the hour constant serve as divisors in formatRemainTime.
         */
        public static final long ONE_DAY_IN_MILLIS = 24 * ONE_HOUR_IN_MILLIS;

        public ViewGroup mLayout;
        public TextView mDescTv;
        public TextView mOperateTv;
        public TextView mStatusTv;
        Callback mCallback;
        /**
         * Set by the two setters before bindData and read again at click time, so a rebind to the
         * other tier changes what an already attached listener reports.
         */
        boolean mGold;
        private Context mContext;

        public OpenStatusView setCallback(Callback callback) {
            mCallback = callback;
            return this;
        }

        /**
         * The top and bottom factories differ only in the view ids they look up. The returned
         * holder has no callback until setCallback is called.
         */
        public static OpenStatusView inflateTop(View itemView) {
            OpenStatusView photoView = new OpenStatusView();
            photoView.mLayout = itemView.findViewById(R.id.live_guardian_open_status_top_view);
            photoView.mDescTv = itemView.findViewById(R.id.live_guardian_desc_top_tv);
            photoView.mStatusTv = itemView.findViewById(R.id.live_guardian_status_top_tv);
            photoView.mOperateTv = itemView.findViewById(R.id.live_guardian_operate_top_tv);
            photoView.mContext = itemView.getContext();
            return photoView;
        }

        public static OpenStatusView inflateBottom(View itemView) {
            OpenStatusView photoView = new OpenStatusView();
            photoView.mLayout = itemView.findViewById(R.id.live_guardian_open_status_bottom_view);
            photoView.mDescTv = itemView.findViewById(R.id.live_guardian_desc_bottom_tv);
            photoView.mStatusTv = itemView.findViewById(R.id.live_guardian_status_bottom_tv);
            photoView.mOperateTv = itemView.findViewById(R.id.live_guardian_operate_bottom_tv);
            photoView.mContext = itemView.getContext();
            return photoView;
        }

        /**
         * Applies the derived state to the row: background and enabled look, the two texts, then
         * the button's text, color, icon and click behavior. The tier styling after the state
         * branch runs last, so for gold it overrides the text color and icon chosen inside the
         * state branch.
         */
        private void bindData(int bgResId, String desc, String statusText, int currentState) {
            mLayout.setBackgroundResource(bgResId);
            // Only an open membership marks the row enabled; expired and not-open rows are shown
            // disabled.
            UIStateUtil.setEnabledState(currentState == STATE_OPEN, mLayout);

            UIStateUtil.setText(mDescTv, desc);
            UIStateUtil.setText(mStatusTv, statusText);
            String operateText;
            boolean clickable;
            // An open gold row can be renewed and stays clickable. An open normal row gets no icon
            // and is shown as already opened, with clicks disabled. Every non-open state offers
            // opening.
            if (currentState == STATE_OPEN) {
                // 只有一个黄金守护可以续费
                if (mGold) {
                    operateText = "续费";
                    clickable = true;
                } else {
                    mOperateTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mOperateTv.setTextColor(Color.parseColor("#73C2C4"));
                    operateText = "已开通";
                    clickable = false;
                }
            } else {
                // 如果是黄金守护
                if (mGold) {
                    mOperateTv.setTextColor(Color.parseColor("#8E6849"));
                } else {
                    mOperateTv.setTextColor(Color.WHITE);
                    mOperateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.live_img_right_white, 0);
                }
                operateText = "开通";
                clickable = true;
            }
            if (mGold) {
                mOperateTv.setTextColor(TEXT_COLOR_GOLD);
                mOperateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.live_img_arrow_right_yellow, 0);
                mOperateTv.setBackgroundResource(BTN_BG_RES_ID_GOLD);
                mDescTv.setTextColor(TEXT_COLOR_GOLD);
                mStatusTv.setTextColor(STATUS_TEXT_COLOR_GOLD);
            } else {
                mOperateTv.setBackgroundResource(BTN_BG_RES_ID_NORMAL);
                mDescTv.setTextColor(TEXT_COLOR_NORMAL);
                mStatusTv.setTextColor(STATUS_TEXT_COLOR_NORMAL);
            }
            UIStateUtil.setText(mOperateTv, operateText);
            UIStateUtil.setEnabledState(clickable, mOperateTv);
            // The listener captures currentState from this bind, while mGold and mCallback are
            // read from the fields when tapped.
            if (clickable) {
                mOperateTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that OneClickHelper rejects are ignored, as are taps made before a
                        // callback is set.
                        if (!OneClickHelper.getInstance().onClick(v)) {
                            return;
                        }
                        if (mCallback == null) {
                            return;
                        }
                        // Only an open gold row renews; every other clickable case asks to open
                        // the dialog for this row's tier.
                        if (mGold) {
                            if (currentState == STATE_OPEN) {
                                mCallback.onRenewGoldGuard();
                            } else {
                                mCallback.onStartOpenGuardDialog(mGold);
                            }
                        } else {
                            mCallback.onStartOpenGuardDialog(mGold);
                        }
                    }
                });
            }

        }

        /**
         * Gold state comes from hasGold and onceJoinGold. An active membership gives open with
         * remainMills formatted, a past one gives expired, and otherwise the row is not open. A
         * null info leaves the row untouched, including mGold.
         */
        public void setGoldGuardianInfo(GuardianGroupInfo guardianGroupInfo) {
            if (guardianGroupInfo == null) {
                return;
            }
            mGold = true;
            int state;
            int bgResId = BG_RES_ID_GOLD;
            String statusText;
            if (guardianGroupInfo.hasGold) {
                state = STATE_OPEN;
                statusText = formatRemainTime(guardianGroupInfo.remainMills);
            } else if (guardianGroupInfo.onceJoinGold) {
                state = STATE_EXPIRE;
                statusText = "已到期";
            } else {
                state = STATE_NOT_OPEN;
                statusText = "未开通";
            }
            bindData(bgResId, "黄金守护", statusText, state);
        }

        /**
         * Rounds down to whole units. Negative input is treated as zero, anything under one hour
         * shows a fixed less-than-one-hour text, anything under one day shows whole hours, and
         * longer times show days plus leftover hours.
         */
        private String formatRemainTime(long remainMills) {
            String remainTimeText;
            if (remainMills < 0) {
                remainMills = 0;
            }
            if (remainMills < ONE_HOUR_IN_MILLIS) {
                remainTimeText = "剩余" + "<1小时";
            } else if (remainMills < ONE_DAY_IN_MILLIS) {
                // For example, 7,200,000 ms gives 2 hours and 7,199,999 ms gives 1.
                int hours = (int) (remainMills / ONE_HOUR_IN_MILLIS);
                remainTimeText = "剩余" + hours + "小时";
            } else {
                int days = (int) (remainMills / ONE_DAY_IN_MILLIS);
                // For example, 90,000,000 ms gives days = 1, leaving 3,600,000 ms, so lastHours =
                // 1, and any minutes beyond that are dropped. The fixed locale keeps number
                // formatting from following the device locale.
                long lastHoursLong = remainMills - days * ONE_DAY_IN_MILLIS;
                int lastHours = (int) (lastHoursLong / ONE_HOUR_IN_MILLIS);
                remainTimeText = String.format(Locale.CHINA, "剩余%d天%d小时", days, lastHours);
            }
            return remainTimeText;
        }

        /**
         * Mirrors the gold setter but reads hasJoin, onceJoinNormal and remainNormalMills, and
         * marks the row as normal.
         */
        public void setNormalGuardianInfo(GuardianGroupInfo guardianGroupInfo) {
            if (guardianGroupInfo == null) {
                return;
            }
            mGold = false;
            int state;
            int bgResId = BG_RES_ID_NORMAL;
            String statusText;
            if (guardianGroupInfo.hasJoin) {
                state = STATE_OPEN;
                statusText = formatRemainTime(guardianGroupInfo.remainNormalMills);
            } else if (guardianGroupInfo.onceJoinNormal) {
                state = STATE_EXPIRE;
                statusText = "已到期";
            } else {
                state = STATE_NOT_OPEN;
                statusText = "未开通";
            }
            bindData(bgResId, "青铜守护", statusText, state);
        }
    }
}
