/*
 * Builds the header card above a chat's message list and turns off the voice, image, emotion and
 * talk-bar inputs that the parent fragment offers. The card shows both users' avatars, a match
 * value, a first-chat source, a follow button, a tag list and an online-room status strip.
 * updateUserCard drives it: a null or official card hides the header, and any other card is bound
 * through initRecyclerListeners, which calls loadHistory to fill the tag adapter. The fold button
 * starts initChatService when the card has a room link, or otherwise initKeyboardListeners when it
 * has tags. Those two methods read the heights cached in userInfoHeight and labelListHeight, and
 * initEmotionAndMedia releases the animator field when the view is destroyed.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.c.FontUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.chat.manager.VoiceLikeManager;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.schema.SchemeHandler;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * IM会话 头部数据逻辑
 */
public class HeaderTalkViewFragment extends TalkViewFragment implements View.OnClickListener {

    /**
     * Static join point descriptor for onClick. It is built once in the static initializer and
     * reused by every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    protected RecyclerView labelList;
    protected TalkLabelAdapter labelAdapter;

    protected boolean expanded;
    /**
     * Header heights cached the first time the card folds. Zero means not yet read, so only the
     * first call takes the height from the laid-out view, and later calls keep that height even
     * after the layout has shrunk.
     */
    int userInfoHeight,labelListHeight;
    protected ImageView foldButton;
    protected ImageView cupIcon;
    protected CardView cardView;
    protected ViewGroup infoLayout;
    protected ViewGroup cardChildLayout;
    protected RoundImageView avatarView;
    View userInfoView;
    private TextView matchText;
    private TextView descText;
    protected ValueAnimator animator;
    protected TextView roomTitleText;
    protected TextView roomCategoryText;
    protected RelativeLayout statusLayout;
    private TextView followText;
    protected Drawable fallbackDrawable;
    /**
     * Loaded the first time the fold button is clicked, then reused.
     */
    protected Drawable cupDrawable;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("HeaderTalkViewFragment.java", HeaderTalkViewFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.fragment.HeaderTalkViewFragment", "android.view.View", "v", "", "void"), 216);
    }

    /**
     * Together with getFadeContentView below, this tells the parent class to use its fade
     * animation and which view to fade; the message list is the view returned.
     */
    @Override
    protected boolean fadeAnimationPager() {
        return true;
    }

    @Override
    protected View getFadeContentView() {
        return messageList;
    }

    /**
     * The header variant turns off all four inputs the parent can offer: voice, image, emotion and
     * the talk bar.
     */
    @Override
    protected boolean enableVoiceInput(){
        return false;
    }
    @Override
    protected boolean enableImageInput(){
        return false;
    }
    @Override
    protected boolean enableEmotionInput(){
        return false;
    }
    @Override
    protected boolean enableTalkBar(){
        return false;
    }
    @Override
    protected void initUi(Bundle bundle) {
        // super.initUi runs first because keyboardLayout, used below, is a field of the parent
        // class.
        super.initUi(bundle);
        initHeaderView();


        keyboardLayout.setSoftKeyBoardListener(new SoftKeyboardListener(this));
    }


