/*
 * RecyclerView adapter for a quiz ranking list. It turns one list of RankInfo entries into a title
 * row, a single row showing the first three entries, a zero-size spacer and one row per remaining
 * entry. When the list holds only the empty marker, it shows a single no-challenge row instead.
 * updateRankings refills the held list, padding non-empty input to ten entries, and
 * getItemViewType maps positions to view types from that list. onCreateViewHolder inflates each
 * layout through LayoutInflaterAspect's around advice using static join-point parts built at class
 * load. onBindViewHolder fills the holders and attaches the click listeners that open user spaces
 * or start a quiz.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.model.AuthorInfoModel;
import com.ximalaya.ting.android.dynamic.model.answer.RankingListModel;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**排行榜adapter*/
public class RankingListAdapter extends RecyclerView.Adapter{

    /**
     * Used for the inflater, color lookups and image loading during creation and binding.
     */
    private Context context;
    /**
     * Holds the caller's list as given; updateRankings refills this same list.
     */
    private List<RankingListModel.RankInfo> rankings;
    //保底10个
    private final int minRankCount = 10;
    //top3
    private final int topRankCount = 3;

    /**
     * Package-visible and null until setQuizListener is called; nothing in this class reads it
     * directly.
     */
    IStartQuizListener quizListener;

    /**
     * One position per held entry, so entries 0 to 2 also account for the title, top and spacer
     * positions. After updateRankings this is 1 for an empty result, or at least 10 otherwise.
     */
    @Override
    public int getItemCount() {
        return rankings.size();
    }

    /**
     * Static parts of the four LayoutInflater.inflate call sites, for the title, top, empty and
     * item layouts. initJoinPoints sets them once, and onCreateViewHolder builds a fresh JoinPoint
     * from one of them on each call.
     */
    private static JoinPoint.StaticPart titleInflatePoint = null;
    private static JoinPoint.StaticPart topInflatePoint = null;
    private static JoinPoint.StaticPart noChallengeInflatePoint = null;
    private static JoinPoint.StaticPart itemInflatePoint = null;

    /**
     * View types compared with == in onCreateViewHolder; any value not matched there, including
     * viewTypeItem, falls through to the ranking item layout.
     */
    private final int viewTypeTitle = 1;
    private final int viewTypeTop = 2;
    private final int viewTypeItem = 3;
    private final int viewTypeEmpty = 4;
    private final int viewTypeSpacer = 5;

    static {
        // Runs after the null initializers above because static initializers execute in text
        // order; moving this block above those fields would reset the static parts to null.
        initJoinPoints();
    }

    /**
     * Inflates resource into root with the given attach flag. Its parameter order matches the
     * state arrays built in onCreateViewHolder, so the adapter and join point travel along without
     * being read.
     */
    static final View inflateTopView(RankingListAdapter adapter, LayoutInflater layoutInflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return layoutInflater.inflate(resource, root, attachToRoot);
    }

    /**
     * All four static parts describe a public call to LayoutInflater.inflate(int, ViewGroup,
     * boolean) returning View, and they differ only in their last argument.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("RankingListAdapter.java", RankingListAdapter.class);
        titleInflatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 58);
        topInflatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 61);
        noChallengeInflatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 64);
        itemInflatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 72);
    }

    /**
     * Same plain inflate as inflateTopView under another name.
     */
    static final View inflateNoChallengeView(RankingListAdapter adapter, LayoutInflater layoutInflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return layoutInflater.inflate(resource, root, attachToRoot);
    }

    static final View inflateItemView(RankingListAdapter adapter, LayoutInflater layoutInflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return layoutInflater.inflate(resource, root, attachToRoot);
    }

    static final View inflateTitleView(RankingListAdapter adapter, LayoutInflater layoutInflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return layoutInflater.inflate(resource, root, attachToRoot);
    }

