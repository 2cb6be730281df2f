/*
 * A RelativeLayout-based comment input bar that pairs a text field with bottom panels: an emotion
 * grid pager, record, color, more-actions, hot-word and time-mark panels, plus a stub view that
 * reserves keyboard space. Panels are switched through request flags. A click sets one flag,
 * hideSoftInput hides the keyboard, and doAfterSoftInputHide opens the first requested panel.
 * doAfterSoftInputShow clears every flag and hides all panels. resetEmotionPanelHeight sizes each
 * panel from the same flags, so a flag must be set before the keyboard is hidden. Listeners are
 * wired on attach and removed on detach. The check methods compute mKeyboardOffset from the
 * window's visible display frame for several device families.
 */
package com.ximalaya.ting.android.host.view.other;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.manager.BuildProperties;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.pageindicator.CirclePageIndicator;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.model.play.ImageUrl;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.view.RecordLayout;
import com.ximalaya.ting.android.host.view.layout.FlowLayout;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole UI is built in the constructor. XML attributes are therefore parsed first, and the
 * layout fields exist before any public setter can run.
 */
public class EmotionSelector extends RelativeLayout {
    /**
     * Shared EmotionUtil instance. Its count and icon ids drive the pager pages, and it inserts or
     * deletes emotions when no OnEditContentListener is set.
     */
    protected EmotionUtil mEmotionUtil;

    //dp to px
    public static final int EMOTION_SIZE = 35;
    /**
     * Together with EMOTION_ROW_NUMBER this gives 28 grid cells per page: 27 emotions plus a
     * delete cell in the last position.
     */
    public static final int EMOTION_COL_NUBMER = 7;
    public static final int EMOTION_ROW_NUMBER = 4;
    /**
     * Set by setEditText from its isFullType argument.
     */
    boolean fixHeight = false;
    /**
     * Silence states handled by setInputSilenceState. Any value other than NONE also makes
     * toggleTimeView and setTimeViewStatus return at once.
     */
    public static final int STATE_SILENCE_NONE = 0x00;
    public static final int STATE_SILENCE_SINGLE = 0x01;
    public static final int STATE_SILENCE_ALL = 0x02;

    /**
     * Mutable holder for a title, a panel type and one flag per panel kind (more, emotion, voice,
     * color, hot word, time mark). It has no behavior of its own.
     */
    public static class PanelState {
        public String title;
        public boolean showMorePanel;
        public boolean showEmotion;
        public boolean showVoice;
        public boolean showColor;
        public boolean showHotWord;
        public boolean showTimeMark;
        public int panelType;
    }

    /**
     * Holder for a draft's text and image flags, its type, a public flag, one attachment and an
     * image list. It has no logic of its own.
     */
    public static class Draft {
        public boolean hasText;
        public boolean hasImage;
        public int draftType;
        public boolean isPublic;
        public Attachment attachment;
        public ImageInfo2 imageList;


        public static class Attachment {
            public String path;
            public String mimeType;
            public int length;
        }

        public static class ImageInfo2 {
            public List<ImageUrl> imageUrls;
        }
    }

    /**
     * Shown only when there is text. sendBtnAnimation toggles it and hides btnKeyboradMore when it
     * appears.
     */
    ImageView mSendBtn;
    /**
     * Starts as the field inside the inflated layout, but setEditText can replace it with a field
     * from elsewhere.
     */
    protected EditText mEditText;
    /**
     * 是否显示按住说话
     */
    boolean isVoiceState;
    /**
     * 是否显示表情面板
     */
    boolean isShowEmotionPanel;
    /**
     * 触发点击表情，但还没有隐藏键盘获弹出面板
     */
    boolean requestEmotion;
    /**
     * 触发点击录音，但还没有隐藏键盘获弹出面板
     */
    boolean requestVoice;
    /**
     * 是否显示录音面板
     */
    boolean isShowRecordPanel;
    /**
     * 触发点击换颜色，但还没有隐藏键盘获弹出面板
     */
    boolean requestColor;
    /**
     * 是否显示颜色面板
     */
    boolean isShowColorPanel;

    /**
     * 触发选择热词，但还没有隐藏键盘获弹出面板
     */
    boolean requestHotWord;
    /**
     * 是否显示热词面板
     */
    private boolean isShowHotWord;
    /**
     * 是否显示时间面板
     */
    private boolean isShowTimeMark;
    /**
     * 触发时间戳，但还没有隐藏键盘获弹出面板
     */
    private boolean requestTimeMark;
    /**
     * 是否需要展示emotionPanel
     */
    private boolean mShowEmotionBar = false;
    /**
     * 是否需要展示inputBar
     */
    boolean mShowInput = true;
    /**
     * 是否展示键盘
     */
    boolean isShowKeyBoard = false;
    /**
     * 表情按钮显示的表情
     */
    boolean emotionBtnShowEmotion = true;
    /**
     * 更多操作面板
     */
    boolean requestMorePanel;
    boolean isShowMorePanel;

    /**
     * 输入区域默认最大行
     */
    private int mMaxLines = 5;
    /**
     * 输入字符的最大长度
     */
    int mMaxChars = 2000;
    /**
     * Its selected state follows emotionBtnShowEmotion, and its right margin is recomputed by
     * resetEmotionRightMargin.
     */
    private ImageView mBtnEmotion;
    private ImageView mTalkSelector;
    /**
     * 按住说话
     */
    TextView mBtnTalk;
    /**
     * 禁言发言
     */
    private TextView mBtnSilence;
    /**
     * Recreated on every showRecordPanel call. goneRecordPanel releases it but keeps the
     * reference, and resetRecord later works on that reference.
     */
    RecordLayout mRecordView;
    private ColorLayout mColorView;

    protected CirclePageIndicator mIndicator;
    private PagerAdapter mPagerAdapter;

    public ViewPager mViewPager;

    /**
     * Root returned by inflating the bar layout into this view. Every child lookup in initUI goes
     * through it.
     */
    protected RelativeLayout mContent;
    protected FlowLayout mLayoutHotWord;
    protected ScrollView mScrollHotWordLayoutWrapper;
    private FrameLayout mLayoutRecordContainer;
    private FrameLayout mLayoutColorContainer;

    /**
     * Empty view whose height resetEmotionPanelHeight sets to the stored panel height while the
     * keyboard is up, and to 0 otherwise. showStubPanel makes it visible only when
     * StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR is true.
     */
    private View mLayoutStub;

    /**
     * The context when it is an Activity, otherwise the top activity. It can stay null, and initUI
     * then skips setting the soft input mode. watchKeyBoard attaches the keyboard listener to it.
     */
    private Activity mActivity;

    /**
     * Page views built once by EmotionPagerAdapter and handed to the ViewPager as they are.
     * registerListener and unregisterListener loop over the same list.
     */
    private List<View> mPages = new ArrayList<View>();

    /**
     * 根据内容自动控制发送按钮
     */
    boolean mAutoEnableSendBtn = true;

    private OnSendButtonClickListener mOnSendButtonClickListener;
    EmotionSelector.OnFocusChangeListener mOnFocusChangeListener;
    TextWatcher mOnTextChangeListener;
    InputMethodManager mMethodManager;
    private TextView tvPhoto;

    private OnEditContentListener onEditContentListener;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private long showTime;

    /**
     * Delegates to the two-argument constructor with null attributes.
     */
    public EmotionSelector(Context context) {
        this(context, null);
    }

    @TargetApi(11)
    protected EmotionSelector(Context context, AttributeSet attrs, int defStyle) {
        // parseXML must run before initUI, because initUI reads mShowEmotionBar, mShowInput and
        // mMaxLines. Field initializers such as mWatcher and mEmotionClickListener have already
        // run after the super call, so initUI can use them.
        super(context, attrs, defStyle);
        parseXML(getContext(), attrs);
        mEmotionUtil = EmotionUtil.getInstance();
        initUI();
    }

