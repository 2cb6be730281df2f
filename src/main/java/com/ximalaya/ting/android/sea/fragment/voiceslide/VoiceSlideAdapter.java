/*
 * Recycler adapter that shows a stack of partner user cards, each with a voice player, and tracks
 * which holder is in front and which is next. Binding sets card alpha by position, fills the card
 * through UserCardHelper, records the holder's position in holderPositions and, for the front
 * card, reports the user to the load callback. The playback methods loop over holderPositions to
 * pause, resume, stop or release each bound card's player and keep its play icon in step. Holders
 * are created by routing the layout inflate call through the layout inflater aspect.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.SoundWaveView;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.view.card.CardPlayableLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class VoiceSlideAdapter extends HolderRecyclerAdapter<PartnerUser, VoiceSlideAdapter.VoiceSlideViewHolder> {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Holder last bound at position 0; nextHolder is the one last bound at position 1. Both stay
     * null until such a bind happens.
     */
    protected VoiceSlideViewHolder currentHolder;
    protected VoiceSlideViewHolder nextHolder;
    /**
     * Field initializers run after the superclass constructor returns, so this receives whatever
     * mContext the superclass has set by then.
     */
    protected UserCardHelper binder = new UserCardHelper(mContext);
    protected int lastPosition;
    protected int itemCount;
    /**
     * Called with the user each time a card is bound at position 0. It may be null, in which case
     * binding skips it.
     */
    protected IDataCallBack<PartnerUser> loadCallback;
    /**
     * Maps each holder ever bound to its latest position. This class only adds or overwrites
     * entries, so the playback loops cover every holder bound so far.
     */
    private ArrayMap<VoiceSlideViewHolder, Integer> holderPositions = new ArrayMap<>();
    /**
     * True until the first bind at position 0, which shows the more button at once instead of
     * fading it in.
     */
    private boolean firstBind = true;

    static {
        ajc$preClinit();
    }

    public VoiceSlideAdapter(Context context, List<PartnerUser> list) {
        super(context, list);
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("VoiceSlideAdapter.java", VoiceSlideAdapter.class))
                .makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                "resource:root:attachToRoot", "", "android.view.View"), 82);
    }

    public void setDataCallBack(IDataCallBack<PartnerUser> loadCallback) {
        this.loadCallback = loadCallback;
    }

    public VoiceSlideViewHolder getCurrentHolder() {
        return currentHolder;
    }

    public VoiceSlideViewHolder getNextHolder() {
        return nextHolder;
    }

    /**
     * True as soon as any bound holder's card reports playing; false when none are bound.
     */
    public boolean hasPlayingHolder() {
        for (VoiceSlideViewHolder holder : holderPositions.keySet()) {
            if (holder != null && holder.cardLayout.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pauses only cards that are playing, but sets every holder's icon to the play drawable.
     */
    public void pauseAll() {
        for (VoiceSlideViewHolder holder : holderPositions.keySet()) {
            if (holder.cardLayout.isPlaying()) {
                holder.cardLayout.pausePlayer();
                getUserForHolder(holder);
            }
            holder.setPlayIcon(true);
        }
    }

    /**
     * Starts the first holder found whose recorded position is 0 and shows its pause icon. It does
     * nothing when no holder maps to 0. Null positions are skipped before unboxing.
     */
    public void playFirstPaused() {
        if (holderPositions.size() <= 0) {
            return;
        }
        for (Map.Entry<VoiceSlideViewHolder, Integer> entry : holderPositions.entrySet()) {
            if (entry.getValue() != null && entry.getValue() == 0) {
                entry.getKey().cardLayout.startPlay();
                entry.getKey().setPlayIcon(false);
                break;
            }
        }
    }

    public void releaseAllPlayers() {
        for (VoiceSlideViewHolder holder : holderPositions.keySet()) {
            holder.cardLayout.releasePlayer();
        }
    }

    /**
     * Resumes every bound card's player without checking its state, and switches each icon to the
     * pause drawable.
     */
    public void resumeAll() {
        for (VoiceSlideViewHolder holder : holderPositions.keySet()) {
            holder.setPlayIcon(false);
            holder.cardLayout.resumePlay();
        }
    }

    /**
     * Unlike stopAll, this stops only cards that are playing; every icon still returns to play.
     */
    public void stopPlayingAll() {
        for (VoiceSlideViewHolder holder : holderPositions.keySet()) {
            if (holder.cardLayout.isPlaying()) {
                holder.cardLayout.stopPlayer();
                getUserForHolder(holder);
            }
            holder.setPlayIcon(true);
        }
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Only view type 0 is registered, with the voice slide item layout and
        // VoiceSlideViewHolder.
        registerTypeAndHolderClazz(0, R.layout.sea_layout_item_voice_slide, VoiceSlideViewHolder.class);
    }

    /**
     * Stops every bound card's player, whether or not it is playing.
     */
    public void stopAll() {
        for (VoiceSlideViewHolder holder : holderPositions.keySet()) {
            holder.cardLayout.stopPlayer();
            getUserForHolder(holder);
            holder.setPlayIcon(true);
        }
    }

    public PartnerUser getFirstUser() {
        // Null when the list is null or empty.
        return (mDataList != null && mDataList.size() > 0) ? mDataList.get(0) : null;
    }

    /**
     * Plain inflate, taking the same arguments in the same order as the state array built in
     * onCreateViewHolder.
     */
    static final View inflateLayout(VoiceSlideAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root,
            boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    @Override
    @NonNull
    public VoiceSlideViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
        try {
            LayoutInflater layoutInflater = getLayoutInflater();
            int layoutId = this.mLayoutId;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, layoutInflater,
                    new Object[]{Conversions.intObject(layoutId), group, Conversions.booleanObject(false)});
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // This order matches the parameters of inflateLayout: adapter, inflater, boxed layout
            // id, parent, boxed false, join point.
            Object[] state = {this, layoutInflater, Conversions.intObject(layoutId), group, Conversions.booleanObject(false), joinPoint};
            // The inflate call runs inside the closure so the aspect can wrap it
            View view = (View) aspect.aroundInflate(new SlideCardCreateClosure(state).linkClosureAndJoinPoint(4112));
            return new VoiceSlideViewHolder(view);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onBindDataToViewHolder(VoiceSlideViewHolder holder, PartnerUser user, int position) {
        // A null holder or user leaves the holder as it was.
        if (holder == null || user == null) {
            return;
        }
        // Example: binding positions 0, 1 and 2 gives alphas 1.0, 0.5 and 0.0, and sets
        // currentHolder and nextHolder from the first two.
        if (position == 0) {
            currentHolder = holder;
            holder.itemView.setAlpha(1.0f);
        } else if (position == 1) {
            nextHolder = holder;
            holder.itemView.setAlpha(.5f);
        } else {
            holder.itemView.setAlpha(0.0f);
        }
        if (position == 0) {
            // Later binds at position 0 fade the more button from 0 to 1 over 200 ms. The first
            // one sets it directly and clears firstBind.
            if (!firstBind) {
                ObjectAnimator animator = AnimationUtil.animateAlpha(holder.moreButton, 0.0f, 1.0f);
                animator.setDuration(200);
                animator.start();
            } else {
                holder.itemView.setAlpha(1.0f);
                holder.moreButton.setAlpha(1.0f);
                firstBind = false;
            }
        } else {
            // Cards behind the front one keep the more button fully transparent.
            holder.moreButton.setAlpha(0.0f);
        }
        binder.loadAvatar(holder, user);
        holder.itemView.setVisibility(View.VISIBLE);
        holderPositions.put(holder, position);
        holder.nickname.setText(user.nickname);

        // TextUtils.isEmpty treats null as empty, so users with no sound URL get an invisible mute
        // button that still keeps its layout space.
        if (TextUtils.isEmpty(user.soundUrl)) {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, holder.muteButton);
        } else {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, holder.muteButton);
        }
        holder.cardLayout.setPosition(position);
        holder.cardLayout.setPartnerUser(user);
        binder.applyTagBackgrounds(holder);
        binder.bindUser(holder, user);

        // Each clickable view is wired with this bind's holder, position and user.
        setOnClickListener(holder.moreButton, holder, position, user);
        setOnClickListener(holder.muteButton, holder, position, user);
        setOnClickListener(holder.avatarCover, holder, position, user);
        setOnClickListener(holder.avatar, holder, position, user);
        setOnClickListener(holder.dislikeView, holder, position, user);
        setOnClickListener(holder.likeView, holder, position, user);
        setOnClickListener(holder.remainLayout, holder, position, user);

        // Fires on every bind at position 0, including rebinds of the same user.
        if (position == 0 && loadCallback != null) {
            loadCallback.onSuccess(user);
        }
    }

    protected void getUserForHolder(VoiceSlideViewHolder holder) {
        if (holder != null) {
            Integer position = holderPositions.get(holder);
            // Accepts only positions from 0 to size - 1. With three users, a recorded position of
            // 3 fails the check, as does any position when the list is null or empty.
            if (position != null && !ToolUtil.isEmptyCollects(mDataList) && position >= 0
                    && position <= mDataList.size() - 1) {
                PartnerUser user = mDataList.get(position);
            }
        }
    }

    /**
     * Sets the uiPause flag on every bound card; the player itself is not touched here.
     */
    public void setUiPause(boolean pause) {
        Iterator<VoiceSlideViewHolder> iterator = holderPositions.keySet().iterator();
        while (iterator.hasNext()) {
            VoiceSlideViewHolder holder = iterator.next();
            holder.cardLayout.uiPause = pause;
        }
    }

    @Override
    protected void onClick(View view, VoiceSlideViewHolder holder, int position, PartnerUser data) {
    }

    /**
     * Lets checked throwables leave onCreateViewHolder unwrapped. T is inferred as unchecked at
     * the call site, and the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Child views are looked up once when the holder is created and reused on every bind.
     */
    public class VoiceSlideViewHolder extends SimpleViewHolder {
        public CardPlayableLayout cardLayout;

        public TextView matchValue;
        public TextView cardDescription;
        public ViewGroup remainLayout;
        public ViewGroup cardContainer;

        public RoundImageView background;
        public RoundImageView avatar;
        public TextView gender;
        public ImageView moreButton;
        public ImageView muteButton;
        public TextView nickname;
        public TextView ceText;
        public TextView location;
        public TextView activityText;
        public ImageView avatarCover;
        public SoundWaveView soundWave;

        public ImageView dislikeView;
        public ImageView likeView;


        public VoiceSlideViewHolder(View itemView) {
            super(itemView);
            remainLayout = itemView.findViewById(R.id.sea_voice_slide_remain_layout);
            cardContainer = itemView.findViewById(R.id.sea_card_container);
            matchValue = itemView.findViewById(R.id.sea_match_value_tv);
            cardDescription = itemView.findViewById(R.id.sea_card_description);
            cardLayout = (CardPlayableLayout) itemView.findViewById(R.id.sea_card_item_cardlayout);
            activityText = (TextView) itemView.findViewById(R.id.sea_voice_card_activity);
            background = (RoundImageView) itemView.findViewById(R.id.sea_voice_card_background);
            background.setUseCache(false);
            nickname = itemView.findViewById(R.id.sea_voice_card_nick);
            avatar = itemView.findViewById(R.id.sea_voice_card_avatar);
            avatar.setUseCache(false);
            gender = itemView.findViewById(R.id.sea_voice_card_gender);
            moreButton = itemView.findViewById(R.id.sea_voice_card_more);
            muteButton = itemView.findViewById(R.id.sea_voice_card_mute);
            ceText = itemView.findViewById(R.id.sea_voice_card_ce);
            soundWave = (SoundWaveView) itemView.findViewById(R.id.sea_voice_card_sound_wave);
            avatarCover = itemView.findViewById(R.id.sea_voice_card_avatar_cover);
            dislikeView = itemView.findViewById(R.id.sea_voice_slide_dislike_view);
            likeView = itemView.findViewById(R.id.sea_voice_slide_like_view);
            location = itemView.findViewById(R.id.sea_voice_card_location);
        }

        /**
         * true shows the play drawable, used when the card is paused or stopped; false shows the
         * pause drawable while it plays.
         */
        public void setPlayIcon(boolean state) {
            if (state) {
                muteButton.setImageResource(R.drawable.sea_icon_card_voice_play);
            } else {
                muteButton.setImageResource(R.drawable.sea_icon_card_voice_pause);
            }
        }
    }
}