    /**
     * Position rules, checked in order: a list that is exactly one EmptyRankInfo gives the empty
     * type. Otherwise position 0 is the title, 1 the top-three row, 2 the spacer, and 3 onward
     * item rows. For ten entries, positions 3 to 9 show entries 3 to 9 as ranks 4 to 10, while
     * entries 0 to 2 appear only inside the top-three row.
     */
    @Override
    public int getItemViewType(int position) {
        // Checked before the position tests, so the lone empty marker at position 0 never becomes
        // a title.
        if (rankings.size() == 1 && rankings.get(0) instanceof RankingListModel.EmptyRankInfo) {
            return viewTypeEmpty;
        }

        if (position == 0) {
            return viewTypeTitle;
        }

        if (position == 1) {
            return viewTypeTop;
        }

        // Only position 2 reaches here, since 0 and 1 returned above.
        if (position<3) {
            return viewTypeSpacer;
        }

        return viewTypeItem;
    }

    /**
     * Keeps the caller's list object; updateRankings clears and refills that same object, so the
     * caller sees those changes too.
     */
    public RankingListAdapter(Context context, List<RankingListModel.RankInfo> rankings) {
        this.context = context;
        this.rankings = rankings;
    }

    /**
     * Title and spacer holders need no binding and fall through every branch.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopThreeViewHolder) {
            TopThreeViewHolder topHolder = (TopThreeViewHolder) holder;
            // Binds entries 0 to 2 into one holder, so it needs at least three entries.
            // updateRankings gives ten whenever a top row can exist, since an empty result yields
            // only the empty type. A null entry is skipped, leaving its slot as previously bound.
            for (int j = 0; j < topRankCount; j++) {
                RankingListModel.RankInfo item = rankings.get(j);
                if (item != null) {
                    bindTopThree(item,topHolder);
                }
            }
        } else if (holder instanceof RankItemViewHolder) {

            RankItemViewHolder rankHolder = (RankItemViewHolder) holder;
            // Item positions index the list directly: position 5 binds entry 5.
            RankingListModel.RankInfo info = rankings.get(position);

            if (info == null) {
                return;
            }

            // Negative scores, such as the -1 padding from updateRankings, show as a dimmed dash
            // and dim the rank; zero still shows as a number.
            if (info.score >= 0) {
                rankHolder.scoreText.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_white));
                rankHolder.scoreText.setText(String.valueOf(info.score));
                rankHolder.rankIndexText.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_white));
            }else {
                rankHolder.scoreText.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_80ffffff));
                rankHolder.scoreText.setText("-");
                rankHolder.rankIndexText.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_80ffffff));
            }

            // The rank label is position plus one, so position 3 reads 4, following the three
            // places shown in the top row.
            rankHolder.rankIndexText.setText(String.valueOf(position + 1));

            AuthorInfoModel userInfo = info.userInfo;

            if (userInfo != null) {


                ImageManager.from(context).displayImage(rankHolder.avatarImage, userInfo.avatar, R.drawable.main_admin_avatar_default);
                if (!TextUtils.isEmpty(userInfo.nickname)) {
                    rankHolder.nicknameText.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_white));
                    rankHolder.nicknameText.setText(userInfo.nickname);
                }else {
                    rankHolder.nicknameText.setText("--");
                    rankHolder.nicknameText.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_80ffffff));
                }

                // A new listener per bind carries this row's userInfo, which is non-null here;
                // navigateToUserSpace reads its uid.
                rankHolder.avatarImage.setOnClickListener(new UserSpaceClickListener(RankingListAdapter.this,userInfo));

                // The nickname click is forwarded to this holder's avatar, whose listener was set
                // just above, so both open the same user space.
                rankHolder.nicknameText.setOnClickListener(new PerformAvatarClickListener(RankingListAdapter.this,rankHolder));

            } else {
                // Without user info the row shows the nobody image and a dimmed "--".
                rankHolder.avatarImage.setImageResource(R.drawable.dynamic_ic_quiz_nobody_list);
                rankHolder.nicknameText.setText("--");
                rankHolder.nicknameText.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_80ffffff));
            }

        } else if (holder instanceof NoChallengeViewHolder) {
            NoChallengeViewHolder noChallengeViewHolder = (NoChallengeViewHolder) holder;
            // Each bind attaches a fresh QuizStartClickListener holding this adapter.
            noChallengeViewHolder.joinQuizText.setOnClickListener(new QuizStartClickListener(this));
        }
    }

    /**
     * Every inflating branch follows one pattern. It builds a JoinPoint for the inflate call with
     * the inflater as target and (layoutId, parent, false) as arguments. It then packs the
     * adapter, inflater, boxed layout id, parent, false and that join point into a state array,
     * and lets LayoutInflaterAspect.aroundInflate produce the View from a closure over it.
     * attachToRoot stays false because RecyclerView attaches item views itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            if (viewType == viewTypeTitle) {
                LayoutInflater inflater = LayoutInflater.from(context);
                int layoutId = R.layout.dynamic_item_ranking_list_title;
                // The arguments here repeat the layout id, parent and false flag stored in state,
                // so both describe the same inflate call.
                JoinPoint joinPoint = Factory.makeJP(titleInflatePoint, this, inflater, new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
                LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                Object[] state = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false), joinPoint};
                // aroundInflate returns Object, cast to View; TitleViewHolder then casts this root
                // to TextView.
                View view = (View) aspect.aroundInflate(new RankingTitleViewClosure(state).linkClosureAndJoinPoint(4112));
                return new TitleViewHolder(view);
            }

            if (viewType == viewTypeTop) {
                LayoutInflater inflater = LayoutInflater.from(context);
                int layoutId = R.layout.dynamic_item_ranking_list_top;
                JoinPoint joinPoint = Factory.makeJP(topInflatePoint, this, inflater, new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
                LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                Object[] state = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false), joinPoint};
                View view = (View) aspect.aroundInflate(new RankingTopViewClosure(state).linkClosureAndJoinPoint(4112));
                return new TopThreeViewHolder(view);
            }

            if (viewType == viewTypeEmpty) {
                LayoutInflater inflater = LayoutInflater.from(context);
                int layoutId = R.layout.dynamic_item_quiz_no_challenge;
                JoinPoint joinPoint = Factory.makeJP(noChallengeInflatePoint, this, inflater, new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
                LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                Object[] state = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false), joinPoint};
                View view = (View) aspect.aroundInflate(new RankingNoChallengeViewClosure(state).linkClosureAndJoinPoint(4112));
                return new NoChallengeViewHolder(view);
            }

            if (viewType == viewTypeSpacer) {
                // The spacer is a bare View with 0 by 0 layout params, so position 2 takes no
                // space and needs no inflate or join point.
                View view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(0,0));
                return new SpacerViewHolder(view);
            }

            // Reached for viewTypeItem and any unmatched type.
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = R.layout.dynamic_item_ranking_list;
            JoinPoint joinPoint = Factory.makeJP(itemInflatePoint, this, inflater, new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false), joinPoint};
            View view = (View) aspect.aroundInflate(new RankingItemViewClosure(state).linkClosureAndJoinPoint(4112));
            return new RankItemViewHolder(view);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Chooses one slot's five views from item.rankingPosition, not from the entry's list index: 1
     * and 2 pick their own slots, and every other value goes to the third slot.
     */
    private void bindTopThree(RankingListModel.RankInfo item, TopThreeViewHolder topHolder) {
        TextView scoreText = null;
        if (item.rankingPosition == 1) {
            scoreText = topHolder.topOneScore;
        } else if (item.rankingPosition == 2) {
            scoreText = topHolder.topTwoScore;
        } else {
            scoreText = topHolder.topThreeScore;
        }

        RoundImageView avaterImage = null;
        if (item.rankingPosition == 1) {
            avaterImage = topHolder.topOneAvatar;
        } else if (item.rankingPosition == 2) {
            avaterImage = topHolder.topTwoAvatar;
        } else {
            avaterImage = topHolder.topThreeAvatar;
        }

        ImageView borderImage = null;
        if (item.rankingPosition == 1) {
            borderImage = topHolder.topOneBorder;
        } else if (item.rankingPosition == 2) {
            borderImage = topHolder.topTwoBorder;
        } else {
            borderImage = topHolder.topThreeBorder;
        }

        ImageView crown = null;
        if (item.rankingPosition == 1) {
            crown = topHolder.topOneCrown;
        } else if (item.rankingPosition == 2) {
            crown = topHolder.topTwoCrown;
        } else {
            crown = topHolder.topThreeCrown;
        }

        TextView nicknameText = null;
        if (item.rankingPosition == 1) {
            nicknameText = topHolder.topOneNickname;
        } else if (item.rankingPosition == 2) {
            nicknameText = topHolder.topTwoNickname;
        } else {
            nicknameText = topHolder.topThreeNickname;
        }

        // Same score rule as item rows: a negative score shows as a dimmed dash.
        if (item.score>=0) {
            scoreText.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_white));
            scoreText.setText(String.valueOf(item.score));
        } else {
            scoreText.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_80ffffff));
            scoreText.setText("-");
        }

        AuthorInfoModel userInfo = item.userInfo;

        // With user info, the slot shows its border and crown, loads the avatar over a default
        // drawable, and wires the avatar and nickname clicks. Without it, the border and crown are
        // GONE and the nickname shows dimmed placeholder text.
        if (null != userInfo) {
            avaterImage.setUseCache(false);

            borderImage.setVisibility(View.VISIBLE);
            crown.setVisibility(View.VISIBLE);

            ImageManager.from(context).displayImage(avaterImage, userInfo.avatar, R.drawable.main_admin_avatar_default);
            if (!TextUtils.isEmpty(userInfo.nickname)) {
                nicknameText.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_white));
                nicknameText.setText(userInfo.nickname);
            }

            avaterImage.setOnClickListener(new TopRankUserSpaceClickListener(RankingListAdapter.this, userInfo));

            // The nickname listener is given the avatar view of this same slot.
            nicknameText.setOnClickListener(new AvatarClickListener(RankingListAdapter.this,avaterImage));

        } else {
            avaterImage.setUseCache(false);

            borderImage.setVisibility(View.GONE);
            crown.setVisibility(View.GONE);
            nicknameText.setTextColor(ContextCompat.getColor(context, R.color.dynamic_color_80ffffff));
            nicknameText.setText("虚位以待");
        }
    }

    public static class SpacerViewHolder extends RecyclerView.ViewHolder  {
        public SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only joinQuizText gets a listener from the adapter; noChallengeText is found but not
     * changed.
     */
    public static class NoChallengeViewHolder extends RecyclerView.ViewHolder  {
        TextView noChallengeText;
        TextView joinQuizText;

        public NoChallengeViewHolder(View itemView) {
            super(itemView);
            noChallengeText = itemView.findViewById(R.id.dynamic_tv_no_challenge);
            joinQuizText = itemView.findViewById(R.id.dynamic_tv_join_quiz);
        }
    }

    /**
     * Holds fifteen views, five per slot, found once when the holder is created; bindTopThree
     * picks among them by rankingPosition.
     */
    public static class TopThreeViewHolder extends RecyclerView.ViewHolder  {

        public TextView topTwoScore;
        public TextView topTwoNickname;
        public RoundImageView topTwoAvatar;
        public RoundImageView topTwoBorder;
        public ImageView topTwoCrown;

        public TextView topOneScore;
        public TextView topOneNickname;
        public RoundImageView topOneAvatar;
        public RoundImageView topOneBorder;
        public ImageView topOneCrown;

        public TextView topThreeScore;
        public TextView topThreeNickname;
        public RoundImageView topThreeAvatar;
        public RoundImageView topThreeBorder;
        public ImageView topThreeCrown;

        public TopThreeViewHolder(View itemView) {
            super(itemView);

            topTwoBorder =  itemView.findViewById(R.id.dynamic_iv_top_two_border);
            topTwoScore =  itemView.findViewById(R.id.dynamic_tv_top_two_score);
            topTwoNickname =  itemView.findViewById(R.id.dynamic_tv_top_two_nickname);
            topTwoAvatar =  itemView.findViewById(R.id.dynamic_iv_top_two_avatar);
            topTwoCrown =  itemView.findViewById(R.id.dynamic_iv_top_two_crown);

            topOneBorder =  itemView.findViewById(R.id.dynamic_iv_top_one_border);
            topOneScore =  itemView.findViewById(R.id.dynamic_tv_top_one_score);
            topOneNickname =  itemView.findViewById(R.id.dynamic_tv_top_one_nickname);
            topOneAvatar =  itemView.findViewById(R.id.dynamic_iv_top_one_avatar);
            topOneCrown =  itemView.findViewById(R.id.dynamic_iv_top_one_crown);

            topThreeBorder =  itemView.findViewById(R.id.dynamic_iv_top_three_border);
            topThreeScore =  itemView.findViewById(R.id.dynamic_tv_top_three_score);
            topThreeNickname =  itemView.findViewById(R.id.dynamic_tv_top_three_nickname);
            topThreeAvatar =  itemView.findViewById(R.id.dynamic_iv_top_three_avatar);
            topThreeCrown =  itemView.findViewById(R.id.dynamic_iv_top_three_crown);
        }
    }

    /**
     * Four views of an item row, looked up once per holder and rebound on every onBindViewHolder.
     */
    public static class RankItemViewHolder extends RecyclerView.ViewHolder  {

        public TextView rankIndexText;
        public RoundImageView avatarImage;
        public TextView nicknameText;
        public TextView scoreText;

        public RankItemViewHolder(View itemView) {
            super(itemView);

            rankIndexText = itemView.findViewById(R.id.dynamic_tv_ranking_index);
            avatarImage = itemView.findViewById(R.id.dynamic_iv_avatar);
            nicknameText = itemView.findViewById(R.id.dynamic_tv_nickname);
            scoreText = itemView.findViewById(R.id.dynamic_tv_score);
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder  {
        public TextView titleText;
        public TitleViewHolder(View itemView) {
            super(itemView);
            // Casts the inflated root itself, so the title layout's root must be a TextView, or
            // creation throws ClassCastException.
            titleText = (TextView) itemView;
        }
    }

    /**
     * Replaces the current rows with the new ones, then redraws everything.
     */
    public void updateRankings(List<RankingListModel.RankInfo> list) {
        // Clears first, then either adds one EmptyRankInfo when ToolUtil.isEmptyCollects reports
        // the input empty, or pads and copies the input. Example: four entries get six added
        // RankInfo items with score -1, giving ten rows: title, top three, spacer, and seven item
        // rows ranked 4 to 10.
        rankings.clear();

        if (ToolUtil.isEmptyCollects(list)) {
            rankings.add(new RankingListModel.EmptyRankInfo());
        } else {

            // Padding is appended to the caller's list itself, so that list grows to ten. A list
            // of ten or more is copied as it is, with no upper cap.
            if (list.size() < minRankCount) {
                int count = minRankCount - list.size();
                for (int i = 0; i < count; i++) {
                    RankingListModel.RankInfo item = new RankingListModel.RankInfo();
                    item.score = -1;
                    list.add(item);
                }
            }

            rankings.addAll(list);
        }
        // Full refresh, since the row count and every position's type can change.
        notifyDataSetChanged();
    }


    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setQuizListener(IStartQuizListener quizListener) {
        this.quizListener = quizListener;
    }

    // Rethrows a checked throwable from the woven advice without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Callback for starting a quiz; this adapter only stores it.
     */
    public interface IStartQuizListener {
        void startQuiz();
    }
}
