/*
 * Fills a grid page of mic emojis from a list of EmojiBean, one cell per entry. On first use,
 * getView inflates a cell by handing an around-closure to LayoutInflaterAspect. It keeps the
 * cell's child views in a MicEmojiHolder stored as the view's tag, and reads that holder back when
 * a view is reused. Each bind loads the icon and grays it when the entry is gold-guardian only and
 * the current user is not one. It also toggles the description label and the sub-choice marker.
 * The gray filter is built once in the constructor and shared by all cells.
 */
package com.ximalaya.ting.android.live.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view2.DrawableUtil;
import com.ximalaya.ting.android.live.biz.data.MicEmotionBean;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MicEmojiPageGridViewAdapter extends BaseAdapter {

    /**
     * Static join-point description filled by ajc$preClinit when the class loads; getView needs it
     * to build each inflate join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MicEmotionBean.EmojiBean> mEmojiList;
    private ColorMatrixColorFilter mGrayColorFilter;
    private boolean mCurrentUserIsGoldGuardian;//当前登录用户是否为麦位黄金守护

    static {
        ajc$preClinit();
    }

    public MicEmojiPageGridViewAdapter(Context context, List<MicEmotionBean.EmojiBean> emojiList,boolean isGoldGuard) {
        this.mContext = context;
        this.mEmojiList = emojiList;
        this.mInflater = LayoutInflater.from(context);
        this.mCurrentUserIsGoldGuardian = isGoldGuard;
        // init must run before any getView, because it builds the gray filter that getView
        // applies.
        init();
    }

    // join point for the woven LayoutInflater.inflate call in getView
    private static void ajc$preClinit() {
        Factory factory = new Factory("MicEmojiPageGridViewAdapter.java", MicEmojiPageGridViewAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
                        "android.view.View"), 83);
    }

    /**
     * Reached through MicEmojiPageGridViewAdapter$AjcClosure1.run and does the actual inflate.
     * getView passes null as root, so the new view is returned without being attached to a parent.
     */
    static final View inflateView(MicEmojiPageGridViewAdapter adapter, LayoutInflater inflater, int resource,
            ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    private void init() {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 removes all color, so the filter draws the icon in gray.
        colorMatrix.setSaturation(0);
        mGrayColorFilter = new ColorMatrixColorFilter(colorMatrix);
    }
    
    @Override public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return mEmojiList == null ? 0 : mEmojiList.size();
    }

    @Override public Object getItem(int position) {
        // Out-of-range positions and a null list give null instead of throwing.
        return mEmojiList != null && position >= 0 && position < mEmojiList.size() ? mEmojiList.get(position) : null;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        try {
            MicEmojiHolder holder;
            // Read before inflation; this relies on the grid only asking for positions below
            // getCount().
            MicEmotionBean.EmojiBean emoji = mEmojiList.get(position);
            if(convertView == null){
                // inflate is routed through the layout inflater aspect
                LayoutInflater inflater = mInflater;
                int layoutId = R.layout.live_item_mic_emoji_gridview;
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater, Conversions.intObject(layoutId), null);
                LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                Object[] args = {this, inflater, Conversions.intObject(layoutId), null, joinPoint};
                // The aspect gets the closure and decides when to call run, which ends in
                // inflateView; its result is cast to View.
                convertView = (View) aspect.aroundInflate(new MicEmojiPageGridViewAdapter$AjcClosure1(args).linkClosureAndJoinPoint(4112));
                holder = new MicEmojiHolder();
                holder.mIvMicEmoji = convertView.findViewById(R.id.live_iv_mic_emoji);
                holder.mTvMicEmoji = convertView.findViewById(R.id.live_tv_mic_emoji_name);
                holder.mIvSubChooseTag = convertView.findViewById(R.id.live_iv_tag_sub_choose);
                holder.mTvDescMicEmoji = convertView.findViewById(R.id.live_tv_mic_emoji_desc);
                holder.mRootView = convertView.findViewById(R.id.live_rl_item);
                // Storing the holder as the tag lets the reuse branch below skip findViewById.
                convertView.setTag(holder);
            }else{
                holder = (MicEmojiHolder) convertView.getTag();
            }

            ImageManager.from(mContext).displayImage(holder.mIvMicEmoji, emoji.iconPath, R.drawable.host_image_default_202, false);

            // Example: allowedUserType 2 with a non-guardian user grays the icon, while type 1 or
            // a guardian user clears the filter. Clearing is needed because a reused view may
            // still carry the gray filter from an earlier cell.
            if(emoji.allowedUserType == 2 && !mCurrentUserIsGoldGuardian){
                holder.mIvMicEmoji.setColorFilter(mGrayColorFilter);//灰化
            }else{
                holder.mIvMicEmoji.setColorFilter(null);//重置
            }

            // The label shows for every gold-guardian-only entry, whatever the user's own status.
            if(emoji.allowedUserType == 2){
                UIStateUtil.showViews(holder.mTvDescMicEmoji);
                holder.mTvDescMicEmoji.setText("黄金麦位专属");
            }else{
                UIStateUtil.hideViews(holder.mTvDescMicEmoji);
            }

            if(!TextUtils.isEmpty(emoji.name)){
                holder.mTvMicEmoji.setText(emoji.name);
            }

            // The marker shows only when the entry has sub emojis and its use type is
            // CHOOSE_TYPE_BY_USER (0); a null or empty sub list, or the random type (1), hides it.
            if (ToolUtil.isEmptyCollects(emoji.subEmojis) || emoji.expressionUseType != MicEmotionBean.EmojiBean.CHOOSE_TYPE_BY_USER) {
                UIStateUtil.hideViews(holder.mIvSubChooseTag);
            } else {
                UIStateUtil.showViews(holder.mIvSubChooseTag);
            }

            // A new background drawable is built on every bind from two zero colors and #30000000,
            // which is black at alpha 0x30.
            holder.mRootView.setBackground(DrawableUtil.createSelectorDrawable(0, 0, Color.parseColor("#30000000")));

            return convertView;
        } catch (Throwable throwable) {
            // Any throwable raised while binding goes to rethrow$, which throws it again
            // unchanged.
            throw rethrow$(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Per-cell view cache whose fields are filled once at inflation and read on every bind.
     */
    public class MicEmojiHolder{
        ImageView mIvMicEmoji;
        TextView mTvMicEmoji;
        ImageView mIvSubChooseTag;
        TextView mTvDescMicEmoji;
        View mRootView;
    }


}