    /**
     * Looks up every header view by id and wires the follow, fold and join-room clicks. It sets up
     * the tag list with a vertical LinearLayoutManager and an adapter that starts with null data.
     */
    private void initHeaderView() {
        userInfoView = findViewById(R.id.chat_top_user_info);
        cardView = (CardView) findViewById(R.id.chat_top_card);
        roomTitleText = (TextView) findViewById(R.id.chat_online_live_title);
        roomCategoryText = (TextView) findViewById(R.id.chat_online_live_category);
        descText = userInfoView.findViewById(R.id.chat_talk_view_desc);
        matchText = userInfoView.findViewById(R.id.chat_talk_view_match_value);
        cupIcon = userInfoView.findViewById(R.id.chat_online_user_cup);
        // Gives the match value its own bundled font.
        FontUtil.setTypeface(matchText,"zheerti-Regular.ttf");
        followText = userInfoView.findViewById(R.id.chat_talk_view_follow_tv);
        followText.setOnClickListener(new HeaderFollowClickListener(this));
        labelList = userInfoView.findViewById(R.id.chat_talk_header_label_self_list);
        labelAdapter = new TalkLabelAdapter(mActivity, null);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        labelList.setLayoutManager(manager);
        labelList.setAdapter(labelAdapter);
        // Called only after followText is assigned above, so the follow button matches isFollowed
        // right away.
        updateFollowView();

        statusLayout = userInfoView.findViewById(R.id.chat_online_user_status);
        int roundRadius = (int) BaseUtil.dp2px(mActivity, 50);
        // Gradient background for the status strip: the first corner is square and the other three
        // use a 50dp radius.
        Drawable statusBg = new DrawableUtil.ShapeDrawableBuilder().setCornerRadii(0, roundRadius, roundRadius, roundRadius).setStartColor(Color.parseColor("#933ce3")).setEndColor(Color.parseColor("#474aea")).build();
        statusLayout.setBackground(statusBg);
        foldButton = (ImageView) findViewById(R.id.chat_user_info_fold);

        avatarView = userInfoView.findViewById(R.id.chat_online_user_avatar);
        foldButton.setOnClickListener(this);
        infoLayout = userInfoView.findViewById(R.id.chat_user_info_layout);

        cardChildLayout = userInfoView.findViewById(R.id.chat_card_child);

        // Starting state: the cup icon is fully opaque and the small avatar is fully transparent.
        cupIcon.setAlpha(1f);
        avatarView.setAlpha(0f);
        userInfoView.findViewById(R.id.chat_tv_join_room).setOnClickListener(this);
    }

    /**
     * Runs a 0-to-1 ValueAnimator. Each frame goes to HeaderTalkViewResizeListener, which gets
     * infoLayout's layout params, the status strip's margins, and two sizes of 16dp and 12dp. No
     * duration is set, so the ValueAnimator default applies. HeaderTalkViewAnimatorListener gets
     * the start and end events.
     */
    protected void initChatService() {
        if (userInfoHeight == 0) {
            userInfoHeight = infoLayout.getHeight();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);

        ViewGroup.LayoutParams params = infoLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams statusParams = (ViewGroup.MarginLayoutParams) statusLayout.getLayoutParams();
        final float from = BaseUtil.dp2px(mContext, 16);
        final int to =BaseUtil.dp2px(mContext, 12);
        animator.addUpdateListener(new HeaderTalkViewResizeListener(this, params, from, to, statusParams));
        animator.addListener(new HeaderTalkViewAnimatorListener(this));
        animator.start();
    }
    /**
     * Caches the tag list height once, then runs a 500 ms 0-to-1 animator.
     * HeaderTalkViewHeightListener resizes the tag list through its layout params, and
     * FoldAnimatorListener handles the end.
     */
    protected void initKeyboardListeners(){
        if (labelListHeight == 0) {
            labelListHeight = labelList.getHeight();
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        ViewGroup.LayoutParams params = userInfoView.getLayoutParams();
        ViewGroup.LayoutParams params2 = labelList.getLayoutParams();
        final int targetHeight = userInfoView.getHeight();
        final int targetHeight2 = labelList.getHeight();
       animator.addUpdateListener(new HeaderTalkViewHeightListener(this, params2));
        animator.setDuration(500);
        animator.addListener(new FoldAnimatorListener(this));
        animator.start();
    }


    /**
     * Builds a join point for this click, lets PluginAgent's aspect see it, and then passes a
     * HeaderClickClosure holding the fragment, the view and the join point to
     * LambdaViewClickAspectJ. Any Throwable is passed to rethrow.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint p = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(p);
            LambdaViewClickAspectJ aspectj = LambdaViewClickAspectJ.aspectOf();
            aspectj.onClick(new HeaderClickClosure(new Object[]{this, v, p}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The click handling by view id. It is static, so the fragment comes in as thisObj. On the
     * fold button, a room link takes priority over tags. For example, a card with a link and three
     * tags runs only initChatService. A card with tags and no link runs initKeyboardListeners. A
     * card with neither does nothing, apart from caching the cup drawable.
     */
    static final void handleHeaderClick(HeaderTalkViewFragment thisObj, View v, JoinPoint joinPoint){
        if(v.getId()==R.id.chat_user_info_fold){
            if (thisObj.cupDrawable == null) {
                thisObj.cupDrawable = ContextCompat.getDrawable(thisObj.mContext, R.drawable.chat_img_talk_view_online_cup);
            }
            if(thisObj.userCardInfo!=null&&!TextUtils.isEmpty(thisObj.userCardInfo.onlineRoomLinkUrl)){
                thisObj.initChatService();
            }else if(thisObj.userCardInfo!=null&&thisObj.userCardInfo.multiTags!=null&&thisObj.userCardInfo.multiTags.size()>0){
                thisObj.initKeyboardListeners();
            }
        }else if(v.getId()==R.id.chat_tv_join_room){
            // The join-room button opens the room link through SchemeHandler, and only when the
            // link is non-empty.
            if(thisObj.userCardInfo!=null&&!TextUtils.isEmpty(thisObj.userCardInfo.onlineRoomLinkUrl)) {
                SchemeHandler.getInstance().handSchema(thisObj.userCardInfo.onlineRoomLinkUrl);
            }
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the animator after the parent has torn down its own view state.
        initEmotionAndMedia();
    }

    /**
     * Cancels the animator only while it is running, then removes both kinds of listener so none
     * stays attached. A null animator is skipped.
     */
    protected void initEmotionAndMedia(){
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
        }
    }

    @Override
    protected void onPreLoad() {
        super.onPreLoad();
    }

    /**
     * View.setElevation exists only from API 21, so on older devices this call does nothing.
     */
    protected void setCardElevation(float elevation) {
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(elevation);
        }
}

