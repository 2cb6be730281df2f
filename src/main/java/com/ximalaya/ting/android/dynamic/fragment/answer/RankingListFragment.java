/*
 * Shows a ranking list for either a content item or a paper. Each factory method stores its id and
 * a background in the arguments. initUi reads them, paints the background and builds the title
 * bar, list and self-rank row. loadData then chooses the request by which id is nonzero. Loaded
 * data goes through renderRankingModel, which hands rendering to doAfterAnimation, and failures go
 * through showLoadError.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.adapter.answer.RankingListAdapter;
import com.ximalaya.ting.android.dynamic.http.DynamicCommonRequest;
import com.ximalaya.ting.android.dynamic.model.answer.RankingListModel;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.common.model.dynamic.Background;

import java.util.ArrayList;

public class RankingListFragment extends BaseFragment2 {

    RelativeLayout titleBar;
    RecyclerView recyclerView;
    private ImageView closeButton;
    TextView titleText;

    RankingListAdapter adapter;

    View selfRankLayout;
    TextView indexText;
    RoundImageView avatarImage;
    TextView nicknameText;
    TextView scoreText;

    private Background background;

    /**
     * Each factory method sets only one of contentId and paperId. Both stay 0 when there are no
     * arguments, and loadData then requests nothing.
     */
    long contentId;
    long paperId;
    int selfRank;

    public RankingListFragment() {
        super(true, null);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fra_ranking_list;
    }

    @Override
    protected String getPageLogicName() {
        return RankingListFragment.class.getSimpleName();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // With no arguments, the ids stay 0 and background stays null, which leads to the default
        // color branch below.
        if (getArguments() != null) {
            contentId = getArguments().getLong("key_dynamic_content_id");
            background = (Background) getArguments().getParcelable("key_content_background");
            paperId = getArguments().getLong("key_dynamic_paper_id");
        }
        // background: image url first, then color, else the default color
        FrameLayout flBg = (FrameLayout) findViewById(R.id.dynamic_fl_ranking_list_bg);
        ImageView ivBg = (ImageView) findViewById(R.id.dynamic_iv_ranking_list_bg);
        if (background != null) {
            if (!TextUtils.isEmpty(background.url)) {
                ImageManager.from(mContext).displayImage(ivBg, background.url, -1);
            } else if (!TextUtils.isEmpty(background.color)) {
                // A color string that Color.parseColor cannot read throws
                // IllegalArgumentException, which is printed and leaves the view's background
                // unchanged.
                try {
                    String colorStr = background.color;
                    ivBg.setBackgroundColor(Color.parseColor(colorStr));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else {
                // The frame's foreground is cleared only in the default-color branches; with an
                // image or a custom color it stays in place.
                flBg.setForeground(null);
                ivBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dynamic_color_2d2f37));
            }
        } else {
            flBg.setForeground(null);
            ivBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dynamic_color_2d2f37));
        }

        initTitleBar();
        initRankList();
        initSelfRank();
    }

    @Override
    protected boolean darkStatusBar() {
        return false;
    }

    @Override
    protected void loadData() {
        // contentId takes precedence: if both ids were nonzero, only the content ranking would be
        // requested.
        if (contentId != 0) {
            DynamicCommonRequest.queryDynamicRankList(contentId, new RankingListLoadCallback(this));
        } else if (paperId != 0) {
            DynamicCommonRequest.queryResultRankList(paperId, new RankingListReloadCallback(this));
        }
    }

    /**
     * Creates the paper variant; the content id key is absent, so contentId reads 0 and loadData
     * uses the result ranking request.
     */
    public static RankingListFragment newInstanceForPaper(long paperId, Background bg) {
        Bundle args = new Bundle();
        args.putLong("key_dynamic_paper_id", paperId);
        args.putParcelable("key_content_background", bg);
        RankingListFragment fragment = new RankingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRankList() {
        recyclerView = (RecyclerView) findViewById(R.id.dynamic_rv_ranking_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter starts with an empty list, so no rows show until loaded data is applied.
        adapter = new RankingListAdapter(mContext, new ArrayList<>());
        adapter.setQuizListener(new RankingListStartQuizListener(this));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RankingListScrollListener(this));
    }

    private void initSelfRank() {
        selfRankLayout = findViewById(R.id.dynamic_ll_self_rank);
        indexText = (TextView) findViewById(R.id.dynamic_tv_index);
        avatarImage = (RoundImageView) findViewById(R.id.dynamic_iv_avatar);
        nicknameText = (TextView) findViewById(R.id.dynamic_tv_nickname);
        scoreText = (TextView) findViewById(R.id.dynamic_tv_score);
    }

    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.dynamic_rl_title_bar);
        closeButton = (ImageView) titleBar.findViewById(R.id.dynamic_iv_close);
        closeButton.setOnClickListener(new RankingListFinishClickListener(this));
        titleText = (TextView) findViewById(R.id.dynamic_tv_title);
        // When the status bar color can change, the title bar grows by the status bar height; for
        // example, a 48 px bar with a 24 px status bar becomes 72 px.
        if (StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR) {
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            if (params != null) {
                params.height += BaseUtil.getStatusBarHeight(mContext);
                titleBar.setLayoutParams(params);
            }
        }
    }

    /**
     * Creates the content variant; paperId is left unset and reads 0, so loadData queries the
     * dynamic ranking by contentId.
     */
    public static RankingListFragment newInstanceForContent(long contentId, Background bg) {
        Bundle args = new Bundle();
        args.putLong("key_dynamic_content_id", contentId);
        args.putParcelable("key_content_background", bg);
        RankingListFragment fragment = new RankingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    void renderRankingModel(RankingListModel model) {
        // Rendering is not done directly: it is wrapped in a RankingListReadyCallback and passed
        // to doAfterAnimation.
        doAfterAnimation(new RankingListReadyCallback(this, model));
    }

    void showLoadError(String errorMessage) {
        // Returns when the fragment can no longer update its UI. Otherwise it shows a failure
        // toast and marks the page load as a network error.
        if (!canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(errorMessage);
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
    }
}
