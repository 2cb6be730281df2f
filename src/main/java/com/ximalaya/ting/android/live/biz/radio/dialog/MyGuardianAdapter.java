/*
 * Binds a list of guardian memberships to rows showing the anchor avatar, name, a guardian badge,
 * the time left, a streak in days, and a live indicator. Each bind recomputes every piece of row
 * state, because RecyclerView reuses holders across rows and stale visibility or filters would
 * otherwise carry over. Membership state comes from three flags, hasGold, hasJoin and onceGold,
 * which decide the badge, the time text and whether the row is greyed with a more-actions button.
 * Clicks go to an optional listener with the row's anchor id and room data, and dark-mode colors
 * apply only when enabled by the caller.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.live.biz.radio.model.MyGuardianInfoBean;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.badges.LiveIconsManager;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyGuardianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 3,600,000 ms; ONE_DAY_MS is 86,400,000 ms.
     */
    private static final long ONE_HOUR_MS = 3600 * 1000;
    private static final long ONE_DAY_MS = ONE_HOUR_MS * 24;

    /**
     * The constructor replaces this empty list with the caller's list, which is held rather than
     * copied.
     */
    private List<MyGuardianInfoBean> mData = new ArrayList<>();

    private Context mContext;

    /**
     * Square size of the live animation in pixels, 18dp measured against the top activity when the
     * adapter is created.
     */
    private int GIFT_BOUND = BaseUtil.dp2px(BaseApplication.getTopActivity(), 18);

    public MyGuardianAdapter(Context context, List<MyGuardianInfoBean> data) {
        mContext = context;
        mData = data;
    }

    private boolean mNeedHandleDarkMode;
    IOnMyGuardianAdaterClickListener onAdapterClickListener;

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // Guards against a null list or an out-of-range position before indexing.
        if (mData == null || position < 0 || position >= mData.size()) {
            return;
        }

        MyGuardianInfoBean bean = mData.get(position);
        if (bean == null) {
            return;
        }

        // 处理夜间模式 UI
        handleDarkMode((ViewHolder) holder);

        ImageManager.from(mContext).displayImage(vh.ivAvatar, bean.anchorCoverPath, -1);
        if (!TextUtils.isEmpty(bean.anchorName)) {
            vh.tvGuardianName.setText(bean.anchorName);
        }

        // A lapsed row (neither joined nor gold) shows the gold badge if it ever held gold;
        // otherwise the badge follows hasGold. For example, hasJoin=false, hasGold=false,
        // onceGold=true gives a gold badge, which is then greyed below.
        final boolean showGoldIcon = (!bean.hasJoin && !bean.hasGold) ? bean.onceGold : bean.hasGold;
        String iconPath = LiveIconsManager.getInstance().getGuardianUrl(showGoldIcon);
        ImageManager.from(mContext).displayImage(vh.ivGuardianType, iconPath, -1);

        // Gold time wins over normal time when both are present.
        if (bean.hasGold) {
            vh.tvRemainTime.setText(getRemainTime(bean.goldRemainMills));
        } else if (bean.hasJoin) {
            vh.tvRemainTime.setText(getRemainTime(bean.normalRemainMills));
        } else {
            vh.tvRemainTime.setText("已过期");
        }

        if (bean.continueMills > 0) {
            UIStateUtil.showViews(vh.tvContinueTime, vh.tvContinueTimeTips);

            // Any streak up to one full day shows as 1 day.
            int continueDay = 1;
            if (bean.continueMills > ONE_DAY_MS) {
                // Adds one day before dividing, giving whole days plus one: 36 hours (129,600,000
                // ms) gives 216,000,000 / 86,400,000 = 2 days, and exactly 48 hours gives 3 days.
                continueDay = (int) ((bean.continueMills + ONE_DAY_MS) / ONE_DAY_MS);
            }
            vh.tvContinueTime.setText(continueDay + "天");
        } else {
            UIStateUtil.hideViews(vh.tvContinueTime, vh.tvContinueTimeTips);
        }

        // This runs after the streak block and overrides it. An unjoined row hides the streak even
        // when continueMills > 0, and a joined row shows it only when continueMills > 0.
        if (!bean.hasGold && !bean.hasJoin) {
            // 未开通状态显示操作选项
            UIStateUtil.hideViews(vh.tvContinueTime, vh.tvContinueTimeTips);
            UIStateUtil.showViews(vh.flMore);

            // 加灰色滤镜
            final ColorMatrix matrix = new ColorMatrix();
            // Zero saturation turns the badge grayscale.
            matrix.setSaturation(0);
            final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            vh.ivGuardianType.setColorFilter(filter);
        } else {
            if (bean.continueMills > 0) {
                UIStateUtil.showViews(vh.tvContinueTime, vh.tvContinueTimeTips);
            }
            UIStateUtil.hideViews(vh.flMore);

            // Clears any grey filter left by a lapsed row that previously used this holder.
            vh.ivGuardianType.setColorFilter(null);
        }

        if (bean.online) {
            UIStateUtil.showViews(vh.ivLiving);
            // Loads the animated status from a raw resource through a callback, then sizes it to
            // GIFT_BOUND and sets it on this row's image view.
            Helper.fromRawResource(mContext.getResources(),
                    R.raw.live_biz_living_status,
                    new Helper.LoadCallback() {
                        @Override
                        public void onLoaded(FrameSequenceDrawable frameSequenceDrawable) {
                            if (frameSequenceDrawable != null) {
                                frameSequenceDrawable.setHandleSetVisible(false);
                                frameSequenceDrawable.setLoopBehavior(2);
                                frameSequenceDrawable.setBounds(0, 0, GIFT_BOUND, GIFT_BOUND);
                                vh.ivLiving.setImageDrawable(frameSequenceDrawable);
                            }
                        }
                    });
        } else {
            UIStateUtil.hideViews(vh.ivLiving);
        }

        // Listeners are rebuilt on every bind so each click reports the bean currently shown, not
        // one from an earlier use of the holder.
        vh.flMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.onClickItemMore(v, bean.anchorId);
                }
            }
        });

        vh.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.onClickItemAvatar(bean.anchorId, bean.online, bean.roomId);
                }
            }
        });
    }

    /**
     * Exactly one hour or less shows "<1小时". Under a day, whole hours are shown, rounded down (5.5
     * hours gives "5小时"). Otherwise days and leftover hours are shown: 90,000,000 ms gives "1天1小时"
     * and exactly 24 hours gives "1天0小时".
     */
    private String getRemainTime(long remainMills) {
        if (remainMills <= ONE_HOUR_MS) {
            return "<1小时";
        } else if (remainMills < ONE_DAY_MS) {
            return remainMills / ONE_HOUR_MS + "小时";
        } else {
            int remainD = (int) (remainMills / ONE_DAY_MS);
            int remainH = (int) ((remainMills % ONE_DAY_MS) / ONE_HOUR_MS);
            return remainD + "天" + remainH + "小时";
        }
    }

    private void handleDarkMode(ViewHolder holder) {
        // Runs only when the caller enabled it through setNeedHanldeDarkMode; otherwise the
        // layout's own colors stay.
        if (!mNeedHandleDarkMode) {
            return;
        }

        // Reads the global dark-mode flag at bind time, so a switch takes effect as rows are
        // rebound.
        boolean isDarkMode = BaseFragmentActivity.sIsDarkMode;

        // root 容器
        holder.itemView.setBackgroundColor(Color.parseColor(isDarkMode ? "#1e1e1e" : "#ffffff"));
        // 主播名称
        holder.tvGuardianName.setTextColor(isDarkMode ? Color.parseColor("#cfcfcf") : Color.parseColor("#000000"));
        // 剩余时间文案
        holder.tvRemainTime.setTextColor(isDarkMode ? Color.parseColor("#888888") : Color.parseColor("#999999"));
        // 持续时间
        holder.tvContinueTime.setTextColor(isDarkMode ? Color.parseColor("#cfcfcf") : Color.parseColor("#000000"));
        // 持续时间文案
        holder.tvContinueTimeTips.setTextColor(isDarkMode ? Color.parseColor("#888888") : Color.parseColor("#999999"));

        // When resources are available, the list selector drawable replaces the solid background
        // color set above.
        if (mContext != null && mContext.getResources() != null) {
            // 按压状态
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.host_bg_list_selector));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates against the parent for layout params without attaching, since RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_biz_item_my_guardian, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the row's child views once per inflated item so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivAvatar;
        ImageView ivLiving;
        TextView tvGuardianName;
        ImageView ivGuardianType;
        TextView tvRemainTime;
        TextView tvContinueTime;
        TextView tvContinueTimeTips;
        FrameLayout flMore;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.live_iv_avatar);
            ivLiving = itemView.findViewById(R.id.live_iv_living);
            tvGuardianName = itemView.findViewById(R.id.live_tv_guardian_name);
            ivGuardianType = itemView.findViewById(R.id.live_iv_guardian_type);
            tvRemainTime = itemView.findViewById(R.id.live_tv_guardian_remain_time);
            tvContinueTime = itemView.findViewById(R.id.live_tv_guardian_continue_time);
            tvContinueTimeTips = itemView.findViewById(R.id.live_tv_guardian_continue_time_tips);
            flMore = itemView.findViewById(R.id.live_fl_more_action);
        }
    }

    /**
     * Applies from the next bind onward; rows already on screen keep their colors until rebound.
     */
    public void setNeedHanldeDarkMode(boolean needHanldeDarkMode) {
        mNeedHandleDarkMode = needHanldeDarkMode;
    }

    /**
     * May be null, in which case avatar and more-action clicks do nothing.
     */
    public void setOnMyGuardianClickListener(IOnMyGuardianAdaterClickListener listener) {
        onAdapterClickListener = listener;
    }

    public interface IOnMyGuardianAdaterClickListener {
        /**
         * Receives the clicked view, which can serve as the anchor for a popup, along with the
         * row's anchor id.
         */
        void onClickItemMore(View anchorView, long anchorId);

        void onClickItemAvatar(long anchorId, boolean live, long roomId);
    }
}
