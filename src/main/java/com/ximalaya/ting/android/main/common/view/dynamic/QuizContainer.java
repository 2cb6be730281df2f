/*
 * Feed item for a quiz post: a label chip, a title, a challenge count, a start button and an
 * optional cover picture. initViews caches the label and title margins and the bottom bar
 * background from the layout. updateViewByData switches between a no-picture style (solid
 * background, 10dp margins, no bottom background) and the picture style, restoring the cached
 * values when a recycled view changes style. The start button opens the answer page after network
 * and login checks; other clicks go to the parent. onAnswerStateChange updates the shown challenge
 * count in place for the matching quiz.
 */
package com.ximalaya.ting.android.main.common.view.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.item.PictureNode;
import com.ximalaya.ting.android.main.common.utils.CountFormatUtil;
import com.ximalaya.ting.android.main.common.utils.SeaTextUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

public class QuizContainer extends DynamicListItemContainer {
    private Context mContext;
    private TextView tvQuizTitle;
    private TextView tvJoinCount;
    private View tvQuizStart;
    private TextView tvQuizLabel;
    private View rlQuizWhole;
    private RelativeLayout rlQuizBottom;
    private int mLabelTopMargin;
    private int mLabelLeftMargin;
    private int mTitleTopMargin;
    private int mTitleLeftMargin;
    private Drawable mQuizBottomBackground;

    public QuizContainer(Context context) {
        super(context);
        mContext = context;
    }