    /**
     * Binds userCardInfo into the header and builds the header views first if initHeaderView has
     * not run yet. A null card changes nothing. There are two layouts. If the card has no tags and
     * no room link, the tag list, status strip and fold button are hidden and the method returns
     * early. Otherwise all three are shown and then narrowed by loadHistory and by the link check.
     */
    protected void initRecyclerListeners() {
        if(userCardInfo==null){
            return;
        }
        if(userInfoView==null){
            initHeaderView();
        }
        userInfoView.setVisibility(View.VISIBLE);
        RoundImageView selfAvatar = userInfoView.findViewById(R.id.chat_talk_view_header_avatar_self);
        selfAvatar.setUseCache(false);
        selfAvatar.setOnClickListener(new HeaderMineSpaceClickListener(this));
        // avatarUrl is null when UserInfoMannage has no user. A fallback avatar picked from the
        // current uid is passed to the image call alongside it.
        String avatarUrl = UserInfoMannage.getInstance().getUser() != null ? UserInfoMannage.getInstance().getUser().getMobileSmallLogo() : null;
        ImageManager.from(mContext).displayImage(selfAvatar, avatarUrl, LocalImageUtil.getRandomLargeAvatarByUid(UserInfoMannage.getUid()) );

        RoundImageView avatar = userInfoView.findViewById(R.id.chat_talk_view_header_avatar_other);
        avatar.setUseCache(false);
        //尝试加载大图
        DisplayUtil.obtainBuilder().setUrl(userCardInfo.avatar).setTarget(avatar).setPlaceholder(LocalImageUtil.getRandomLargeAvatarByUid(userCardInfo.uid) ).setCallback(new HeaderBitmapCallback(this)).display();
        avatar.setOnClickListener(new OtherSpaceClickListener(this));

        descText.setText(userCardInfo.firstChatSource);
        // Outlined background with a 1dp grey stroke. The corner radii are 8dp, 0, 12dp and 12dp,
        // so the second corner is square.
        descText.setBackground(DrawableUtil.newShapeBuilder().setStroke(BaseUtil.dp2px(getContext(), 1), Color.parseColor("#DDDDDD")).setCornerRadii(BaseUtil.dp2px(getContext(), 8), 0,
                BaseUtil.dp2px(getContext(), 12), BaseUtil.dp2px(getContext(), 12)).build());
        // For example, a matchValue of 87 shows "Match 87%".
        matchText.setText("Match " + userCardInfo.matchValue + "%");
        int roundRadius = (int) BaseUtil.dp2px(getContext(), 100);
        matchText.setTextColor(Color.parseColor("#FF3C8A"));
        followText.setBackground(DrawableUtil.newShapeBuilder().setStartColor(Color.parseColor("#FF728C")).setEndColor(Color.parseColor("#FF237B"))
                .setCornerRadii(roundRadius, roundRadius, roundRadius, roundRadius).build());

        // Tags count as empty when multiTags is null or when isAllLabelEmpty reports that every
        // label is blank.
        boolean isLabelEmpty = userCardInfo.multiTags!=null&&!userCardInfo.multiTags.isAllLabelEmpty() ? false : true;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        if (isLabelEmpty && TextUtils.isEmpty(userCardInfo.onlineRoomLinkUrl)) {
            labelList.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the fold button keeps its space in the layout.
            foldButton.setVisibility(View.INVISIBLE);
            params.bottomMargin = (int) BaseUtil.dp2px(mContext, 12);
            // The card gets a 12dp bottom margin and zero bottom padding in this layout.
            // HeaderPaddingRunnable is posted to run later on the UI thread, after this method
            // returns.
            userInfoView.post(new HeaderPaddingRunnable(this));
            cardChildLayout.setPadding(cardChildLayout.getPaddingLeft(), cardChildLayout.getPaddingTop(), cardChildLayout.getPaddingRight(), 0);
            return;
        }else{
            params.bottomMargin = (int) BaseUtil.dp2px(mContext, 0);
        }

        // Reached only when the card has tags or a room link.
        labelList.setVisibility(View.VISIBLE);
        statusLayout.setVisibility(View.VISIBLE);
        foldButton.setVisibility(View.VISIBLE);
        // loadHistory checks the tags again and hides labelList when they are empty. A card with a
        // link but no tags therefore ends up with no tag list.
        loadHistory();



        // The status strip, with the room title and category, depends only on whether a room link
        // is present.
        if(TextUtils.isEmpty(userCardInfo.onlineRoomLinkUrl)){
            statusLayout.setVisibility(View.GONE);
        }else{
            statusLayout.setVisibility(View.VISIBLE);
            roomTitleText.setText(userCardInfo.roomTitle);
            roomCategoryText.setText(userCardInfo.roomCategory);
        }
        // Posted so that HeaderMeasuredPaddingRunnable runs later on the UI thread, after the
        // visibility changes above.
        userInfoView.post(new HeaderMeasuredPaddingRunnable(this));
        //load avatar
        avatarView.setUseCache(false);
        DisplayUtil.obtainBuilder().setTarget( avatarView).setUrl(userCardInfo.avatar).setPlaceholder(LocalImageUtil.getRandomLargeAvatarByUid(userCardInfo.uid)).display();
        // Each bind resets the fold button to its unfold image.
        foldButton.setImageResource(R.drawable.chat_talk_view_unfold);
        // With tags but no link, the card loses its bottom padding, as in the empty layout.
        if(TextUtils.isEmpty(userCardInfo.onlineRoomLinkUrl)){
            cardChildLayout.setPadding(cardChildLayout.getPaddingLeft(), cardChildLayout.getPaddingTop(), cardChildLayout.getPaddingRight(), 0);
        }
    }

