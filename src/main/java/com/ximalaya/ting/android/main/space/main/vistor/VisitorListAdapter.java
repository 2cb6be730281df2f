/*
 * Binds VisitorModel rows into a single item layout for the visitor list. For each row,
 * onBindDataToViewHolder fills in the nickname, the avatar with a uid-based placeholder, the
 * relative receive time, a gender icon and color, the age and the signature. It also registers the
 * avatar and greet button with the base adapter's click handling, and VisitorListFragment attaches
 * VisitorItemClickListener to handle those clicks. The adapter's own onClick does nothing.
 */
package com.ximalaya.ting.android.main.space.main.vistor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.main.common.utils.TimeFormatUtil;
import com.ximalaya.ting.android.main.mine_space.R;

import java.util.List;

public class VisitorListAdapter extends HolderRecyclerAdapter<VisitorModel, VisitorListAdapter.VisitorViewHolder> {
    /**
     * Shown in place of a null or empty personal signature.
     */
    public static final String defaultSignature = "这个人很懒哦，还没发表任何签名～";
    public VisitorListAdapter(Context context, List<VisitorModel> models) {
        super(context, models);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Only view type 0 is registered, so every row uses main_item_visitor_list with
        // VisitorViewHolder.
        registerTypeAndHolderClazz(0, R.layout.main_item_visitor_list, VisitorViewHolder.class);
    }

    @Override
    protected void onClick(View v, VisitorViewHolder holder, int position, VisitorModel data) {

    }

    @Override
    protected void onBindDataToViewHolder(VisitorViewHolder holder, VisitorModel data, int position) {
        holder.nickText.setText(data.nickname);
        // This text is set again after the empty check below, which covers both branches.
        holder.signatureText.setText(data.personalSignature);
        // While the remote avatar loads, the placeholder is picked by LocalImageUtil from the
        // visitor's uid.
        DisplayUtil.obtainBuilder().setTarget(holder.avatarImage).setUrl(data.avatar).setPlaceholder(LocalImageUtil.getRandomLargeAvatarByUid(data.uid)).display();
        // receiveTs is turned into relative text by TimeFormatUtil.
        holder.timeText.setText(TimeFormatUtil.formatRelativeTime(data.receiveTs));
        // Registration happens on every bind, so a recycled holder reports its current position
        // and data.
        setOnClickListener(holder.avatarImage, holder, position, data);
        setOnClickListener(holder.greetButton, holder, position, data);
        // Only gender 1 gets the male icon and color. Any other value, including 0 or an unknown
        // code, falls through to the female icon and color.
        if (data.gender == 1) {
            holder.genderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.host_ic_male_green, 0, 0, 0);
            holder.genderText.setTextColor(Color.parseColor("#5adbe1"));
        } else {
            holder.genderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.host_ic_female_red, 0, 0, 0);
            holder.genderText.setTextColor(Color.parseColor("#ffa3c9"));
        }
        // The gender view shows the age as its text next to the icon.
        holder.genderText.setText(String.valueOf(data.age));
        // TextUtils.isEmpty treats null and an empty string alike, so both show defaultSignature.
        // The view is made visible in both branches, so a recycled row is never left hidden.
        if (TextUtils.isEmpty(data.personalSignature)) {
            holder.signatureText.setVisibility(View.VISIBLE);
            holder.signatureText.setText(defaultSignature);
        } else {
            holder.signatureText.setVisibility(View.VISIBLE);
            holder.signatureText.setText(data.personalSignature);
        }

    }

    /**
     * The six child views are looked up once when the row view is created, so binding does no
     * repeated lookups.
     */
    public static class VisitorViewHolder extends SimpleViewHolder {
        public TextView nickText;
        public TextView signatureText;
        public TextView genderText;
        public ImageView avatarImage;
        public TextView timeText;
        public View greetButton;

        public VisitorViewHolder(View itemView) {
            super(itemView);
            nickText = itemView.findViewById(R.id.main_visitor_nick);
            signatureText = itemView.findViewById(R.id.main_visitor_sig);
            avatarImage = itemView.findViewById(R.id.main_visitor_avatar);
            timeText = itemView.findViewById(R.id.main_visitor_time);
            greetButton = itemView.findViewById(R.id.main_visitor_greet);
            genderText = itemView.findViewById(R.id.main_visitor_gender);
        }
    }
}