    public EmotionSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseXML(getContext(), attrs);
        mEmotionUtil = EmotionUtil.getInstance();
        initUI();
    }

    /**
     * Each attribute falls back to the field's current value. A missing attribute therefore keeps
     * the defaults: no emotion bar, input shown, 5 lines, 2000 characters.
     */
    private void parseXML(Context context, AttributeSet attrs) {
        Resources res = context.getResources();
        TypedArray a = res.obtainAttributes(attrs, R.styleable.EmotionSelector);
        mShowEmotionBar = a.getBoolean(
                R.styleable.EmotionSelector_show_emotion_bar,
                mShowEmotionBar);
        mShowInput = a.getBoolean(R.styleable.EmotionSelector_show_input,
                mShowInput);
        mMaxLines = a.getInt(R.styleable.EmotionSelector_max_line, mMaxLines);
        mMaxChars = a.getInt(R.styleable.EmotionSelector_max_char, mMaxChars);
        // recycle hands the TypedArray back to the framework, so it must not be read after this
        // line.
        a.recycle();
    }

    public void setOnEditContentListener(OnEditContentListener onEditContentListener) {
        this.onEditContentListener = onEditContentListener;
    }

    /**
     * Touches a view only when its visibility differs from the requested one. isShowEmotionPanel
     * becomes true for VISIBLE alone, so the INVISIBLE state used by hideEmotionPanel counts as
     * hidden.
     */
    private void setEmotionPanelVisibility(int visibility) {
        if (mViewPager.getVisibility() != visibility) {
            mViewPager.setVisibility(visibility);
        }

        if (mIndicator.getVisibility() != visibility) {
            mIndicator.setVisibility(visibility);
        }
        isShowEmotionPanel = visibility == View.VISIBLE ? true : false;
    }

    /**
     * Builds a new RecordLayout each time and replaces whatever the container held. It then
     * notifies mRecordStateListener and sets isShowRecordPanel. It is reached from
     * doAfterSoftInputHide when requestVoice is set.
     */
    private void showRecordPanel() {
        mRecordView = new RecordLayout(mActivity);
        mLayoutRecordContainer.removeAllViews();
        mLayoutRecordContainer.addView(mRecordView);
        mRecordView.setRecordListener(new RecordLayoutListener(this));

        mLayoutRecordContainer.setVisibility(View.VISIBLE);
        if (mRecordStateListener != null) {
            mRecordStateListener.onEnterRecord();
        }
        isShowRecordPanel = true;
    }

    /**
     * Same pattern as showRecordPanel: a fresh ColorLayout, with a callback bound to this
     * selector, replaces the container contents. No listener is notified here.
     */
    private void showColorPanel() {
        mColorView = new ColorLayout(mActivity);
        mColorView.setCallback(new ColorSelectedCallback(this));
        mLayoutColorContainer.removeAllViews();
        mLayoutColorContainer.addView(mColorView);
        mLayoutColorContainer.setVisibility(View.VISIBLE);
        isShowColorPanel = true;
    }

    /**
     * Uses the current sound's data id as the page id, or 0 when nothing is loaded, and sends a
     * click event through UserTracking.
     */
    final void trackOnColorClicked() {
        PlayableModel currSound = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound();
        long trackId = currSound != null ? currSound.getDataId() : 0L;
        new UserTracking().setSrcModule("评论输入弹层").setSrcPage("track").setSrcPageId(trackId)
                .setItem("button").setItemId("颜色").setId("7364").statIting("event", "trackPageClick");
    }

    /**
     * Public alias that forwards to setKeyboradMorePanelVisibility. showMorePanel and
     * goneMorePanel both go through it.
     */
    public void setMoreActionPanelVisibility(int visibility) {
        setKeyboradMorePanelVisibility(visibility);
    }

    private void showMorePanel() {
        setMoreActionPanelVisibility(VISIBLE);
    }

    private void showStubPanel() {
        if (StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR) {
            mLayoutStub.setVisibility(View.VISIBLE);
        }
    }

    private void goneStubPanel() {
        mLayoutStub.setVisibility(View.GONE);
    }


    /**
     * tvChosedImgs and btnKeyboradMore follow the given visibility only when their listener is
     * set; otherwise they stay GONE. The send button shows only for a visible bar with non-empty
     * text. The margin is reset last because it depends on the final visibility of btnKeyboradMore
     * and mSendBtn.
     */
    private void setInputBarVisibility(int visibility) {
        mEditText.setVisibility(visibility);

        tvChosedImgs.setVisibility(iMultiChoseGroupListener != null ? visibility : View.GONE);
        btnKeyboradMore.setVisibility(iMoreActionListener != null ? visibility : View.GONE);
        sendBtnAnimation(visibility == View.VISIBLE && TextUtils.isEmpty(mEditText.getText()) == false);
        mBtnEmotion.setVisibility(visibility);
        resetEmotionRightMargin();

    }

    /**
     * true means the button offers emotions (panel closed) and marks it selected. showEmotionPanel
     * passes false and hideEmotionPanel passes true.
     */
    public void setEmotionSelectorIcon(boolean off) {
        emotionBtnShowEmotion = off;
        mBtnEmotion.setSelected(off);
    }

    /**
     * Takes the stored height from EmotionUtil and subtracts the height of the view under the
     * pager. Without a stored height (0 or below) it uses the host_emotion_pager_height dimension
     * unchanged. Example: a stored 800 px with a 48 px indicator gives a 752 px pager.
     */
    private int getEmotionPagerHeight() {
        int spHeight = EmotionUtil.getDefaultEmotionHeight(getContext());
        if (spHeight <= 0) {
            spHeight = (int) getResources().getDimension(R.dimen.host_emotion_pager_height);
        } else {
            spHeight = spHeight - getBelowEmotionViewHeight();
        }

        XmLogger2.log((Object) ("EmotionSelector resetEmotionPanelHeight， spHeight: " + spHeight));
        return spHeight;
    }

    protected int getAboveEmotionHeight() {
        return 0;
    }

    /**
     * 表情面板下方视图的高度，计算表情面板高度时需要减去
     */
    protected int getBelowEmotionViewHeight() {
        return (int) getResources().getDimension(R.dimen.host_emotion_indicator_dot_height);
    }

    /**
     * 初始化表情pager
     */
    protected PagerAdapter getEmotionPagerAdapter() {
        // Subclasses may return another adapter; initUI installs whatever this method returns on
        // mViewPager.
        return new EmotionPagerAdapter();
    }


    /**
     * Last value passed to setCurType, which also forwards it to mCommentTimeView.
     */
    private int mCurType;

    /**
     * Builds every page eagerly in its constructor. instantiateItem and destroyItem only add and
     * remove the cached views.
     */
    class EmotionPagerAdapter extends PagerAdapter {
        EmotionPagerAdapter() {

            // Clearing the shared list lets a new adapter replace the pages instead of appending
            // to them.
            mPages.clear();

            // Page count at 27 emotions per page: 60 emotions give 60 % 27 = 6, which is not 0, so
            // 60 / 27 + 1 = 3 pages. Exactly 54 emotions give 2 pages, and 0 emotions give no
            // pages.
            int count = mEmotionUtil.count();
            //每页最后一格为删除按钮
            int pageCount = (count % (EMOTION_ROW_NUMBER * EMOTION_COL_NUBMER - 1)) == 0 ? count
                    / (EMOTION_ROW_NUMBER * EMOTION_COL_NUBMER - 1) : count
                    / (EMOTION_ROW_NUMBER * EMOTION_COL_NUBMER - 1) + 1;

            //表情面板高度
            int emotionheight = getEmotionPagerHeight();
            //左右边距
            int horizontalPadding = BaseUtil.dp2px(getContext(), 10);
            //行间距，上下padding与行间距相同
            int verticleitemSpacing = (emotionheight - BaseUtil.dp2px(getContext(), EMOTION_SIZE) * EMOTION_ROW_NUMBER) / (EMOTION_ROW_NUMBER + 1);
            // Spacing example: a 600 px pager with 105 px icons (35 dp at density 3) gives (600 -
            // 420) / 5 = 36 px between rows, and the same value as top and bottom padding. On a
            // 1080 px screen with 30 px side padding, columns get (1080 - 735 - 60) / 6 = 47 px
            // after integer division.
            int horizontal_space = (BaseUtil.getScreenWidth(getContext()) - BaseUtil.dp2px(getContext(), EMOTION_SIZE) * EMOTION_COL_NUBMER - horizontalPadding * 2) / (EMOTION_COL_NUBMER - 1);

            for (int i = 0; i < pageCount; i++) {
                // 7 * 4 - 1 equals the 27-emotion page size above. Page i therefore covers indexes
                // 27i up to, but not including, 27(i + 1), and the last page's end is clamped to
                // count.
                int start = i * (7 * 4 - 1);
                int end = (i + 1) * (7 * 4 - 1);
                if (end > count) {
                    end = count;
                }

                // Each grid always has 28 cells (see EmotionAdapter), so a short last page shows
                // blank cells before the delete cell.
                GridView gridView = new GridView(getContext());

                gridView.setGravity(Gravity.CENTER);
                gridView.setNumColumns(EMOTION_COL_NUBMER);
                gridView.setVerticalSpacing(verticleitemSpacing);
                gridView.setHorizontalSpacing(horizontal_space);
                gridView.setPadding(horizontalPadding, verticleitemSpacing, horizontalPadding, verticleitemSpacing);
                gridView.setSelector(R.color.host_transparent);
                gridView.setLayoutParams(new AbsListView.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                gridView.setAdapter(new EmotionAdapter(getContext(), start, end));
                // Set here and again in registerListener. A single listener instance serves every
                // page.
                gridView.setOnItemClickListener(mEmotionClickListener);

                mPages.add(gridView);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the cached page without discarding it, so instantiateItem can add the same
            // view back later.
            container.removeView(mPages.get(position));
        }

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cached view is added directly, so it must already be out of any earlier
            // container; destroyItem takes care of that.
            View view = mPages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Maps a fixed 28-cell grid onto the emotion range from emotionStart up to, but not including,
     * emotionEnd.
     */
    public static class EmotionAdapter extends BaseAdapter {
        private Context context;
        private int emotionStart;
        private int emotionEnd;

        public EmotionAdapter(Context context, int emotionStart, int emotionEnd) {
            this.context = context;
            this.emotionStart = emotionStart;
            this.emotionEnd = emotionEnd;
        }

        @Override
        public int getCount() {
            //每页固定格数，最后一格为删除按钮
            return EMOTION_COL_NUBMER * EMOTION_ROW_NUMBER;
        }

        /**
         * Number of real emotions on this page: 27 for a full page, the remainder for the last
         * one.
         */
        int getEmotionCount() {
            return emotionEnd - emotionStart;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ImageView imageview;
            // Cells are recycled. A new 35 dp square ImageView is built only when the grid offers
            // no convertView.
            if (convertView == null) {
                imageview = new ImageView(context);
                imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageview.setLayoutParams(new AbsListView.LayoutParams(
                        BaseUtil.dp2px(context, EMOTION_SIZE),
                        BaseUtil.dp2px(context, EMOTION_SIZE)));
                v = imageview;
            } else {
                imageview = (ImageView) convertView;
                v = convertView;
            }

            // Example for a last page holding 6 emotions: positions 0 to 5 show icons at
            // emotionStart + position, and 6 to 26 are cleared so a recycled cell shows nothing.
            // Position 27 shows the delete drawable. On a full page, position 27 is also the
            // delete cell, since 27 is not below a count of 27.
            if (position < getEmotionCount()) {
                imageview.setImageResource(EmotionUtil.getInstance().getIconResIdAt(toEmotionIndex(position)));
            } else {
                if (position == getCount() - 1) {
                    imageview.setImageResource(R.drawable.host_delete_selector);
                } else {
                    imageview.setImageDrawable(null);
                }
            }

            return v;
        }

        int toEmotionIndex(int position) {
            return emotionStart + position;
        }
    }

    /**
     * Runs on each attach. The optional buttons (mIvVoice, mIvColor, the time mark text) are wired
     * only if their setters ran before attachment. Each click listener holds this selector, and
     * each wired view is also bound through AutoTraceHelper with an empty object.
     */
    protected void registerListener() {
        for (int i = 0; mPages != null && i < mPages.size(); i++) {
            GridView gridView = ((GridView) mPages.get(i));
            if (gridView != null) {
                gridView.setOnItemClickListener(mEmotionClickListener);
            }
        }

        //表情
        mBtnEmotion.setOnClickListener(new EmotionToggleClickListener(EmotionSelector.this));
        AutoTraceHelper.bindData((View) mBtnEmotion, (Object) "");

        //按住说话 or 键盘
        mTalkSelector.setOnClickListener(new EmotionSelectorClickListener(this));
        AutoTraceHelper.bindData((View) mTalkSelector, (Object) "");

        //录音
        if (mIvVoice != null) {
            mIvVoice.setOnClickListener(new VoiceToggleClickListener(this));
            AutoTraceHelper.bindData((View) mIvVoice, (Object) "");
        }

        if (mIvColor != null) {
            mIvColor.setOnClickListener(new ColorToggleClickListener(this));
            AutoTraceHelper.bindData((View) mIvColor, (Object) "");
        }

        if (mCommentTimeMarkView != null && mCommentTimeMarkView.getTvTime() != null) {
            // Tapping the time text toggles the time mark panel. The toggle does nothing while a
            // silence state is set.
            mCommentTimeMarkView.getTvTime().setOnClickListener((view) -> {
                toggleTimeView();
            });
            AutoTraceHelper.bindData((View) mCommentTimeMarkView.getTvTime(), (Object) "");
        }

        //按住说话
        mBtnTalk.setOnTouchListener(new TalkTouchListener(this));

        // The forwarder holds this selector, whose mOnFocusChangeListener is set through
        // setOnInputBoxFocusChangeListener.
        mEditText.setOnFocusChangeListener(new FocusChangeForwarder(this));

        // mWatcher is added on each attach and removed in unregisterListener, so an attach/detach
        // cycle does not stack watchers.
        mEditText.addTextChangedListener(mWatcher);

        mEditText.setOnClickListener(new SoftInputShowClickListener(this));

        AutoTraceHelper.bindData((View) mEditText, (Object) "");

        //发送按钮
        mSendBtn.setOnClickListener(new EmotionSendClickListener(this));
        AutoTraceHelper.bindData((View) mSendBtn, (Object) "");

        tvChosedImgs.setOnClickListener(new ChosenImgClickListener(this));

        AutoTraceHelper.bindData((View) tvChosedImgs, (Object) "");

        btnKeyboradMore.setOnClickListener(new MorePanelToggleClickListener(this));
        AutoTraceHelper.bindData(btnKeyboradMore, (Object) "");

        btnChoosePic.setOnClickListener(new ChooseImageClickListener(this));
        AutoTraceHelper.bindData(btnChoosePic, (Object) "");

        btnPhoto.setOnClickListener(new PhotoClickListener(this));
        AutoTraceHelper.bindData(btnPhoto, (Object) "");

        btnTopic.setOnClickListener(new TopicClickListener(this));
        AutoTraceHelper.bindData(btnTopic, (Object) "");

        mContent.setOnClickListener(new EmptyClickListener(this));
        AutoTraceHelper.bindData((View) mContent, (Object) "");

    }

    /**
     * Goes to onEditContentListener when one is set. Otherwise EmotionUtil deletes the emotion
     * before the cursor of the given field.
     */
    final void deleteEmotion(EditText editText) {
        if (onEditContentListener != null) {
            onEditContentListener.remove();
        } else {
            mEmotionUtil.deleteEmotionBeforeCursor(editText);
        }
    }

    /**
     * Same routing as deleteEmotion: the listener receives the key and drawable, or EmotionUtil
     * inserts them into the given field.
     */
    final void insertEmotion(EditText editText, String key, Drawable drawable) {
        if (onEditContentListener != null) {
            onEditContentListener.insert(key, drawable);
        } else {
            mEmotionUtil.insertEmotion(editText, key, drawable);
        }
    }

    /**
     * Returns early when the send button's visibility already matches the request, so repeated
     * calls do not replay the animation. Showing zooms the button in, makes it visible and hides
     * btnKeyboradMore.
     */
    final void sendBtnAnimation(boolean onlySend) {
        if ((mSendBtn.getVisibility() == View.VISIBLE) == onlySend) {
            return;
        }
        if (onlySend) {
            mSendBtn.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.host_zoom));
            mSendBtn.setVisibility(View.VISIBLE);
            if (btnKeyboradMore != null) {
                btnKeyboradMore.setVisibility(View.GONE);
            }
        } else {
            // The hide path only starts the zoom-out animation and attaches a listener bound to
            // this selector. The send button's visibility is not changed in this method.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.host_zoom_out);
            animation.setAnimationListener(new SendBtnAnimationListener(this));
            mSendBtn.startAnimation(animation);
        }
    }

    /**
     * Passes the live editable text, not a copy, and does nothing when no send listener is set.
     */
    final void onSend(View sendBtn) {
        if (mOnSendButtonClickListener != null) {
            mOnSendButtonClickListener.onClick(sendBtn, mEditText.getEditableText());
        }
    }

    /**
     * Clears grid item clicks, the emotion and send button listeners, focus and key listeners and
     * the text watcher. It also drops the three external callbacks, so after a re-attach they stay
     * null until set again. It ends by stopping keyboard watching.
     */
    public void unregisterListener() {
        for (int i = 0; i < mPages.size(); i++) {
            ((GridView) mPages.get(i)).setOnItemClickListener(null);
        }
        mBtnEmotion.setOnClickListener(null);
        mSendBtn.setOnClickListener(null);
        AutoTraceHelper.bindData((View) mBtnEmotion, (Object) "");
        AutoTraceHelper.bindData((View) mSendBtn, (Object) "");
        mEditText.setOnFocusChangeListener(null);
        if (mWatcher != null)
            mEditText.removeTextChangedListener(mWatcher);
        mEditText.setOnKeyListener(null);

        mOnSendButtonClickListener = null;
        mOnFocusChangeListener = null;
        mOnTextChangeListener = null;
        cancleWatch();
    }

    /**
     * Initialized before the constructor body runs, so registerListener and unregisterListener
     * find it in place.
     */
    private TextWatcher mWatcher = new EmotionTextWatcher(this);

    /**
     * Shared by every emotion page. It exists before initUI because field initializers run ahead
     * of the constructor body.
     */
    protected AdapterView.OnItemClickListener mEmotionClickListener = new EmotionItemClickListener(this);

    /**
     * Finds the activity, sets its soft input mode and inflates the bar. It then looks up every
     * child view, builds the emotion pages, applies the XML-driven visibility and caches screen
     * metrics for the keyboard checks.
     */
    protected void initUI() {
        if (getContext() instanceof Activity) {
            mActivity = (Activity) getContext();
        } else {
            mActivity = BaseApplication.getTopActivity();
        }

        if (mActivity != null) {
            // ALWAYS_HIDDEN keeps the keyboard from opening on its own when the window gains
            // focus. ADJUST_RESIZE makes the window shrink rather than pan when the keyboard
            // opens.
            mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        mMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        inflateLayout();
        mBtnEmotion = (ImageView) mContent.findViewById(R.id.select_expression);
        mEditText = (EditText) mContent.findViewById(R.id.comment_body);
        // In dark mode the field gets light text and gray hint colors.
        if (BaseFragmentActivity.sIsDarkMode) {
            mEditText.setTextColor(0xffcfcfcf);
            mEditText.setHintTextColor(Color.GRAY);
        }
        mBtnTalk = (TextView) mContent.findViewById(R.id.btn_talk);
        mBtnSilence = (TextView) mContent.findViewById(R.id.btn_silence);
        mSendBtn = (ImageView) mContent.findViewById(R.id.send_comment);
        btnKeyboradMore = mContent.findViewById(R.id.keyboard_more);
        tvChosedImgs = mContent.findViewById(R.id.tv_chosed_imgs);
        mViewPager = (ViewPager) mContent.findViewById(R.id.expression_selector);
        mLayoutHotWord = (FlowLayout) mContent.findViewById(R.id.layout_hot_word);
        mScrollHotWordLayoutWrapper = mContent.findViewById(R.id.scroll_hot_word_layout_wrapper);
        mLayoutRecordContainer = mContent.findViewById(R.id.fl_record_container);
        mLayoutColorContainer = mContent.findViewById(R.id.fl_color_container);
        mLayoutStub = mContent.findViewById(R.id.host_v_stub);
        mTalkSelector = (ImageView) mContent.findViewById(R.id.select_talk);
        mIndicator = (CirclePageIndicator) mContent.findViewById(R.id.indicator_dot);
        btnChoosePic = mContent.findViewById(R.id.iv_choose_pic);
        btnPhoto = mContent.findViewById(R.id.iv_photo);
        btnTopic = mContent.findViewById(R.id.iv_topic);

        mCommentTimeView = (CommentTimeView) mContent.findViewById(R.id.host_v_comment_time);
        mVHotWordDivider = mContent.findViewById(R.id.view_hot_word_divider);

        mEditText.setMaxLines(mMaxLines);
        mEditText.setHint("");
        mPagerAdapter = getEmotionPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(mViewPager);

        // Initial panel state from XML. With the emotion bar on, the pager shows and the button is
        // set to false, meaning it no longer offers emotions.
        setEmotionPanelVisibility(mShowEmotionBar ? VISIBLE : GONE);
        setEmotionSelectorIcon(!mShowEmotionBar);
        setInputBarVisibility(mShowInput ? VISIBLE : GONE);
        // iMoreActionListener and mTalkListener are still null during construction, so
        // btnKeyboradMore and mTalkSelector start GONE. setMoreActionListener and setTalkListener
        // reveal them later.
        btnKeyboradMore.setVisibility(iMoreActionListener != null && TextUtils.isEmpty(mEditText.getText()) ?
                View.VISIBLE : View.GONE);
        mTalkSelector.setVisibility(mTalkListener == null ? GONE : VISIBLE);
        // Cached sizes for the keyboard checks. mMinKeyboardHeight is a fifth of the screen
        // height, for example 468 px on a 2340 px screen. mBottomChangeHeight is the navigation
        // bar height when that exceeds 100, otherwise 100.
        mStatusBarHeight = BaseUtil.getStatusBarHeight(getContext());
        mNavigationBarHeight = BaseUtil.getNavigationBarHeight(getContext());
        mMinKeyboardHeight = BaseUtil.getScreenHeight(getContext()) / 5;
        mBottomChangeHeight = mNavigationBarHeight > 100 ? mNavigationBarHeight : 100;
    }

    protected void inflateLayout() {
        // Inflating with this view as root returns the root itself. The cast holds because this
        // class extends RelativeLayout.
        mContent = (RelativeLayout) View.inflate(this.getContext(), R.layout.host_emotion_selector_bar, this);
    }

    /**
     * 获取发送评论时间
     */
    public int getCommentTime() {
        // Returns 0 in this class.
        return 0;
    }

    public void setCurType(int curType) {
        mCurType = curType;
        mCommentTimeView.setCurType(mCurType);
    }

    /**
     * 当前的编辑文本框
     *
     * @param editText   编辑文本框
     * @param isFullType 是否是全屏状态
     */
    public void setEditText(EditText editText, boolean isFullType) {
        // A null argument leaves the current field in place. Listeners are attached in
        // registerListener on attach, so only a field set before attachment receives them.
        if (editText == null) {
            return;
        }

        mEditText = editText;
        fixHeight = isFullType;
    }

    public void setHint(String hint) {
        if (mEditText != null && hint != null) {
            mEditText.setHint(hint);
        }
    }

    /**
     * 当前的表情按键
     *
     * @param btnEmotion 表情按键
     */
    public void setEmotionButton(ImageView btnEmotion) {
        // Replaces the button used for margins and the selected icon. As with setEditText, the
        // click listener is wired only at the next attach.
        if (btnEmotion == null) {
            return;
        }
        this.mBtnEmotion = btnEmotion;
    }

    private ImageView mIvVoice;

    /**
     * 当前的录入切换按键
     *
     * @param btnVoice 录入切换按键
     */
    public void setVoiceButton(ImageView btnVoice) {
        // mIvVoice is wired only if it is non-null when registerListener runs, so call this before
        // the selector is attached.
        if (btnVoice == null) {
            return;
        }
        this.mIvVoice = btnVoice;
    }

    ImageView mIvColor;

    /**
     * 当前的颜色切换按键
     *
     * @param btnColor 颜色切换按键
     */
    public void setColorButton(ImageView btnColor) {
        if (btnColor == null) {
            return;
        }
        this.mIvColor = btnColor;
    }

    private CommentTimeMarkView mCommentTimeMarkView;
    ITalkListener mTalkListener;
    IInputTalkListener mInputTalkListener;

    /**
     * 当前的时间戳按键
     *
     * @param commentTimeMarkView 时间戳按键
     */
    public void setTimeMarkView(CommentTimeMarkView commentTimeMarkView) {
        // Same rule as setVoiceButton: the time text gets its click listener only at the next
        // attach.
        if (commentTimeMarkView == null) {
            return;
        }
        this.mCommentTimeMarkView = commentTimeMarkView;
    }

    View btnKeyboradMore;
    private View btnChoosePic;
    private View btnPhoto;
    private View btnTopic;
    private CommentTimeView mCommentTimeView;
    protected View mVHotWordDivider;

    /**
     * Returns early when layout_more_panel already has the requested visibility, leaving
     * isShowMorePanel untouched. Opening while the keyboard is up first calls hideSoftInput, whose
     * doAfterSoftInputHide hides all panels before this method shows the more panel. The topic
     * entry shows only in group chat.
     */
    public void setKeyboradMorePanelVisibility(int visibility) {
        if (findViewById(R.id.layout_more_panel).getVisibility() == visibility) {
            return;
        }

        if (isShowKeyBoard && visibility == View.VISIBLE) {
            hideSoftInput();
        }

        btnChoosePic.setVisibility(visibility);
        btnPhoto.setVisibility(visibility);
        findViewById(R.id.layout_more_panel).setVisibility(visibility);
        findViewById(R.id.tv_choose_pic).setVisibility(visibility);
        findViewById(R.id.tv_photo).setVisibility(visibility);

        if (mIsGroupChat) {
            btnTopic.setVisibility(visibility);
            findViewById(R.id.tv_topic).setVisibility(visibility);
        } else {
            btnTopic.setVisibility(View.GONE);
            findViewById(R.id.tv_topic).setVisibility(View.GONE);
        }

        if (visibility == View.VISIBLE) {
            isShowMorePanel = true;
        } else {
            isShowMorePanel = false;
        }
    }

    /**
     * 设置更多操作的回调监听
     *
     * @param iMoreActionListener 更多操作回调监听
     */
    public void setMoreActionListener(IMoreActionListener iMoreActionListener) {
        // Shows the more button only when the text is empty, or when no field exists yet, and then
        // resets the emotion margin. Passing null does not hide the button.
        this.iMoreActionListener = iMoreActionListener;
        if (this.iMoreActionListener != null) {
            if (btnKeyboradMore != null && (mEditText == null || TextUtils.isEmpty(mEditText.getText()))) {
                btnKeyboradMore.setVisibility(VISIBLE);
                resetEmotionRightMargin();
            }
        }
    }

    public void setMultiChoseGroupListener(IMultiChoseGroupListener iMultiChoseGroupListener) {
        this.iMultiChoseGroupListener = iMultiChoseGroupListener;
        setMultiChoseButton();
    }

    ImageView tvChosedImgs;
    private boolean mIsGroupChat = false;
    IMultiChoseGroupListener iMultiChoseGroupListener;
    IMoreActionListener iMoreActionListener;

    /**
     * Adds 25 dp to the field's current right padding when a listener is set, which leaves room
     * for the chosen-images icon. For example, 12 dp of padding becomes 37 dp.
     */
    private void setMultiChoseButton() {
        if (tvChosedImgs == null) {
            return;
        }
        tvChosedImgs.setVisibility(iMultiChoseGroupListener != null ? View.VISIBLE : View.GONE);

        int padding = mEditText.getPaddingRight();
        if (iMultiChoseGroupListener != null) {
            padding += BaseUtil.dp2px(getContext(), 25.0f);
        }
        mEditText.setPadding(mEditText.getPaddingLeft(), mEditText.getPaddingTop(), padding, mEditText.getPaddingBottom());

    }

    /**
     * No effect without a multi-choose listener. A count of 0 or below shows the normal icon; any
     * positive count shows the pressed icon.
     */
    public void setGroupChoseState(int chosenCount) {
        if (iMultiChoseGroupListener != null) {
            if (chosenCount <= 0) {
                tvChosedImgs.setImageResource(R.drawable.host_ic_chosed_imgs);
            } else {
                tvChosedImgs.setImageResource(R.drawable.host_ic_chosed_imgs_press);
            }
        }
    }

    /**
     * Chooses the action from this view's own visibility: a visible selector opens the keyboard,
     * any other state hides it.
     */
    public void toggleSoftInput() {
        if (getVisibility() == VISIBLE) {
            showSoftInput();
        } else {
            hideSoftInput();
        }
    }

    /**
     * 清除标记请求键盘状态
     */
    public void clearFlags() {
        // Clears only the request flags. The isShow flags keep describing what is on screen.
        requestEmotion = false;
        requestVoice = false;
        requestColor = false;
        requestMorePanel = false;
        requestHotWord = false;
        requestTimeMark = false;
    }

    /**
     * Only sets the flag. The panel opens the next time the keyboard is hidden, through
     * doAfterSoftInputHide.
     */
    public void requestEmotion() {
        requestEmotion = true;
    }

    private void requestVoice() {
        requestVoice = true;
    }

    private void requestColor() {
        requestColor = true;
    }

    public void requestMorePanel() {
        requestMorePanel = true;
    }

    /**
     * With the keyboard up, hiding it lets doAfterSoftInputHide open the hot word panel. Otherwise
     * the panel opens directly, and its resize(true) sees requestHotWord, so the panel gets a
     * height.
     */
    public void requestHotWord() {
        requestHotWord = true;
        if (isShowKeyBoard) {
            hideSoftInput();
        } else {
            hideAllLayout();
            showHotWordPanel();
        }
    }

    /**
     * 收起键盘及所有面板
     *
     * @return 收起前是否有键盘或面板在显示
     */
    public boolean hide() {
        // Reports whether the keyboard or any panel (emotion, more, color, record, hot word, time
        // mark) was showing before the call.
        boolean isShowing = isShowKeyBoard || isShowEmotionPanel || isShowMorePanel || isShowColorPanel
                || isShowRecordPanel || isShowHotWord || isShowTimeMark;
        // Flags are cleared before the keyboard is hidden, so doAfterSoftInputHide opens no panel
        // and every request-sized panel gets height 0.
        clearFlags();
        hideSoftInput();
        return isShowing;
    }

    /**
     * 重置按住说话中正在录音的标志
     */
    public void resetRecord() {
        // Acts only when a record view has been created. The follow-up runnable bound to this
        // selector is posted on the main handler 250 ms later.
        if (mRecordView != null) {
            mRecordView.resetState();
            ThreadUtil.getMainHandler().postDelayed(new StartRecordRunnable(this), 250);
        }
    }

    /**
     * 开始键盘监听
     */
    public void watchKeyBoard() {
        // Reuses one SoftKeyBoardListener and attaches it to mActivity on each call. showSoftInput
        // and onResume both call this method.
        if (softKeyBoardListener == null) {
            softKeyBoardListener = new SoftKeyBoardListener();
        }
        softKeyBoardListener.attach(mActivity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    /**
     * 关闭键盘监听
     */
    public void cancleWatch() {
        //取消键盘监听
        XmLogger2.log((Object) "EmotionSelector cancleWatch");
        if (softKeyBoardListener != null) {
            softKeyBoardListener.detach();
        }
    }

    /**
     * Order matters. Flags are cleared first, so the later resize gives height 0 to every
     * request-sized panel and the stored height to the stub only. hideAllLayout also hides the
     * stub, so showStubPanel must come after it. toggle then reports the keyboard as shown with no
     * pending request.
     */
    protected void doAfterSoftInputShow() {
        clearFlags(); // 当输入法弹出，清除所有请求
        isShowKeyBoard = true;
        hideAllLayout();
        showStubPanel();
        resize(true);
        toggle();
    }

    public void hideSoftInput() {
        // State is updated right after asking the input method to hide, without waiting for the
        // keyboard to close, so a requested panel opens in the same call.
        mMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        doAfterSoftInputHide();
    }

    /**
     * On Oppo systems and on models starting with MIX, the nav checks first refresh
     * mKeyboardOffset. The keyboard request itself is posted 100 ms later through a runnable bound
     * to this selector, while doAfterSoftInputShow updates flags and panels at once.
     */
    public void showSoftInput() {
        if (BuildProperties.isOppoOs()) {
            checkOppoNavBarState();
        } else if (isMix2S()) {
            checkMix2SNavState();
        }
        if (mEditText.isEnabled()) {
            mEditText.requestFocus();
        }
        // 始终显示输入法
        mGlobalBottom = 0;
        postDelayed(new ShowSoftInputRunnable2(this), 100);
        watchKeyBoard();
        doAfterSoftInputShow();
    }

    /**
     * 先展示输入法，再展示时间面板
     */
    public void showTimeViewAfterShowSoft() {
        // Unlike showSoftInput, this posts no keyboard request. doAfterSoftInputShow hides the
        // time mark, so setTimeViewStatus(true) then sets requestTimeMark and hides the keyboard,
        // ending with the time mark panel open.
        if (BuildProperties.isOppoOs()) {
            checkOppoNavBarState();
        } else if (isMix2S()) {
            checkMix2SNavState();
        }
        if (mEditText.isEnabled()) {
            mEditText.requestFocus();
        }
        // 始终显示输入法
        mGlobalBottom = 0;
        watchKeyBoard();
        doAfterSoftInputShow();
        setTimeViewStatus(true);
    }

    private ViewGroup mParent;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Listeners are registered on every attach, so the views and setters applied before
        // attaching are the ones that get wired.
        registerListener();

        // The parent is kept for onInterceptTouchEvent and cleared on detach.
        mParent = (ViewGroup) getParent();
    }

    @Override
    protected void onDetachedFromWindow() {
        mParent = null;
        unregisterListener();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Asks the parent not to intercept from down through move and releases the request on up
        // or cancel, so a scrolling parent cannot take over a gesture inside the bar. The super
        // call still decides interception for this view.
        if (mParent != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mParent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mParent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    mParent.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mParent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops keyboard watching, drops focus, resets the talk button's text and background, and
     * leaves voice input mode.
     */
    public void onPause() {
        cancleWatch();
        mEditText.clearFocus();
        mBtnTalk.setText(R.string.host_press_talk);
        LocalImageUtil.setBackgroundDrawable(mBtnTalk,
                LocalImageUtil.getDrawable(getContext(), R.drawable.host_bg_voice_input));
        setVoiceInputState(false);
    }

    public void onResume() {
        watchKeyBoard();
        if (mEditText.isEnabled()) {
            // Focus is requested 300 ms later through a runnable bound to this selector, and only
            // when the field is enabled.
            mEditText.postDelayed(new FocusInputRunnable(this), 300);
        }

        // While voice input is on, the buttons are left alone. Otherwise non-empty text shows send
        // and hides more; empty text hides send and shows more only when a more-action listener is
        // set.
        if (!isVoiceState) {
            boolean empty = TextUtils.isEmpty(mEditText.getText());
            if (!empty) {
                if (mShowInput) {
                    mSendBtn.setVisibility(View.VISIBLE);
                    if (btnKeyboradMore != null) {
                        btnKeyboradMore.setVisibility(View.GONE);
                    }
                    resetEmotionRightMargin();
                }
            } else {
                if (mShowInput) {
                    mSendBtn.setVisibility(View.GONE);
                    if (btnKeyboradMore != null) {
                        btnKeyboradMore.setVisibility(iMoreActionListener != null && TextUtils.isEmpty(mEditText.getText()) ?
                                View.VISIBLE : View.GONE);
                        resetEmotionRightMargin();
                    }
                }
            }
        }
        // checkState refreshes mKeyboardOffset from the current display frame.
        checkState();
    }


    /**
     * 隐藏更多操作面板
     */
    private void goneMorePanel() {
        setMoreActionPanelVisibility(GONE);
    }

    /**
     * 隐藏录制语音面板
     */
    public void goneRecordPanel() {
        // Called from every hideAllLayout, so mRecordStateListener receives onQuitRecord on each
        // keyboard show or hide, not only when the record panel was open.
        if (mRecordView != null) {
            mRecordView.release();
        }
        mLayoutRecordContainer.setVisibility(View.GONE);

        if (mRecordStateListener != null) {
            mRecordStateListener.onQuitRecord();
        }
        isShowRecordPanel = false;
    }

    /**
     * 隐藏颜色面板
     */
    public void goneColorPanel() {
        mLayoutColorContainer.setVisibility(View.GONE);
        isShowColorPanel = false;
    }

    public void goneEmotionPanel() {
        setEmotionPanelVisibility(GONE);
    }

    public void showEmotionPanel() {
        showEmotionPanel(false);
    }

    public void showEmotionPanel(boolean showInputMode) {
        // requestEmotion is set before resize, so resetEmotionPanelHeight gives the pager its
        // computed height instead of 0.
        requestEmotion = true;

        setEmotionSelectorIcon(false);
        setEmotionPanelVisibility(VISIBLE);
        if (showInputMode && mEditText.isEnabled()) {
            mEditText.requestFocus();
        }
        resize(true);
    }

    /**
     * 展示热词面板
     */
    public void showHotWordPanel() {
        // resize(true) gives the wrapper a height only while requestHotWord is set. Callers set
        // the flag before calling this method.
        mScrollHotWordLayoutWrapper.setVisibility(VISIBLE);
        isShowHotWord = true;
        resize(true);
    }

    /**
     * 隐藏热词面板
     */
    public void hideHotWordPanel() {
        mScrollHotWordLayoutWrapper.setVisibility(GONE);
        isShowHotWord = false;
    }

    /**
     * 隐藏表情面板
     */
    public void hideEmotionPanel() {
        hideEmotionPanel(false);
    }

    /**
     * 隐藏所有的面板
     */
    public void hideAllLayout() {
        // Also hides the stub and the time mark. hideTimeMark can resume playback that was paused
        // for the time panel.
        goneEmotionPanel();
        goneRecordPanel();
        goneColorPanel();
        goneMorePanel();
        goneStubPanel();
        hideHotWordPanel();
        hideTimeMark();
    }

    public void hideEmotionPanel(boolean clearFocus) {
        setEmotionSelectorIcon(true);

        // INVISIBLE keeps the pager's space in the layout when the status bar color can change;
        // GONE frees that space.
        setEmotionPanelVisibility(StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR ? View.INVISIBLE : View.GONE);

        if (clearFocus) {
            mEditText.clearFocus();
        }
    }

    public boolean isContentPanelShow() {
        // The hot word check uses isShown, which also requires every ancestor to be visible, while
        // the other panels only check their own visibility. The more panel is not counted.
        return mViewPager.getVisibility() == VISIBLE || mLayoutColorContainer.getVisibility() == VISIBLE
                || mLayoutRecordContainer.getVisibility() == VISIBLE || mLayoutHotWord.isShown();
    }

    /**
     * Resizes from the request flags while the keyboard counts as hidden, then hides everything.
     * It opens one panel in fixed priority: emotion, voice, color, more, hot word, time mark. If
     * both requestEmotion and requestVoice are set, only the emotion panel opens.
     */
    final void doAfterSoftInputHide() {
        isShowKeyBoard = false;
        resize(false);
        hideAllLayout();
        if (requestEmotion) {
            showEmotionPanel();
        } else if (requestVoice) {
            showRecordPanel();
        } else if (requestColor) {
            showColorPanel();
        } else if (requestMorePanel) {
            showMorePanel();
        } else if (requestHotWord) {
            showHotWordPanel();
        } else if (requestTimeMark) {
            showTimeMark();
        }
        // Keyboard watching stops once the keyboard is hidden; showSoftInput and onResume start it
        // again.
        cancleWatch();
        toggle();
        /**
         * 点击切换表情键盘等，此时需要恢复播放状态
         */
        restorePlayStatus();
        // Only requestTimeMark is cleared here. The other flags stay set until the next
        // clearFlags, so toggle and resetEmotionPanelHeight still see the opened panel as
        // requested.
        requestTimeMark = false;
    }

    /**
     * 根据键盘状态调整窗口输入模式及各面板高度
     */
    private void resize(boolean isKeyboardShow) {
        // Returns without resizing when there is no top activity.
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity == null) {
            return;
        }
        Window window = topActivity.getWindow();
        int spHeight = EmotionUtil.getDefaultEmotionHeight(getContext());
        XmLogger2.log((Object) ("EmotionSelector resize， spHeight: " + spHeight + " isKeyboardShow:" + isKeyboardShow));
        // The soft input mode is reapplied only when showing with a stored height. Both branches
        // then size the panels and make a GONE selector visible.
        if (isKeyboardShow && spHeight > 0) {
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            resetEmotionPanelHeight(true);
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
        } else {
            resetEmotionPanelHeight(false);
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
        }
    }

    private void toggle() {
        if (keyboardListener != null) {
            // IKeyboardListener2 also learns whether any panel was requested. IKeyboardListener3
            // has no branch here and receives the one-argument call unless it also implements
            // IKeyboardListener2.
            if (keyboardListener instanceof IKeyboardListener2) {
                ((IKeyboardListener2) keyboardListener).toggle(isShowKeyBoard, requestEmotion || requestVoice || requestColor ||
                        requestMorePanel || requestHotWord || requestTimeMark);
            } else {
                keyboardListener.toggle(isShowKeyBoard);
            }
        }
    }

    public boolean isIsGroupChat() {
        return mIsGroupChat;
    }

    public boolean isShowKeyBoard() {
        return isShowKeyBoard;
    }

    public boolean isShowTimeMark() {
        return isShowTimeMark;
    }

    public void setIsGroupChat(boolean isGroupChat) {
        this.mIsGroupChat = isGroupChat;
    }

    public void setOnInputBoxFocusChangeListener(EmotionSelector.OnFocusChangeListener listener) {
        this.mOnFocusChangeListener = listener;
    }

    public void setOnSendButtonClickListener(OnSendButtonClickListener listener) {
        this.mOnSendButtonClickListener = listener;
    }

    public void setOnEmotionTextChange(TextWatcher listener) {
        this.mOnTextChangeListener = listener;
    }

    public interface OnFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    public interface OnSendButtonClickListener {
        void onClick(View v, CharSequence content);
    }

    public int getMoreActionPanelStatus() {
        return findViewById(R.id.layout_more_panel).getVisibility();
    }

    public int getEmotionPanelStatus() {
        return mViewPager.getVisibility();
    }

    /**
     * 切换成语音输入状态
     */
    public void setVoiceInputState(boolean on) {
        // No effect without a talk listener. The field goes INVISIBLE rather than GONE, so it
        // still takes its layout space while the talk button shows.
        if (mTalkListener == null) {
            return;
        }
        mTalkSelector.setImageResource(on ? R.drawable.host_abc_btn_keyboard : R.drawable.host_abc_btn_talk);
        mEditText.setVisibility(on ? View.INVISIBLE : View.VISIBLE);
        mBtnTalk.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    public void setAutoEnableSend(boolean auto) {
        mAutoEnableSendBtn = auto;
    }

    public void setSendBtnBackgroundRes(int resId) {
        mSendBtn.setImageResource(resId);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public interface ITalkListener {
        void pressTalk();

        void moveTalk(float y);

        void looseTalk(float y);
    }

    public interface CheckPermissionCallback {
        void hasPermission();

        void reject();
    }

    public interface IInputTalkListener {
        void onTalkSelectorClicked(CheckPermissionCallback callback);

    }

    public void setTalkListener(ITalkListener talkListener) {
        mTalkListener = talkListener;
        // Passing null leaves the selector's visibility as it was; a non-null listener makes it
        // visible.
        if (mTalkListener != null && mBtnTalk != null) {
            mTalkSelector.setVisibility(mTalkListener == null ? GONE : VISIBLE);
        }
    }

    public void setTalkSelectorListener(@NonNull IInputTalkListener talkListener) {
        mInputTalkListener = talkListener;
    }

    public void setText(CharSequence chars) {
        // Focus comes before setText, so the cursor move that follows applies to a focused field.
        if (mEditText.isEnabled()) {
            mEditText.requestFocus();
        }
        mEditText.setText(chars);
        mEditText.setSelection(mEditText.getEditableText().length());// 光标移到末尾
    }

    private IKeyboardListener keyboardListener;

    public void setKeyboardListener(IKeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public interface IKeyboardListener {
        void toggle(boolean isShowKeyboard);
    }

    public interface IKeyboardListener2 extends IKeyboardListener {
        void toggle(boolean isShowKeyboard, boolean isShowStub);
    }

    public interface IKeyboardListener3 extends IKeyboardListener {
        void toggle(boolean isShowKeyboard, boolean isShowStub, boolean showLoginTime);
    }

    /**
     * 重置表情的右margin
     */
    final void resetEmotionRightMargin() {
        // 60 dp when the more button or the send button is not GONE, otherwise 10 dp. For example,
        // empty text with no more listener gives 10 dp.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBtnEmotion.getLayoutParams();
        layoutParams.rightMargin = btnKeyboradMore.getVisibility() != View.GONE || mSendBtn.getVisibility() != View.GONE ?
                BaseUtil.dp2px(getContext(), 60) : BaseUtil.dp2px(getContext(), 10);
        mBtnEmotion.setLayoutParams(layoutParams);
    }


    private void restorePlayStatus() {
        // Resumes playback through mCommentTimeView only if a time-mark open paused it, and clears
        // that flag so the resume happens once.
        if (mHasPaused) {
            mCommentTimeView.play();
            mHasPaused = false;
        }
    }

    private boolean mHasPaused = false;

    /**
     * 打开时间戳视图
     */
    private void showTimeMark() {
        // Activates the time view, hides the hot-word divider and tells the mark view to listen.
        mCommentTimeView.setVisibility(VISIBLE);
        mVHotWordDivider.setVisibility(GONE);
        isShowTimeMark = true;
        mCommentTimeView.setActive(true);
        if (mCommentTimeMarkView != null) {
            mCommentTimeMarkView.setListening(true);
        }
    }

    /**
     * Mirror of showTimeMark. It ends with restorePlayStatus, so closing the time panel resumes a
     * paused playback.
     */
    public void hideTimeMark() {
        mCommentTimeView.setVisibility(GONE);
        mVHotWordDivider.setVisibility(VISIBLE);
        isShowTimeMark = false;
        mCommentTimeView.setActive(false);
        if (mCommentTimeMarkView != null) {
            mCommentTimeMarkView.setListening(false);
        }
        restorePlayStatus();
    }

    /**
     * Ignored in any silence state. It closes the more panel and clears the emotion, color and
     * voice requests, then acts only on a change. Showing hides the keyboard so
     * doAfterSoftInputHide opens the time mark, and pauses playback if it is playing. Hiding
     * reopens the keyboard.
     */
    public void setTimeViewStatus(boolean show) {
        if (mInputSilenceState != STATE_SILENCE_NONE) {
            return;
        }
        setKeyboradMorePanelVisibility(View.GONE);
        requestEmotion = false;
        requestColor = false;
        requestVoice = false;
        if (show && !isShowTimeMark) {
            requestTimeMark = true;
            hideSoftInput();
            if (XmPlayerManager.getInstance(getContext()).isPlaying()) {
                mCommentTimeView.pause2();
                mHasPaused = true;
            }
        } else if (!show && isShowTimeMark) {
            requestTimeMark = false;
            showSoftInput();
        }
    }

    /**
     * Same steps as setTimeViewStatus, but the direction comes from isShowTimeMark instead of an
     * argument.
     */
    public void toggleTimeView() {
        if (mInputSilenceState != STATE_SILENCE_NONE) {
            return;
        }
        setKeyboradMorePanelVisibility(View.GONE);
        requestEmotion = false;
        requestColor = false;
        requestVoice = false;
        if (isShowTimeMark) {
            requestTimeMark = false;
            showSoftInput();
        } else {
            requestTimeMark = true;
            // The pause is recorded only after hideSoftInput returns. The restorePlayStatus calls
            // made during that hide, through hideTimeMark and doAfterSoftInputHide, therefore do
            // not resume playback. It resumes when the time mark is next hidden.
            hideSoftInput();
            if (XmPlayerManager.getInstance(getContext()).isPlaying()) {
                mCommentTimeView.pause2();
                mHasPaused = true;
            }
        }
    }

    /**
     * Any panel that was not requested gets height 0, so after doAfterSoftInputShow clears the
     * flags only the stub has a height. Requested more, record and hot-word panels use the stored
     * height, or the more-panel dimension when it is 0 or below. The pager uses
     * getEmotionPagerHeight and the color panel a fixed 200 dp.
     */
    public void resetEmotionPanelHeight(boolean isKeyboardShow) {

        //表情表
        int spHeight;
        RelativeLayout.LayoutParams lp = (LayoutParams) mViewPager.getLayoutParams();
        if (requestEmotion) {
            //重新计算emotionheight，行高以及固有的间隔
            lp.height = getEmotionPagerHeight();
        } else {
            lp.height = 0;
        }
        mViewPager.setLayoutParams(lp);
        //更多面板
        spHeight = EmotionUtil.getDefaultEmotionHeight(getContext());
        lp = (LayoutParams) findViewById(R.id.layout_more_panel).getLayoutParams();
        if (requestMorePanel) {
            if (spHeight > 0) {
                lp.height = spHeight;
            } else {
                lp.height = (int) getResources().getDimension(R.dimen.host_emotion_more_panel_height);
            }
        } else {
            lp.height = 0;
        }
        findViewById(R.id.layout_more_panel).setLayoutParams(lp);
        //占位Stub
        lp = (LayoutParams) mLayoutStub.getLayoutParams();

        // The stub takes spHeight exactly as read, with no dimension fallback.
        if (isKeyboardShow) {
            lp.height = spHeight;
        } else {
            lp.height = 0;
        }
        mLayoutStub.setLayoutParams(lp);

        //录音面板
        lp = (LayoutParams) mLayoutRecordContainer.getLayoutParams();

        if (requestVoice) {
            if (spHeight > 0) {
                lp.height = spHeight;
            } else {
                lp.height = (int) getResources().getDimension(R.dimen.host_emotion_more_panel_height);
            }
        } else {
            lp.height = 0;
        }
        mLayoutRecordContainer.setLayoutParams(lp);

        //换色面板
        lp = (LayoutParams) mLayoutColorContainer.getLayoutParams();

        if (requestColor) {
            lp.height = BaseUtil.dp2px(getContext(), 200);
        } else {
            lp.height = 0;
        }
        mLayoutColorContainer.setLayoutParams(lp);

        //热词
        lp = (LayoutParams) mScrollHotWordLayoutWrapper.getLayoutParams();


        if (requestHotWord) {
            if (spHeight > 0) {
                lp.height = spHeight;
            } else {
                lp.height = (int) getResources().getDimension(R.dimen.host_emotion_more_panel_height);
            }
        } else {
            lp.height = 0;
        }
        mScrollHotWordLayoutWrapper.setLayoutParams(lp);
    }

    public String getRecordFile() {
        return mRecordFile;
    }

    String mRecordFile;

    RecordStateListener mRecordStateListener;

    /**
     * The listener is told on every showRecordPanel and goneRecordPanel call.
     */
    public void setRecordStateListener(RecordStateListener recordStateListener) {
        mRecordStateListener = recordStateListener;
    }

    public interface RecordStateListener {
        void onEnterRecord();

        void onQuitRecord();

        void onFinish();
    }

    public interface IMultiChoseGroupListener {
        int choose();
    }

    public interface IMoreActionListener {
        void chooseImage();

        void topic();

        void photo();
    }

    public interface OnEditContentListener {
        void insert(String text, Drawable drawable);

        void remove();
    }

    int mInputSilenceState = STATE_SILENCE_NONE;

    /**
     * Ignores a repeat of the current state and always leaves voice input.
     */
    public void setInputSilenceState(int state) {
        if (state == mInputSilenceState) {
            return;
        }
        mInputSilenceState = state;
        isVoiceState = false;
        setVoiceInputState(false);
        // emotionBtnShowEmotion false means the emotion panel is open, so it is closed directly.
        // Otherwise the keyboard is hidden, which also closes every panel.
        if (emotionBtnShowEmotion == false) {
            setEmotionSelectorIcon(true);
            goneEmotionPanel();
        } else {
            hideSoftInput();
        }

        if (STATE_SILENCE_SINGLE == state
                || STATE_SILENCE_ALL == state) {
            // Clearing the text and showing the silence label takes the place of the field. The
            // label text differs between single and all.
            mEditText.setText("");
            mBtnTalk.setVisibility(View.GONE);
            mEditText.setVisibility(View.INVISIBLE);
            mBtnSilence.setVisibility(View.VISIBLE);
            mBtnSilence.setText(STATE_SILENCE_SINGLE == state ? R.string.host_groupchat_silence_single
                    : R.string.host_groupchat_silence_all);
        }
        if (state == STATE_SILENCE_NONE) {
            mEditText.setVisibility(View.VISIBLE);
            mBtnTalk.setVisibility(View.GONE);
            mBtnSilence.setVisibility(View.GONE);
        }
    }

    private int mGlobalBottom = 0;

    private int mKeyboardOffset;

    /**
     * Matches any model name that starts with MIX; the check is case-sensitive.
     */
    private boolean isMix2S() {
        return Build.MODEL.startsWith("MIX");
    }

    protected SoftKeyBoardListener softKeyBoardListener;

    private int mStatusBarHeight;
    private int mNavigationBarHeight;
    /**
     * Overwritten in initUI with the navigation bar height or 100, whichever is larger.
     */
    private int mBottomChangeHeight = 50;
    private int mMinKeyboardHeight;

    SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SelectorKeyboardListener(this);

    /**
     * Reused buffer that the check methods fill through getWindowVisibleDisplayFrame.
     */
    private Rect rect;

    /**
     * Picks one check per device family: Oppo first, then models starting with MIX, then the
     * generic check.
     */
    private void checkState() {
        boolean oppoEnabled = BuildProperties.isOppoOs();

        if (oppoEnabled) {
            checkOppoNavBarState();
        } else {
            if (isMix2S()) {
                checkMix2SNavState();
            } else {
                checkNavBarState();
            }
        }

    }

    /**
     * Leaves mKeyboardOffset unchanged when the context is not an Activity, because the frame is
     * read from that activity's window.
     */
    private void checkOppoNavBarState() {
        if (BuildProperties.isOppoOs()) {
            if (rect == null) {
                rect = new Rect();
            }

            if (!(getContext() instanceof Activity)) {

                return;
            }
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenHeight = BaseUtil.getScreenHeight(getContext());

            adjustOppoKeyboard(screenHeight);
        }
    }

    /**
     * A frame bottom beyond screen height plus status bar height goes to adjustSpecificKeyboard;
     * otherwise adjustKeyboard works from the numbers.
     */
    private void checkNavBarState() {
        if (rect == null) {
            rect = new Rect();
        }

        if (!(getContext() instanceof Activity)) {

            return;
        }
        ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        int screenHeight = BaseUtil.getScreenHeight(getContext());

        XmLogger2.log((Object) ("EmotionSelector onResume screenHeight = " + screenHeight));
        XmLogger2.log((Object) ("EmotionSelector onResume mNavigationBarHeight = " + mNavigationBarHeight));
        if (rect.bottom > screenHeight + mStatusBarHeight) {
            XmLogger2.log((Object) ("EmotionSelector onResume rect.bottom > screenHeight + mStatusBarHeight, rect.bottom = " + rect.bottom + " screenHeight = " + screenHeight + " mStatusBarHeight = " + mStatusBarHeight));
            adjustSpecificKeyboard();
        } else {
            XmLogger2.log((Object) ("EmotionSelector onResume rect.bottom <= screenHeight + mStatusBarHeight, rect.bottom = " + rect.bottom + " screenHeight = " + screenHeight + " mStatusBarHeight = " + mStatusBarHeight));
            adjustKeyboard(screenHeight);
        }

        XmLogger2.log((Object) ("EmotionSelector onResume mKeyboardOffset = " + mKeyboardOffset));
    }

    private void checkMix2SNavState() {
        if (Build.MODEL.startsWith("MIX")) {
            if (rect == null) {
                rect = new Rect();
            }

            if (!(getContext() instanceof Activity)) {

                return;
            }
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenHeight = BaseUtil.getScreenHeight(getContext());

            adjustMix2SKeyboard(screenHeight);
        }
    }

    /**
     * Example with screen height 2160 and status bar 63: a frame bottom of 2223 equals 2160 + 63.
     * With the navigation bar showing, the offset is 63; with it hidden and 126 px tall, the
     * offset is 63 - 126 = -63. Any other frame bottom keeps the first result: bottom minus screen
     * height with a nav bar, else 0.
     */
    private void adjustKeyboard(int screenHeight) {
        XmLogger2.log((Object) ("EmotionSelector onResume hasNavBar = " + BaseUtil.hasNavBar(getContext())));
        XmLogger2.log((Object) ("EmotionSelector onResume isNavigationBarShow = " + BaseUtil.isNavigationBarShow(getContext())));
        if (BaseUtil.hasNavBar(getContext())) {
            mKeyboardOffset = rect.bottom - screenHeight;
        } else {
            mKeyboardOffset = 0;
        }

        if (rect.bottom == mStatusBarHeight + screenHeight) {
            XmLogger2.log((Object) "rect.bottom == screenHeight + mStatusBarHeight");
            if (BaseUtil.isNavigationBarShow(getContext())) {
                mKeyboardOffset = rect.bottom - screenHeight;
            } else {
                mKeyboardOffset = rect.bottom - screenHeight - mNavigationBarHeight;
            }
        }
    }

    /**
     * A missing manufacturer becomes an empty string, so contains never sees null. The check is
     * case-sensitive. Samsung gets 0; every other maker gets the navigation bar height.
     */
    private void adjustSpecificKeyboard() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "";
        }
        if (manufacturer.contains("samsung")) {
            mKeyboardOffset = 0;
        } else {
            mKeyboardOffset = mNavigationBarHeight;
        }
    }

    /**
     * When oppoHideNavigationBarEnabled returns 2, the offset is the status bar height only if the
     * frame bottom is exactly screen plus status height, and 0 otherwise. In other cases a device
     * with a nav bar gets bottom minus screen height, reduced by the nav bar height when Oppo
     * reports the bar hidden; a device without one gets 0.
     */
    private void adjustOppoKeyboard(int screenHeight) {
        XmLogger2.log((Object) ("EmotionSelector onResume screenHeight = " + screenHeight));
        XmLogger2.log((Object) ("EmotionSelector onResume mNavigationBarHeight = " + mNavigationBarHeight));
        if (BaseUtil.oppoHideNavigationBarEnabled(getContext()) == 2) {
            if (rect.bottom < screenHeight + mStatusBarHeight) {
                mKeyboardOffset = 0;
            } else {
                if (rect.bottom == mStatusBarHeight + screenHeight) {
                    mKeyboardOffset = rect.bottom - screenHeight;
                } else {
                    mKeyboardOffset = 0;
                }


            }
        } else {
            if (BaseUtil.hasNavBar(getContext())) {
                XmLogger2.log((Object) ("EmotionSelector onResume hasNavBar = " + BaseUtil.hasNavBar(getContext())));
                if (BaseUtil.isOPPONavigationBarHide(getContext())) {
                    mKeyboardOffset = rect.bottom - screenHeight - mNavigationBarHeight;
                } else {
                    mKeyboardOffset = rect.bottom - screenHeight;
                }
            } else {
                mKeyboardOffset = 0;
            }
        }
        XmLogger2.log((Object) ("EmotionSelector onResume, mkeyboardOffset = " + mKeyboardOffset));
    }

    /**
     * hasNavBar is true only on API 17 and later when the global setting force_fsg_nav_bar is 0 or
     * absent (its default here is 0). With it, the offset equals the status bar height when the
     * frame bottom is exactly screen plus status height, and 0 otherwise. Without it, the offset
     * is the raw frame bottom minus screen height.
     */
    private void adjustMix2SKeyboard(int screenHeight) {
        boolean hasNavBar = true;
        if (Build.VERSION.SDK_INT >= 17 && Settings.Global.getInt(getContext().getContentResolver(),
                "force_fsg_nav_bar", 0) == 0) {
            hasNavBar = true;
        } else {
            hasNavBar = false;
        }

        if (hasNavBar) {
            if (rect.bottom < screenHeight + mStatusBarHeight) {
                mKeyboardOffset = 0;
            } else {
                if (rect.bottom == mStatusBarHeight + screenHeight) {
                    mKeyboardOffset = rect.bottom - screenHeight;
                } else {
                    mKeyboardOffset = 0;
                }
            }
        } else {
            mKeyboardOffset = rect.bottom - screenHeight;
        }
    }
}
