/*
 * Shows the outcome of a two-team battle in a centered dialog of fixed dp size. A caller stores a
 * PkResult with setPkResult and then shows the dialog. onCreate inflates the layout, sizes the
 * window and binds the views, and every onStart redraws from the stored result. Drawing picks one
 * of three states: a tie, a winning team with no listed users, or a winning team whose users fill
 * a one-row grid. Subclasses decide through isTie and isRedWin how the integer score maps to these
 * states. Grid cells are inflated through the layout inflater aspect and show an avatar, a
 * nickname and an MVP marker.
 */
package com.ximalaya.ting.android.live.host.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.host.R;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public abstract class AbsBattleResultDialog extends XmBaseDialog {
        /**
         * Kept for the dp-to-pixel conversions of the window size and the grid padding.
         */
        private Context mContext;
        /**
         * Starts true and is recomputed at the start of every updateUiByState call, so a dialog
         * with no result draws the tie state.
         */
        private boolean isSameScore = true;

        private ImageView mTopImageView;
        private View mNoWinUserLayout;
        private TextView mTipTv;
        private TextView mNoUserTipTv;
        private Button mCloseBtn;
        private RecyclerView mWinTeamInfoRecyclerView;
        /**
         * Replaced by a new adapter each time a non-tie result with users is drawn.
         */
        private ResultUserAdapter mResultAdapter;

        /**
         * May be null. Null draws the tie state with DEFAULT_RESULT_TIP.
         */
        private PkResult mPkResultPanel;

        /**
         * Window width and height in dp, converted to pixels in onCreate.
         */
        private static final float DIALOG_WIDTH = 310;
        private static final float DIALOG_HEIGHT = 217;
        /**
         * Shown in the tie state when no result is set or its tip is null or empty.
         */
        private static final String DEFAULT_RESULT_TIP = "小伙伴们加油，再战方休";

        public AbsBattleResultDialog(@NonNull Context context) {
                super(context, R.style.LiveHalfTransparentDialog);
                this.mContext = context;
        }


        /**
         * Only valid after setContentView in onCreate, because the findViewById lookups need the
         * inflated layout.
         */
        private void initViews() {
                mTopImageView = findViewById(R.id.live_friends_pk_result_top_iv);
                mNoWinUserLayout = findViewById(R.id.live_friends_pk_no_user_info_layout);
                mTipTv = findViewById(R.id.live_content);
                mNoUserTipTv = findViewById(R.id.live_no_user_content);
                mCloseBtn = findViewById(R.id.live_close_btn);
                mWinTeamInfoRecyclerView = findViewById(R.id.live_friends_pk_result_win_rv);
                // The listener dismisses this dialog after its click has been traced.
                mCloseBtn.setOnClickListener(new BattleResultCloseListener(this));
        }

        /**
         * Chooses the tie, empty-winner or winner-grid state from mPkResultPanel and sets the
         * matching visibility, images, button look and text. It depends on initViews having run,
         * because it touches the bound views directly.
         */
        private void updateUiByState() {
                isSameScore = true;
                String tip = DEFAULT_RESULT_TIP;
                // With no result, score stays -1, but isTie and isRedWin are never called because
                // isSameScore stays true.
                int score = -1;
                List<PkUser> users = null;

                if (mPkResultPanel != null) {
                        tip = TextUtils.isEmpty(mPkResultPanel.tip) ? DEFAULT_RESULT_TIP : mPkResultPanel.tip;

                        score = NumberUtil.intOrZero(mPkResultPanel.score);
                        // The subclass's isTie alone decides the tie state. isRedWin is asked only
                        // when this returns false.
                        isSameScore = isTie(score);
                        users = mPkResultPanel.users;
                }

                // The three visibility calls below are mutually exclusive. A tie shows only
                // mNoWinUserLayout. A win with a null or empty user list shows only mNoUserTipTv.
                // A win with users shows only the grid.
                UIStateUtil.setVisibleOrGone(isSameScore, mNoWinUserLayout);

                boolean userIsCollectEmpty = ToolUtil.isEmptyCollects(users);
                UIStateUtil.setVisibleOrGone(!isSameScore && userIsCollectEmpty, mNoUserTipTv);
                UIStateUtil.setVisibleOrGone(!isSameScore && !userIsCollectEmpty, mWinTeamInfoRecyclerView);

                if (isSameScore) {
                        // The button is deselected on a tie and selected on a win, so a
                        // state-dependent button background can tell the two apart.
                        mCloseBtn.setSelected(false);
                        mCloseBtn.setBackgroundResource(R.drawable.live_bg_friends_pk_btn_same);
                        mTopImageView.setImageResource(R.drawable.live_img_friends_pk_result_same_score);
                        mTipTv.setText(tip);
                } else {
                        mCloseBtn.setSelected(true);

                        String winPkTeamName;
                        // Any non-tie score that isRedWin rejects is drawn as a blue win.
                        if (isRedWin(score)) {
                                mCloseBtn.setBackgroundResource(R.drawable.live_btn_friends_pk_result_red);
                                mTopImageView.setImageResource(R.drawable.live_img_friends_pk_result_win_red);
                                winPkTeamName = "恭喜红队获胜";
                        } else {
                                mCloseBtn.setBackgroundResource(R.drawable.live_btn_friends_pk_result_blue);
                                mTopImageView.setImageResource(R.drawable.live_img_friends_pk_result_win_blue);
                                winPkTeamName = "恭喜蓝队获胜";
                        }

                        // With no users to list, the winning team's congratulation text takes the
                        // grid's place.
                        if (userIsCollectEmpty) {
                                mNoUserTipTv.setText(winPkTeamName);
                        } else {

                                mResultAdapter = new ResultUserAdapter(getContext(), users);
                                // The span count equals the number of users, so every user sits in
                                // one row. An empty list never gets here, because it takes the
                                // branch above.
                                final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), users.size(), GridLayoutManager.VERTICAL, false);

                                // Horizontal padding narrows the row for small teams. Two users
                                // get 77.5dp on each side, three users get 38.75dp, and any other
                                // count gets 0.
                                int marginLR = 0;
                                if (users.size() == 2) {
                                        marginLR = BaseUtil.dp2px(mContext, 77.5f);
                                } else if (users.size() == 3) {
                                        marginLR = BaseUtil.dp2px(mContext, (77.5f / 2));
                                }
                                mWinTeamInfoRecyclerView.setPadding(marginLR, 0, marginLR, 0);

                                mWinTeamInfoRecyclerView.setLayoutManager(gridLayoutManager);
                                mWinTeamInfoRecyclerView.setAdapter(mResultAdapter);
                        }
                }

        }

        @Override
        public void dismiss() {
                super.dismiss();
        }

        /**
         * Inflates the layout, then makes the window centered and 310 by 217 dp, letting an
         * outside touch cancel the dialog. initViews must come after setContentView.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.live_host_dialog_friends_pk_result);
                Window window = getWindow();
                // If there is no window, the size, gravity and outside-touch setting are all
                // skipped.
                if (window != null) {
                        setCanceledOnTouchOutside(true);
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.gravity = Gravity.CENTER;
                        params.width = BaseUtil.dp2px(mContext, DIALOG_WIDTH);
                        params.height = BaseUtil.dp2px(mContext, DIALOG_HEIGHT);
                        window.setAttributes(params);
                }

                initViews();
        }

        /**
         * Redraws on every start, so setPkResult must be called before show for that showing to
         * use the new result.
         */
        @Override
        protected void onStart() {
                super.onStart();
                updateUiByState();
        }

        /**
         * Asked only for scores that isTie rejected. True draws the red win and false draws the
         * blue win.
         */
        protected abstract boolean isRedWin(int score);

        /**
         * True draws the tie state, whatever users the result holds.
         */
        protected abstract boolean isTie(int score);

        /**
         * Stores the result by reference and returns this for chaining. Null is accepted and draws
         * the tie state.
         */
        public AbsBattleResultDialog setPkResult(PkResult param) {
                this.mPkResultPanel = param;
                return this;
        }

        /**
         * Result data: tip text for the tie state, a score that subclasses interpret, and the
         * winning team's users.
         */
        public static class PkResult {
                public String tip;
                public int score;
                public List<PkUser> users;
        }

        // 获胜队伍用户信息实体
        public static class PkUser {
                /**
                 * Used as the key for the avatar lookup.
                 */
                public long uid;
                public String nickname;
                /**
                 * True shows the MVP marker on that user's cell.
                 */
                public boolean mvp;
        }


        /**
         * Binds one grid cell per winning user. A null or empty list gives no cells.
         */
        static class ResultUserAdapter extends RecyclerView.Adapter<UserViewHolder> {
                /**
                 * Describes the inflate call once for the whole class. It is filled in by the
                 * static initializer below.
                 */
                private static JoinPoint.StaticPart inflateStaticPart = null;

                private LayoutInflater inflater;
                private List<PkUser> users;

                static {
                        ajc$preClinit();
                }

                public ResultUserAdapter(Context context, List<PkUser> list) {
                        inflater = LayoutInflater.from(context);
                        this.users = list;
                }

                /**
                 * The plain inflate call that the aspect's closure finally reaches. attachToRoot
                 * is passed as false, so the RecyclerView attaches the cell itself.
                 */
                static final View inflateItem(ResultUserAdapter adapter, LayoutInflater inflater, int resource,
                                              ViewGroup root, boolean attachToRoot, JoinPoint point) {
                        return inflater.inflate(resource, root, attachToRoot);
                }

                /**
                 * Builds the static join-point description of LayoutInflater.inflate(int,
                 * ViewGroup, boolean) that onCreateViewHolder uses for every inflation.
                 */
                private static void ajc$preClinit() {
                        Factory factory = new Factory("AbsBattleResultDialog.java", ResultUserAdapter.class);
                        inflateStaticPart = factory.makeSJP("method-call",
                                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater",
                                        "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "",
                                        "android.view.View"), 199);
                }

                // The item layout is inflated through the layout inflater aspect.
                @NonNull
                @Override
                public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        try {
                                LayoutInflater layoutInflater = inflater;
                                int layoutId = R.layout.live_item_friends_pk_result_user_info;
                                // The join point carries the inflater as target and the layout id,
                                // parent and false as arguments.
                                JoinPoint point = Factory.makeJP(inflateStaticPart, this, layoutInflater,
                                        new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
                                LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
                                // The order here must match the indexes
                                // ResultAdapterInflateClosure reads: adapter, inflater, layout id,
                                // parent, attach flag, join point.
                                Object[] args = {this, layoutInflater, Conversions.intObject(layoutId), parent,
                                        Conversions.booleanObject(false), point};
                                // The aspect returns an Object, which is the inflated cell once
                                // the closure has run inflateItem.
                                View child = (View) inflaterAspect.aroundInflate(new ResultAdapterInflateClosure(args)
                                        .linkClosureAndJoinPoint(4112));
                                return new UserViewHolder(child);
                        } catch (Throwable throwable) {
                                // Any Throwable from the aspect is rethrown unchanged, without
                                // being wrapped.
                                throw sneakyThrow(throwable);
                        }
                }

                @Override
                public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
                        // Positions outside the list are ignored and leave the holder as it is.
                        if (position < 0 || position >= users.size()) {
                                return;
                        }
                        PkUser userItem = users.get(position);
                        // Null entries in the list are skipped in the same way.
                        if (userItem == null) {
                                return;
                        }
                        String nickname = userItem.nickname;
                        long uid = NumberUtil.longOrZero(userItem.uid);
                        UIStateUtil.setVisibleOrGone(NumberUtil.booleanOrFalse(userItem.mvp), holder.mvpView);
                        // setTextWithFallback is given a fixed fallback text to use with the
                        // nickname.
                        UIStateUtil.setTextWithFallback(holder.nicknameView, nickname, "昵称飞走了");

                        // The avatar is fetched by uid through the shared avatar cache, with a
                        // no-head placeholder drawable.
                        ChatUserAvatarCache.self().displayImage(holder.avatarView, uid, R.drawable.live_img_no_head);
                }

                @Override
                public int getItemCount() {
                        // A null or empty list counts as zero cells, so the grid is empty instead
                        // of failing.
                        return ToolUtil.isEmptyCollects(users) ? 0 : users.size();
                }

                /**
                 * Because the generic cast is erased, a checked Throwable passes through as if it
                 * were unchecked. The RuntimeException return type lets callers write throw
                 * sneakyThrow(...).
                 */
                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                }
        }


        /**
         * Looks up the MVP marker, avatar and nickname views once for each created cell, so
         * binding does no lookups.
         */
        private static class UserViewHolder extends RecyclerView.ViewHolder {
                public ImageView avatarView;
                public TextView nicknameView;
                public View mvpView;

                public UserViewHolder(View itemView) {
                        super(itemView);
                        mvpView = itemView.findViewById(R.id.live_friends_pk_mvp);
                        avatarView = itemView.findViewById(R.id.live_friends_pk_avatar);
                        nicknameView = itemView.findViewById(R.id.live_friends_pk_nickname);
                }
        }
}
