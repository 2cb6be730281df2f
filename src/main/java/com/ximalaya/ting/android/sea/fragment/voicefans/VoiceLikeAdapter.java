/*
 * Binds voice fan cards to recycler view items, filling each holder with an avatar, a blurred
 * background, gender, age, feature, nickname and constellation, and handling mute button clicks.
 * Item layouts are inflated through the layout inflater aspect, using an InflateItemClosure.
 * Bitmaps are cached as weak references in a map shared with AvatarDisplayCallback. The feature
 * text cap comes from the shared maxWidth, which MaxWidthRunnable fills in once a background has
 * been measured. Holders are also remembered per card so the fragment can start or stop sound
 * waves and switch mute icons across the bound items.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.Blur;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.SoundWaveView;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.action.RecyclerScrollManager;
import com.ximalaya.ting.android.sea.model.LikeCard;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.view.voicefans.VoiceCardLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;

public class VoiceLikeAdapter extends HolderRecyclerAdapter<LikeCard, VoiceLikeAdapter.VoiceLikeViewHolder> {

    /**
     * Keyed by avatar URL, by default avatar resource id, or by that id plus "-blur". Values are
     * weak, so every read must cope with a collected bitmap.
     */
    ArrayMap<String, WeakReference<Bitmap>> bitmapCache = new ArrayMap<>();

    private ArrayList<LikeCard> cards;
    /**
     * Each bind stores the card's current holder, so a later bind of the same card replaces its
     * entry; stopAllWaves, updateWave and setMuteIcons use this map.
     */
    private ArrayMap<LikeCard, VoiceLikeViewHolder> holdersByCard = new ArrayMap<>();
    /**
     * Feature background drawables, cached both by exact text and by the text's width as measured
     * with textPaint.
     */
    private ArrayMap<Float, Drawable> drawableByWidth = new ArrayMap<>();
    private ArrayMap<String, Drawable> drawableByText = new ArrayMap<>();
    private Paint textPaint = new Paint();
    /**
     * Background image width shared by all items; it stays zero until a MaxWidthRunnable stores a
     * measured width.
     */
    int maxWidth;
    /**
     * 20dp in pixels; twice this value is subtracted from maxWidth to get the feature text cap.
     */
    int padding;
    public VoiceLikeAdapter(Context ctx, List<LikeCard> dataList) {
        super(ctx, dataList);
        padding = BaseUtil.dp2px(ctx, 20);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.sea_layout_item_voice_like, VoiceLikeViewHolder.class);
    }

    /**
     * Returns null for empty text, so the feature text gets no background. Otherwise it reuses a
     * drawable cached for the same text, then one cached for a text of the same measured width.
     * Only then does it build a dark rounded shape and store it under both keys. A width of 0
     * skips the width lookup but is still stored.
     */
    private Drawable getFeatureBackground(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Drawable drawable = drawableByText.get(text);
        if (drawable != null) {
            return drawable;
        }
        float width = textPaint.measureText(text);
        if (width > 0) {
            drawable = drawableByWidth.get(width);
        }
        if (drawable != null) {
            return drawable;
        }
        drawable = DrawableBuilder.newShapeBuilder()
                .color(Color.parseColor("#232323"))
                .cornerRadius((float) BaseUtil.dp2px(mContext, 30))
                .build();
        drawableByWidth.put(width, drawable);
        drawableByText.put(text, drawable);
        return drawable;
    }

    public PartnerUser getFirstCard() {
        if (mDataList != null && mDataList.size() > 0) {
            return mDataList.get(0);
        }
        return null;
    }

    @NonNull
    @Override
    public VoiceLikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            LayoutInflater layoutInflater = getLayoutInflater();
            int layoutId = mLayoutId;
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(inflateJoinPoint, this, layoutInflater,
                    new Object[]{org.aspectj.runtime.internal.Conversions.intObject(layoutId), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false)});
            // Inflation runs through the layout inflater aspect, which proceeds into inflateItem
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // This order must match the order InflateItemClosure.run reads in: adapter, inflater,
            // boxed layout id, parent, boxed false attach flag, join point.
            Object[] closureState = {this, layoutInflater, org.aspectj.runtime.internal.Conversions.intObject(layoutId), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false), point};
            View view = (View) aspect.aroundInflate(new InflateItemClosure(closureState).linkClosureAndJoinPoint(4112));
            return new VoiceLikeViewHolder(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onClick(
            View clickedView, VoiceLikeViewHolder holder, int pos, LikeCard item
    ) {
        // Only the mute button is handled here. The flag is flipped on the card and saved per uid,
        // so onBindDataToViewHolder restores it on a later bind; then the card layout toggles
        // playback and shows the new mute state.
        if (clickedView == holder.muteButton) {
            item.isPaused = !item.isPaused;
            RecyclerScrollManager.getInstance().setState(item.uid, item.isPaused);
            holder.cardLayout.playOrPause();
            holder.cardLayout.updateMuteState(item.isPaused);
        }
    }

    /**
     * Describes the inflate call; it is built once by the static initializer and used by every
     * onCreateViewHolder.
     */
    private static JoinPoint.StaticPart inflateJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("VoiceLikeAdapter.java", VoiceLikeAdapter.class);
        inflateJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 112);
    }

    /**
     * Target of InflateItemClosure.run: performs the plain inflate with the resource, root and
     * attach flag it is given.
     */
    static final View inflateItem(VoiceLikeAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        View view = inflater.inflate(resource, root, attachToRoot);
        return view;
    }

    /**
     * A tagged feature text already has its cap and is left alone. With no known width yet, the
     * cap is deferred to a MaxWidthRunnable posted to the background view. Otherwise it is set at
     * once; for example, maxWidth 1080 and padding 60 give 960.
     */
    private void applyMaxWidth(VoiceLikeViewHolder holder, LikeCard card) {
        if (holder.featureText.getTag(R.id.framework_view_holder_data) != null) {
            return;
        }
        if (maxWidth <= 0) {
            holder.backgroundImage.post(new MaxWidthRunnable(this, holder, card));
        } else {
            holder.featureText.setMaxWidth(maxWidth - padding * 2);
            holder.featureText.setTag(R.id.framework_view_holder_data, card);
        }
    }

    /**
     * Returns null both when nothing is cached under the key and when the cached bitmap has been
     * collected.
     */
    protected Bitmap getCachedBitmap(String cacheKey) {
        WeakReference<Bitmap> bitmapReference = bitmapCache.get(cacheKey);
        return bitmapReference == null ? null : bitmapReference.get();
    }

    /**
     * Shows the uid's default avatar resource, decoding it only when the cache keyed by its
     * resource id misses. It then does the same for a blurred copy keyed by the id plus "-blur".
     */
    protected void loadDefaultAvatar(VoiceLikeViewHolder holder, LikeCard card) {
        int defaultResId = LocalImageUtil.getRandomAvatarByUid(card.uid);
        String cacheKey = String.valueOf(defaultResId);
        Bitmap defaultAvatar = getCachedBitmap(cacheKey);
        if (defaultAvatar != null) {
            holder.avatarImage.setImageBitmap(defaultAvatar);
        } else {
            defaultAvatar = BitmapFactory.decodeResource(mContext.getResources(), defaultResId);
            bitmapCache.put(cacheKey, new WeakReference<>(defaultAvatar));
            holder.avatarImage.setImageBitmap(defaultAvatar);
        }

        String bgCacheKey = defaultResId + "-blur";
        Bitmap defaultBgAvatar = getCachedBitmap(bgCacheKey);
        if (defaultBgAvatar != null) {
            holder.backgroundImage.setImageBitmap(defaultBgAvatar);
        } else {
            // The blur uses the avatar bitmap already obtained above, so a miss here costs a blur
            // but no second decode.
            defaultBgAvatar = Blur.fastBlur(mContext, defaultAvatar, 70, 30, null);
            bitmapCache.put(bgCacheKey, new WeakReference<>(defaultBgAvatar));
            holder.backgroundImage.setImageBitmap(defaultBgAvatar);
        }
    }

    protected void bindAvatar(VoiceLikeViewHolder holder, LikeCard card, int position) {
        // The tag is set before loading starts, so AvatarDisplayCallback can ignore results that
        // arrive after this holder was rebound.
        holder.backgroundImage.setTag(R.id.framework_view_holder_data, card);
        if (TextUtils.isEmpty(card.avatar)) {
            loadDefaultAvatar(holder, card);
        } else {
            // The URL and the uid's default avatar resource go to the image manager, and the
            // callback builds the blurred background from the result.
            ImageManager.from(mContext).displayImage(holder.avatarImage,
                    card.avatar, LocalImageUtil.getRandomAvatarByUid(card.uid), new AvatarDisplayCallback(this, holder, card));
        }
    }

    public void stopAllWaves() {
        for (VoiceLikeViewHolder holder: holdersByCard.values()) {
            holder.soundWave.stop();
        }
    }

    @Override
    protected void onBindDataToViewHolder(VoiceLikeViewHolder holder, LikeCard card, int position) {
        // The paused flag is restored from the per-uid state saved by onClick before the card is
        // handed to the card layout.
        card.isPaused = RecyclerScrollManager.getInstance().getState(card.uid);
        applyMaxWidth(holder, card);
        bindAvatar(holder, card, position);
        holder.cardLayout.setLikeCard(card);
        holder.itemView.setVisibility(View.VISIBLE);
        setOnClickListener(holder.reportText, holder, position, card);
        // Cards without a sound URL hide the mute button as INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        if (TextUtils.isEmpty(card.soundUrl)) {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE,
                    holder.muteButton);
        } else {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE,
                    holder.muteButton);
        }
        setOnClickListener(holder.muteButton, holder, position, card);
        setOnClickListener(holder.likeButton, holder, position, card);
        setOnClickListener(holder.disLikeButton, holder, position, card);
        holdersByCard.put(card, holder);
        // When the card is neither female nor male, the gender text has no icon and still shows
        // the age.
        if (card.isFemale()) {
            holder.genderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.host_ic_new_sex_female, 0, 0, 0);
        } else if (card.isMale()) {
            holder.genderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.host_ic_new_sex_male, 0, 0, 0);
        } else {
            holder.genderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.genderText.setText(card.age + "岁");
        // The text and its background both come from getFeature, so an empty feature also clears
        // the background.
        holder.featureText.setText(card.getFeature());
        holder.featureText.setBackground(getFeatureBackground(card.getFeature()));
        holder.nickText.setText(card.nickname);
        holder.constellationText.setText(card.constellation);
    }

    /**
     * Starts the sound wave of the holder last bound to this card; if the card has not been bound,
     * nothing happens.
     */
    public void updateWave(PartnerUser card) {
        VoiceLikeViewHolder holder = holdersByCard.get(card);
        if (holder != null) {
            holder.soundWave.start();
        }
    }

    /**
     * Applies one mute icon to every holder bound so far.
     */
    public void setMuteIcons(boolean mute) {
        int resId = mute ? R.drawable.sea_icon_voice_card_mute : R.drawable
                .sea_icon_voice_card_mute_normal;
        for (VoiceLikeViewHolder holder: holdersByCard.values()) {
            holder.muteButton.setImageResource(resId);
        }
    }

    // Rethrows any throwable without declaring it as checked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Looks up all child views once per holder; the item view itself is cast directly, so it must
     * be a VoiceCardLayout.
     */
    public class VoiceLikeViewHolder extends SimpleViewHolder {

        public VoiceCardLayout cardLayout;
        public RoundImageView backgroundImage;
        public TextView nickText;
        public RoundImageView avatarImage;
        public TextView genderText;
        public TextView reportText;
        public ImageView muteButton;
        public TextView featureText;
        public SoundWaveView soundWave;
        public ImageView avatarCover;
        public ImageView likeButton;
        public ImageView disLikeButton;
        public TextView constellationText;

        public VoiceLikeViewHolder(View itemView) {
            super(itemView);

            cardLayout = (VoiceCardLayout) itemView;
            backgroundImage = itemView.findViewById(R.id.sea_voice_card_background);
            backgroundImage.setUseCache(false);
            nickText = itemView.findViewById(R.id.sea_voice_card_nick);
            avatarImage = itemView.findViewById(R.id.sea_voice_card_avatar);
            avatarImage.setUseCache(false);
            genderText = itemView.findViewById(R.id.sea_voice_card_gender);
            reportText = itemView.findViewById(R.id.sea_voice_card_report);
            muteButton = itemView.findViewById(R.id.sea_voice_card_mute);
            featureText = itemView.findViewById(R.id.sea_voice_card_feature);
            soundWave = itemView.findViewById(R.id.sea_voice_card_sound_wave);
            avatarCover = itemView.findViewById(R.id.sea_voice_card_avatar_cover);
            likeButton = itemView.findViewById(R.id.sea_voice_card_like);
            disLikeButton = itemView.findViewById(R.id.sea_voice_card_dis_like);
            constellationText = itemView.findViewById(R.id.sea_voice_card_constellation);
        }
    }
}
