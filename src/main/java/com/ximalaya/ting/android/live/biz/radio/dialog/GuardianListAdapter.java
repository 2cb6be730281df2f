/*
 * Adapts a list of guardian rank entries into rows in a RecyclerView, showing each entry's
 * nickname, avatar and a medal image. Entries flagged invisible hide their identity behind a fixed
 * name and the default avatar, except from the logged-in user they belong to. onCreateViewHolder
 * inflates a row and onBindViewHolder hands it to bindData, which fills it from the list the
 * constructor received (kept by reference and returned by getData). Row taps forward the entry's
 * uid to the listener from setItemClickListener, but only in the main app and only when the
 * adapter type is TYPE_USER.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.biz.radio.model.RankGuardianListBean;
import com.ximalaya.ting.android.live.biz.radio.model.RankGuardianListBean.RankItem;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.badges.LiveIconsManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.lib.utils.MainAppChecker;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import java.util.List;

public class GuardianListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Values for the constructor's type argument; only TYPE_USER enables row clicks in bindData.
     */
    public static final int TYPE_USER = 1;
    public static final int TYPE_PRESIDE = 2;

    private Context mContext;
    private List<RankItem> mList;
    private int mType = TYPE_PRESIDE;
    /**
     * Read once in the constructor and not refreshed afterwards.
     */
    private boolean mIsInXimalayaApp = false;
    /**
     * Package-private and possibly null; with no listener, taps on visible rows have no effect.
     */
    IOnAvatarClickListener mAvatarClickListener;

    public GuardianListAdapter(@NonNull Context context, @NonNull List<RankGuardianListBean.RankItem> list, int type) {
        mContext = context;
        mList = list;
        mType = type;
        mIsInXimalayaApp = MainAppChecker.isMainApp();
    }

    /**
     * Holds the four row views looked up once from the inflated row layout, so binding does not
     * search for them again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView ivAvatar;
        TextView tvName;
        ImageView llMedalIv;
        TextView tvMystical;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (RoundImageView) itemView.findViewById(R.id.live_biz_iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.live_biz_tv_name);
            llMedalIv = (ImageView) itemView.findViewById(R.id.live_ll_medal_layout);
            tvMystical = (TextView) itemView.findViewById(R.id.live_tv_mystical_tip);
        }
    }

    public List<RankGuardianListBean.RankItem> getData(){
        return mList;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // onCreateViewHolder always builds this holder type, so any other holder type is skipped.
        if (holder instanceof ViewHolder) {
            bindData((ViewHolder) holder, position);
        }
    }

    private void bindData(@NonNull ViewHolder holder, int position) {
        // Out-of-range positions and null entries return early, leaving the row's views as they
        // were last bound.
        if (mList == null || position < 0 || position >= mList.size() || mList.get(position) == null) {
            return;
        }

        RankItem rankItem = mList.get(position);
        // The mystical tip is visible exactly when the entry is invisible.
        UIStateUtil.setVisibleOrGone(rankItem.invisible, holder.tvMystical);
        if(!rankItem.invisible){
            // An empty nickname leaves the name view's current text unchanged.
            if (!TextUtils.isEmpty(rankItem.nickname)) {
                holder.tvName.setText(rankItem.nickname);
            }
            ImageManager.from(mContext).displayImage(holder.ivAvatar, rankItem.avatarPath,
                    LiveDrawableUtil.getAvatarResId());
        } else if(rankItem.uid == UserInfoMannage.getUid()){
            if (!TextUtils.isEmpty(rankItem.nickname)) {
                holder.tvName.setText(rankItem.nickname);
            }
            ImageManager.from(mContext).displayImage(holder.ivAvatar, rankItem.avatarPath,
                    LiveDrawableUtil.getAvatarResId());
        } else {
            // Other viewers see a fixed placeholder name and the default avatar for hidden
            // entries.
            holder.tvName.setText("神秘人");
            // A null image path makes the loader fall back to the default avatar resource.
            ImageManager.from(mContext).displayImage(holder.ivAvatar, null,
                    LiveDrawableUtil.getAvatarResId());
        }

        //这里只有在喜马拉雅App内观众点击榜单才能点击
        if (mIsInXimalayaApp && mType == TYPE_USER) {
            // The listener is attached only in this branch; other adapter types or host apps get
            // no listener from this method.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OneClickHelper filters rapid repeated taps, and a rejected tap returns
                    // early.
                    if (!OneClickHelper.getInstance().onClick(v)) {
                        return;
                    }
                    // Hidden entries never report a click, even to the user they belong to.
                    if(rankItem.invisible){
                        return;
                    }
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClicik(rankItem.uid);
                    }
                }
            });
        }

        // The medal URL depends on hasGold; an empty URL skips the download and leaves the medal
        // view unchanged.
        String url = LiveIconsManager.getInstance().getGuardianUrl(rankItem.hasGold);
        if (!TextUtils.isEmpty(url)) {
            ImageManager.from(mContext).downloadBitmap(url, new ImageManager.DisplayCallback() {
                @Override
                public void onCompleteDisplay(String s, Bitmap bitmap) {
                    // The download completes later; the bitmap is wrapped with this context's
                    // resources and set on the holder captured when the row was bound.
                    if (bitmap != null) {
                        try {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
                            holder.llMedalIv.setImageDrawable(bitmapDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A failed download only raises a debug toast, and the medal view keeps
                        // its previous image.
                        CustomToast.showDebugFailToast("粉丝牌下载失败");
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.live_biz_item_guardian_rank, parent, false);
        return new ViewHolder(itemView);
    }

    public void setItemClickListener(IOnAvatarClickListener listener) {
        mAvatarClickListener = listener;
    }

    /**
     * Receives the uid of a tapped entry that is not hidden.
     */
    public interface IOnAvatarClickListener {
        void onAvatarClicik(long uid);
    }
}
