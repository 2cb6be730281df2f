/*
 * Binds each matched partner to one row: an avatar, the nickname, a relative receive time, an
 * online marker and a gender badge that carries the age. Each visual property is set on both
 * branches of its check, so a recycled holder never keeps the previous row's state. Clicks on the
 * chat button and the avatar are registered on every bind with the row's position and item. The
 * adapter's own onClick override is empty.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.util.view2.DrawableUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.PartnerUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LikeEachOtherAdapter extends HolderRecyclerAdapter<PartnerUser, LikeEachOtherAdapter.LikeEachOtherViewHolder> {
    /**
     * Loaded once in the constructor, and the same instances are set on every male or female row.
     */
    protected Drawable maleIcon;
    protected Drawable femaleIcon;
    /**
     * Created lazily on the first bind, then reused for every online row.
     */
    protected Drawable onlineBorder;

    public LikeEachOtherAdapter(Context context, List<PartnerUser> list) {
        super(context, list);
        this.maleIcon = ContextCompat.getDrawable(this.mContext, R.drawable.sea_icon_male_20);
        this.femaleIcon = ContextCompat.getDrawable(this.mContext, R.drawable.sea_icon_female_20);
    }

    /**
     * Returns how long ago timestamp (epoch millis) was. Under 60 seconds gives the just-now text,
     * and one or more 30-day months gives a yyyy-MM-dd date. Otherwise it gives whole days, hours
     * or minutes, truncated. For example, 90,000 ms ago is 90 seconds, so minutes is 1 and the
     * result is 1分钟前. Zero, negative or future timestamps go to StringUtil.countTimeNew instead.
     */
    private static String formatRelativeTime(long timestamp) {
        long currentTime = System.currentTimeMillis();

        if (timestamp > 0 && currentTime >= timestamp) {
            long diffInSeconds = (currentTime - timestamp) / 1000;

            if (diffInSeconds < 60) {
                return "刚刚";
            }

            // Counts 30-day periods; 30 * 24 * 3600 is 2,592,000, which fits in an int, so the
            // divisor does not overflow.
            long months = diffInSeconds / (30 * 24 * 3600);
            long days = diffInSeconds / (24 * 3600);
            long hours = diffInSeconds / 3600;
            long minutes = diffInSeconds / 60;

            // Checked from the largest unit down, so only the largest non-zero unit is shown. For
            // example, 7,300 s gives hours 2 and minutes 121, and the result is 2小时前.
            if (months >= 1) {
                Date date = new Date(timestamp);
                // A new formatter is built on each call and uses the device's default time zone
                // and locale.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                return formatter.format(date);
            }

            if (days >= 1) {
                return days + "天前";
            }

            if (hours >= 1) {
                return hours + "小时前";
            }

            if (minutes >= 1) {
                return minutes + "分钟前";
            }

            return "刚刚";
        } else {
            return StringUtil.countTimeNew(timestamp);
        }
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        this.registerTypeAndHolderClazz(0, R.layout.sea_item_box_like_each_other, LikeEachOtherViewHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(LikeEachOtherViewHolder helper, PartnerUser item, int position) {
        DisplayUtil.obtainBuilder().setTarget(helper.avatar).setPlaceholder(LocalImageUtil.getRandomLargeAvatarByUid(item.uid)).setUrl(item.avatar).display();
        helper.nickname.setText(item.nickname);
        helper.time.setText(formatRelativeTime(item.receiveTs));
        if(this.onlineBorder == null) {
            this.onlineBorder = DrawableUtil.createGradientDrawable(Color.parseColor("#00ce93"), BaseUtil.dp2px(this.mContext, 30.0F), BaseUtil.dp2px(this.mContext, 1.0F), Color.parseColor("#a0ffffff"));
        }

        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the user is
        // online.
        if(item.online) {
            helper.activityIcon.setVisibility(View.VISIBLE);
            helper.activityIcon.setImageDrawable(this.onlineBorder);
        }
        else {
            helper.activityIcon.setVisibility(View.INVISIBLE);
        }

        // Registered again on every bind, so the listener gets this row's current position and
        // item rather than those from an earlier bind of a recycled holder.
        this.setOnClickListener(helper.chatButton, helper, position, item);
        this.setOnClickListener(helper.avatar, helper, position, item);
        GradientDrawable genderBackground = null;
        // Gender 1 gets the male icon and teal colors, and 2 gets the female icon and pink. Any
        // other value clears the icon and background and leaves genderBackground null.
        if(item.gender == 1) {
            helper.gender.setCompoundDrawablesWithIntrinsicBounds(this.maleIcon, null, null, null);
            genderBackground = DrawableUtil.createGradientDrawable(Color.parseColor("#505adbe1"), BaseUtil.dp2px(this.mContext, 50.0f));
            helper.gender.setTextColor( AppColors.TEAL);
        }
        else if(item.gender == 2) {
            helper.gender.setCompoundDrawablesWithIntrinsicBounds(this.femaleIcon, null, null, null);
            genderBackground = DrawableUtil.createGradientDrawable(Color.parseColor("#50ffa3c9"), BaseUtil.dp2px(this.mContext, 50.0f));
            helper.gender.setTextColor(AppColors.HOT_PINK);
        }
        else {
            helper.gender.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            helper.gender.setBackground(null);
        }

        // An age of 0 or below shows empty text, so the badge for a known gender shows the icon
        // alone.
        if(item.age > 0) {
            helper.gender.setText(String.valueOf(item.age));
        }
        else {
            helper.gender.setText("");
        }

        if(item.gender == 1 || item.gender == 2) {
            helper.gender.setVisibility(View.VISIBLE);
        }
        else {
            helper.gender.setVisibility(View.INVISIBLE);
        }

        // Visibility is decided here from genderBackground, which is non-null only for gender 1 or
        // 2, so it agrees with the check just above.
        if(genderBackground == null) {
            helper.gender.setBackground(null);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, new View[]{helper.gender});
        }
        else {
            helper.gender.setBackground(genderBackground);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, new View[]{helper.gender});
        }
    }

    @Override
    protected void onClick(View view, LikeEachOtherViewHolder holder, int position, PartnerUser item) {
    }

    /**
     * Looks up its views once in the constructor; the ids must exist in the registered row layout,
     * or the fields stay null.
     */
    public static class LikeEachOtherViewHolder extends SimpleViewHolder {
        public ImageView avatar;
        public TextView nickname;
        public TextView time;
        public TextView gender;
        public TextView chatButton;
        public ImageView activityIcon;

        public LikeEachOtherViewHolder(View v) {
            super(v);
            this.avatar = v.findViewById(R.id.sea_avatar);
            this.nickname = v.findViewById(R.id.sea_nickname);
            this.time = v.findViewById(R.id.sea_time);
            this.gender = v.findViewById(R.id.sea_gender);
            this.chatButton = v.findViewById(R.id.sea_chat);
            this.activityIcon = v.findViewById(R.id.sea_activity);
        }
    }
}