    public QuizContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_quiz;
    }

    @Override
    protected void initViews() {
        rlQuizWhole = findViewById(R.id.main_dynamic_list_quiz_whole);
        tvQuizTitle = findViewById(R.id.main_dynamic_list_quiz_title);
        tvJoinCount = findViewById(R.id.main_dynamic_list_join_count);
        tvQuizStart = findViewById(R.id.main_dynamic_list_quiz_start);
        tvQuizStart.setOnClickListener(this);
        ivQuizPic = findViewById(R.id.main_dynamic_list_quiz_pic);
        rlQuizBottom = findViewById(R.id.main_dynamic_rl_quiz_bottom);
        tvQuizLabel = findViewById(R.id.main_dynamic_list_quiz_label);
        // The layout's margins are saved here because the no-picture branch overwrites them;
        // without these values, a view later rebound to a picture quiz would keep the 10dp
        // margins.
        MarginLayoutParams labelParams = (MarginLayoutParams) tvQuizLabel.getLayoutParams();
        mLabelTopMargin = labelParams.topMargin;
        mLabelLeftMargin = labelParams.leftMargin;
        MarginLayoutParams titleParams = (MarginLayoutParams) tvQuizTitle.getLayoutParams();
        mTitleTopMargin = titleParams.topMargin;
        mTitleLeftMargin = titleParams.leftMargin;
        // Kept so the picture branch can put back the background that the no-picture branch sets
        // to null.
        mQuizBottomBackground = rlQuizBottom.getBackground();
    }

    @Override
    public void onAnswerStateChange(long id, int challengeCountChanged) {
        super.onAnswerStateChange(id, challengeCountChanged);
        // Applies only to the bound item with the same id whose sourceTypeDesc is "from_quizzes".
        // The delta is added to the model, so later binds show the same count.
        if (mDetailContent != null && mDetailContent.getId() == id && mDetailContent.sourceTypeDesc.equals("from_quizzes")) {
            mDetailContent.challengeCount += challengeCountChanged;
            tvJoinCount.setText("已挑战" + CountFormatUtil.formatCountCapped(mDetailContent.challengeCount) + "次");
        }
    }

    private ImageView ivQuizPic;

    @Override
    public void onClick(View v) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        if (v == tvQuizStart) {
            // Continues only when checkNetworkAndToast returns false. The answer page is passed to
            // requireLoginThen as a Runnable, and is also opened directly when requireLoginThen
            // returns true.
            if (!NetworkCheckUtil.checkNetworkAndToast() && UserStateManager.requireLoginThen(new Runnable() {
                @Override
                public void run() {
                    FragmentNavigator.startFragmentWithCover(MainPageRegistry.getInstance().getMainPage().newAnswerFragment(mDetailContent.contentId));
                }
            }, 9)) {
                FragmentNavigator.startFragmentWithCover(MainPageRegistry.getInstance().getMainPage().newAnswerFragment(mDetailContent.contentId));
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void updateViewByData() {
        super.updateViewByData();
        // With no picture, the card uses a solid color and fixed 10dp margins for label and title.
        if (ToolUtil.isEmptyCollects(mDetailContent.mPictureNodes)) {
            ivQuizPic.setVisibility(View.GONE);
            rlQuizWhole.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_2d2f37));
            MarginLayoutParams layoutParams = (MarginLayoutParams) tvQuizLabel.getLayoutParams();
            layoutParams.topMargin = BaseUtil.dp2px(mContext, 10);
            layoutParams.leftMargin = BaseUtil.dp2px(mContext, 10);
            tvQuizLabel.setLayoutParams(layoutParams);
            MarginLayoutParams layoutParams1 = (MarginLayoutParams) tvQuizTitle.getLayoutParams();
            layoutParams1.topMargin = BaseUtil.dp2px(mContext, 10);
            layoutParams1.leftMargin = BaseUtil.dp2px(mContext, 10);
            tvQuizTitle.setLayoutParams(layoutParams1);
            rlQuizBottom.setBackground(null);
        } else {
            // The picture branch restores every value the other branch changes: card background,
            // cached margins and bottom background.
            rlQuizWhole.setBackgroundColor(Color.TRANSPARENT);
            MarginLayoutParams labelParams = (MarginLayoutParams) tvQuizLabel.getLayoutParams();
            labelParams.topMargin = mLabelTopMargin;
            labelParams.leftMargin = mLabelLeftMargin;
            tvQuizLabel.setLayoutParams(labelParams);
            MarginLayoutParams titleParams = (MarginLayoutParams) tvQuizTitle.getLayoutParams();
            titleParams.topMargin = mTitleTopMargin;
            titleParams.leftMargin = mTitleLeftMargin;
            tvQuizTitle.setLayoutParams(titleParams);
            rlQuizBottom.setBackground(mQuizBottomBackground);
            ivQuizPic.setVisibility(View.VISIBLE);
            // Only the first picture node is shown.
            PictureNode pictureNode = mDetailContent.mPictureNodes.get(0);
            // The picture spans the screen width minus 30dp at a 16:9 ratio. For example, a 1080px
            // screen at density 3 gives 1080 - 90 = 990 wide and 990 * 9 / 16f = 556.875,
            // truncated to 556 high. The same size is passed to displayImage.
            int maxWidth = BaseUtil.getScreenWidth(getContext()) - BaseUtil.dp2px(getContext(), 30);
            int maxHeight = (int) (maxWidth * 9 / 16f);
            ViewGroup.LayoutParams layoutParams = ivQuizPic.getLayoutParams();
            layoutParams.height = maxHeight;
            layoutParams.width = maxWidth;
            ivQuizPic.setLayoutParams(layoutParams);
            ImageManager.from(mContext)
                    .displayImage(ivQuizPic, pictureNode.originUrl, R.drawable.main_default_pic_placeholder, maxWidth, maxHeight);
        }
        if (mDetailContent != null) {
            GradientDrawable drawable = DrawableUtil.newShapeBuilder()
                    .color(ContextCompat.getColor(mContext, R.color.main_3306eee5))
                    .cornerRadius((float) BaseUtil.dp2px(mContext, 3))
                    .build();
            tvQuizLabel.setBackground(drawable);
            // The indent is the rendered width of the label text plus its horizontal padding and a
            // 6dp gap, so the title's first line starts just after the label chip.
            int leftMargin = (int) (tvQuizLabel.getPaint().measureText("小测验") +
                    tvQuizLabel.getPaddingLeft() + tvQuizLabel.getPaddingRight() + BaseUtil.dp2px(mContext, 6));
            String text = mDetailContent.title;
            SpannableString spannableString = new SpannableString(text);
            // LeadingMarginSpan.Standard(leftMargin, 0) indents only the first line; later lines
            // start at the left edge. The span covers the whole title before emoji are swapped for
            // images.
            spannableString.setSpan(new LeadingMarginSpan.Standard(leftMargin, 0), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvQuizTitle.setText(
                    SeaTextUtil.replaceEmojiWithImages(mContext, spannableString)
            );
            tvQuizLabel.setVisibility(View.VISIBLE);
            tvJoinCount.setText("已挑战" + CountFormatUtil.formatCountCapped(mDetailContent.challengeCount) + "次");
        }
        // Tracking data is bound to the start button on every bind, outside the null check above.
        AutoTraceHelper.bindData(tvQuizStart, "default", mDetailContent);
    }
}