    /**
     * Fills the tag adapter with userCardInfo.multiTags and sets its mode from gender. It hides
     * labelList instead when the card is null, the tags are null, or every label is empty.
     */
    protected void loadHistory() {
        boolean isLabelEmpty = userCardInfo == null||userCardInfo.multiTags==null||userCardInfo.multiTags.isAllLabelEmpty()  ? true : false;
        if(isLabelEmpty){
            ViewStatusUtil.setViewsVisibility(View.GONE, labelList);
        }else{
            labelAdapter.setDataList(userCardInfo.multiTags);
            labelAdapter.setMode(userCardInfo.gender);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, labelList);
        }
    }


    @Override
    protected void updateUserCard(@Nullable ChatUserCardInfo info) {
        super.updateUserCard(info);
        if(info!=null){
            // Stores the like relation for this uid before the card is shown. Null cards skip this
            // step.
            VoiceLikeManager.getInstance().setLikeCount(info.uid,info.likeVoiceRelationType);
        }
        // A null or official card hides the header, but only if the header has been built; any
        // other card is bound in full.
        if (info == null || info.offical){
            if (userInfoView != null) {
                userInfoView.setVisibility(View.GONE);
            }
        }else{
            initRecyclerListeners();
        }
    }
    @Override
    protected void updateFollowView() {
        // followText is unassigned until initHeaderView runs, so any earlier call does nothing.
        if(followText==null){
            return;
        }
        if(isFollowed){
            // INVISIBLE keeps the follow button's space, so the header layout does not shift when
            // the user follows.
            followText.setVisibility(View.INVISIBLE);
        }else{
            followText.setVisibility(View.VISIBLE);
        }

    }

    // Rethrows any throwable from the click aspects without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
