/*
 * Adds a live-room bullet mode to the emotion input panel. A switch decides where the send button
 * goes: chat text goes to the caller's send listener, and bullet text goes through a server
 * request. The bullet type is held in mBulletType as 1 (normal), 2 (fans club) or 3 (noble).
 * Selecting a type rewrites mBulletHint, and changeInputHintByStatus then puts either that hint or
 * the chat hint into the edit text. Balance queries answer through callbacks whose hint updates
 * are posted back to the view before the hint is refreshed. The panel also builds hot-word lists
 * and emoji package tabs kept in step with the ViewPager, and listens for local emoji-click
 * broadcasts while attached.
 */
package com.ximalaya.ting.android.live.common.input;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.bar.SwitchButton;
import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;
import com.ximalaya.ting.android.host.view.layout.FlowLayout;
import com.ximalaya.ting.android.host.view.other.EmotionSelector;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.input.emoji.EmotionPackage;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiManager;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiTab;
import com.ximalaya.ting.android.live.common.input.emotion.LiveEmotionPagerAdapter;
import com.ximalaya.ting.android.live.common.input.manager.LiveEmojiManager;
import com.ximalaya.ting.android.live.common.input.model.HotWordModel;
import com.ximalaya.ting.android.live.common.input.model.NobleBulletInfo;
import com.ximalaya.ting.android.live.common.input.request.CommonRequestForInputPanel;
import com.ximalaya.ting.android.live.common.lib.configcenter.entity.BulletSetting;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.XiBeanAndXiDiamond;
import com.ximalaya.ting.android.live.common.lib.manager.XiBeanDiamondManager;
import com.ximalaya.ting.android.live.common.lib.settings.LiveSettingManager;
import com.ximalaya.ting.android.live.common.lib.utils.ContextUtils;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 功能：弹幕切换逻辑处理
 */
public class LiveKeyBoardLayout extends EmotionSelector implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Starting fans bullet quota, used until updateFansBulletBalance returns, so a fans bullet
     * passes the quota check before the server count is known.
     */
    private static final int DEFAULT_BULLET_COUNT = 50;
    /**
     * Price of one normal bullet in diamonds; it fills the %d of the paid normal hint and is
     * compared against mXiDiamondBalance before sending.
     */
    private static final int DEFAULT_BULLET_VALUE = 10;
    private static final String FANS_BULLET_GUIDE_GIFT = "礼物走一波";
    /**
     * Passed to showFansBulletGuide together with join = true when the user is not yet in the fans
     * club.
     */
    public static final String FANS_BULLET_GUIDE_JOIN = "加入粉丝团";
    /**
     * Each hint template below takes one %d, always formatted with Locale.CHINA: a remaining count
     * for the free, fans or noble hints, or the price for the paid normal hint.
     */
    private static final String DEFAULT_NORMAL_BULLET_AVAILABLE_HINT = "您还可以发%d条免费弹幕";
    private static final String DEFAULT_NORMAL_BULLET_HINT = "发送直播间弹幕(%d喜钻/条)";
    private static final String DEFAULT_FANS_BULLET_USE_OUT = "本月的粉丝团弹幕用完啦，下个月再发吧~";
    private static final String DEFAULT_FANS_BULLET_HINT = "粉丝团专属弹幕(剩余 %d 条)";
    private static final String DEFAULT_NOBLE_BULLET_HINT = "贵族专属弹幕(剩余 %d 条)";
    private static final String DEFAULT_NOBLE_BULLET_USE_OUT = "本月的贵族弹幕用完啦，下个月再发吧~";
    private static final String DEFAULT_BULLET_WORD_COUNT_TOAST = "弹幕最多%d个字哦~";
    /**
     * Compared with CharSequence.length(), so it counts UTF-16 units; an emoji written as a
     * surrogate pair uses two of the 15.
     */
    private static final int BULLET_MAX_WORD_COUNT = 15;
    private static final String BULLET_SEND_SUCCESS_TOAST = "发送成功";
    private static final String BULLET_SEND_FAILED_TOAST = "发送失败，请重试～";
    /**
     * Fans club grade required for fans bullets, checked both when the last choice is restored and
     * when the fans tab is clicked.
     */
    private static final int DEFAULT_FANS_BULLET_GRADE = 5;

    @NonNull
    public final String TAG = "LiveBulletEmotionSelector";
    /**
     * Host callbacks for hiding input, fans club checks, guides and hot-word sending; every use in
     * this class checks it for null first.
     */
    IBulletCallback mBulletStateCallback;

    /**
     * Opens more hot words; its selected state is cleared each time the soft keyboard appears.
     */
    View mBtnHotWord;

    private LinearLayout mBulletTypeLayout;

    private FrameLayout mAboveEmotionTabLayout;
    private FrameLayout mBottomEmotionTabLayout;
    private long mRoomId;
    private long mHostUid;
    private TextView mNormalBulletTv;
    /**
     * Emoji tab view currently highlighted; selectEmojiTab paints it grey and resets the previous
     * one to white.
     */
    View mLastSelectedTab;
    /**
     * 1 = normal, 2 = fans club, 3 = noble; the same codes are persisted by saveSelectType and
     * read back in showBulletSwitch.
     */
    private int mBulletType = 1;
    private TextView mFansBulletTv;
    private int mRestNormalBulletCount = 0;
    /**
     * Starts at the default of 50 and is replaced by the server count, or by 0 when the reply is
     * null.
     */
    private int mRestFansBulletCount = DEFAULT_BULLET_COUNT;
    /**
     * Filled by mBalanceListener whenever the diamond manager reports; the free normal-bullet
     * count is not part of this value.
     */
    private double  mXiDiamondBalance;
    /**
     * The caller's request ANDed with mBulletSettingOpen inside showBulletSwitch; it is one of the
     * three conditions in bulletOpen.
     */
    private boolean mShowBulletSwitch;
    private LinearLayout mLlHotWordParent;
    private RecyclerView mRvHotWorld;
    private int mRestNobleBulletCount = 0;
    /**
     * True when the server setting allows noble bullets; without it no noble balance request is
     * made and the noble tab is hidden.
     */
    private boolean mNobleBulletSettingOpen;
    private int mBulletValue = DEFAULT_BULLET_VALUE;
    /**
     * Starts as the paid normal hint with the default price, e.g. price 10 gives the template
     * filled with 10.
     */
    private String mBulletHint = String.format(Locale.CHINA, DEFAULT_NORMAL_BULLET_HINT, mBulletValue);
    private View mBottomEmotionIndicator;
    private ViewGroup mTabViewGroup;
    private IKeyboardHostFragment mChatRoomFragment;
    private long mLiveId;
    private String mInputHint;
    private MainActivity mActivity;
    private SwitchButton mSwitchButton;
    /**
     * Switch position, persisted under "live_bullet_open" only when saveSwitchState is called.
     */
    private boolean mBulletOpen;
    /**
     * Server master flag for bullets; false when the setting is missing, has no displaymode, or
     * isdisplay is false.
     */
    private boolean mBulletSettingOpen;
    /**
     * {@code false} while the switch state is set programmatically, so that no click event is traced.
     */
    private boolean mClickChange;
    private NobleBulletInfo mMyNobleInfo;
    private List<IEmojiTab> mEmojiTabList;
    private LayoutInflater mLayoutInflater;
    private IEmojiTab mCurrentTab;
    private IEmojiManager.OnEmojiClickListener mEmojiClickListener;
    private OnSendButtonClickListener mOriginSendListener;
    private HotWordModel mHotWordModel;
    /**
     * Set while a noble balance request is in flight so repeated calls do not stack requests; both
     * callbacks clear it.
     */
    private boolean isLoadingNobleInfo;

    public LiveKeyBoardLayout(Context context) {
        super(context);
        init();
    }

    public LiveKeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Kept for the hot-word adapter and the emoji tab views, which inflate their rows with it.
        mLayoutInflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
    }

    /**
     *  Modify the status of hint text at the input box
     */
    private void changeInputHintByStatus() {
        // Without the edit text there is nothing to update; a debug-only toast reports it and the
        // method returns.
        if (mEditText == null) {
            CustomToast.showDebugFailToast("修改输入框提示语错误，mEditText == null");
            return;
        }
        if (mBulletOpen) {
            mEditText.setHint(getBulletHint());
        } else {
            mEditText.setHint(getInputHint());
        }
    }

    @Override
    protected void doAfterSoftInputShow() {
        // Clears the hot-word button's selected look once the keyboard is shown.
        super.doAfterSoftInputShow();
        if (mBtnHotWord != null) {
            mBtnHotWord.setSelected(false);
        }
    }
    
    @SuppressLint("DefaultLocale")
    final boolean bulletConditionSatisfied(CharSequence charSequence) {
        if (charSequence != null && charSequence.length() > BULLET_MAX_WORD_COUNT) {
            CustomToast.showFailToast(String.format(DEFAULT_BULLET_WORD_COUNT_TOAST, BULLET_MAX_WORD_COUNT));
            return false;
        }
        // Only the remaining count is checked here; fans club membership and grade are checked
        // when the fans tab is clicked.
        if (isFansBullet()) {
            if (mRestFansBulletCount <= 0) {
                CustomToast.showFailToast(DEFAULT_FANS_BULLET_USE_OUT);
                return false;
            }
        } else if (isNobleBullet()) {
            if (mRestNobleBulletCount <= 0) {
                CustomToast.showFailToast(DEFAULT_NOBLE_BULLET_USE_OUT);
                return false;
            }
        } else {
			// Normal bullets compare only the diamond balance with the price. Example: balance 3
			// and price 10 fails, and the recharge amount becomes 10 - 3 = 7.
			if (mXiDiamondBalance < mBulletValue) { // Charge requirement
				// The charge dialog needs a MainActivity context; in any other context the method
				// returns false with no feedback.
				if (getContext() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getContext();

                    final MainActivity finalMainActivity = mainActivity;
                    // mChatRoomFragment must have been set through setChatRoomFragment before a
                    // normal bullet can fall short of balance.
                    mChatRoomFragment.showChargeDialog(-1, -1, mainActivity,
                            new SimpleDialog.IDialogInterface() {
                                @Override
                                public void onExecute() {
                                    if (finalMainActivity != null) {
                                        if (mBulletStateCallback != null) {
                                            // Hides the input panel before the recharge page
                                            // opens.
                                            mBulletStateCallback.hideInput();
                                        }
                                        LiveRouterUtil.openRechargeWithAmount(finalMainActivity, 1, null, DEFAULT_BULLET_VALUE - mXiDiamondBalance);
                                    } else {
                                        CustomToast.showDebugFailToast("无法充值，mainActivity == null!");
                                    }
                                }
                            });
                }
                // Returns false whether or not the dialog was shown, so nothing is sent until the
                // balance covers the price.
                return false;
            }
        }
        return true;
    }

    /**
     * Bullet sending needs all three: the switch view visible, the switch allowed by caller and
     * setting, and the switch turned on.
     */
    final boolean bulletOpen() {
        return UIStateUtil.isVisible(mSwitchButton) && mShowBulletSwitch && mBulletOpen;
    }

    @Override
    protected int getBelowEmotionViewHeight() {
        // Adds the emoji tab strip height so the space below the emotion pager includes the bottom
        // tab row.
        return (int) (super.getBelowEmotionViewHeight() + getResources().getDimension(R.dimen.live_emotion_tab_height));
    }

    private boolean hasHotwordModel() {
        // True only for a model with at least one hot word; used to decide whether the hot-word
        // row may show when bullets are off.
        return mHotWordModel != null && mHotWordModel.hotWords != null && mHotWordModel.hotWords.length > 0;
    }

    /**
     * Fills two views from the same words: the horizontal RecyclerView gets the first 4 and the
     * flow layout the first 16. Example: the 17 default words give 4 in the row and 16 in the
     * flow, and the last word is dropped.
     */
    private void fullHotWord(String... words) {
        List<String> realData = new ArrayList<>();
        for (int i = 0; i < words.length && i < 4; ++ i) {
            realData.add(words[i]);
        }
        HotwordAdapter adapter = new HotwordAdapter(realData);
        mRvHotWorld.setAdapter(adapter);
        HotwordGradientItemDecoration.doTopGradualEffect(getContext(), mRvHotWorld);


        // Clears old chips so repeated calls replace the flow layout instead of appending to it.
        mLayoutHotWord.removeAllViews();

        for (int i = 0; i < words.length && i < 16; ++ i) {
            TextView tv = generateHotWordTv(words[i], false);
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each chip gets 5dp margins left and right and 10dp top and bottom.
            layoutParams.setMargins(BaseUtil.dp2px(getContext(), 5f), BaseUtil.dp2px(getContext(), 10f), BaseUtil.dp2px(getContext(), 5f), BaseUtil.dp2px(getContext(), 10f));
            mLayoutHotWord.addView(tv, layoutParams);
        }
    }

    /**
     * Stores the model and rebuilds the hot-word views at once; a null model hides the hot-word
     * row.
     */
    public void setHotWordModel(HotWordModel hotWordModel) {
        this.mHotWordModel = hotWordModel;
        initHotWord();
    }

    private void initHotWord() {
        // Fallback list used only when a model exists but carries no words.
        String defaultHotWords[] = {"666", "主播厉害了", "\uD83D\uDC02\uD83C\uDF7A", "好听",
                "晚上好", "为主播疯狂打call", "哈哈",
                "再来一首吧", "歌唱的真好",  "啊哈哈",
                "比原唱还好",  "下午好", "\uD83D\uDE04", "\uD83D\uDC4D",
                "小姐姐声音真迷人", "hi！", "我是萌新 主播大大多关照"};
        if (mHotWordModel != null) {
            // The hot-word row is shown only while bullet mode is off, since bullets replace quick
            // chat words.
            if (!bulletOpen()) {
                mLlHotWordParent.setVisibility(View.VISIBLE);
            } else {
                mLlHotWordParent.setVisibility(View.GONE);
            }
            String[] words = null;
            if (mHotWordModel.hotWords != null && mHotWordModel.hotWords.length > 0) {
                words = new String[mHotWordModel.hotWords.length];
                // Works on a copy, so fullHotWord never holds the model's own array.
                System.arraycopy(mHotWordModel.hotWords, 0, words, 0, mHotWordModel.hotWords.length);
            } else {
                // 接口返回数据空或没有数据
                words = new String[defaultHotWords.length];
                System.arraycopy(defaultHotWords, 0, words, 0, defaultHotWords.length);
            }
            fullHotWord(words);
        } else {
            // 接口无数据
            mLlHotWordParent.setVisibility(View.GONE);
        }

        // The listener is set again on every call, replacing the previous one.
        mBtnHotWord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHotWord();
            }
        });
    }

    /**
     * Builds one flow-layout chip. isTopHotword switches to white text, the top background and
     * 10dp side padding; otherwise dark text with 15dp padding. The click sends the original word,
     * not the display text.
     */
    private TextView generateHotWordTv(String data, boolean isTopHotword) {
        TextView tv = new TextView(getContext());
        String text = data;
        // Words longer than 20 characters get a line break inserted at index 20 in the display
        // text.
        if (20 < data.length()) {
            text = new StringBuilder(data).insert(20, "\n").toString();
        }
        tv.setText(text);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(ContextCompat.getColor(getContext(),
                isTopHotword ? R.color.live_white : R.color.live_color_373737));
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setBackgroundResource(isTopHotword ? R.drawable.live_bg_hot_word_top_selector : R.drawable.live_bg_hot_word_selector);
        if (isTopHotword) {
            tv.setPadding(BaseUtil.dp2px(getContext(), 10f), 0, BaseUtil.dp2px(getContext(), 10f), 0);
        } else {
            tv.setPadding(BaseUtil.dp2px(getContext(), 15f), BaseUtil.dp2px(getContext(), 15f), BaseUtil.dp2px(getContext(), 15f), BaseUtil.dp2px(getContext(), 15f));
        }
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBulletStateCallback != null) {
                    mBulletStateCallback.sendHotWord(data);
                }
            }
        });
        // The trace is bound to the display text, which may contain the inserted line break.
        AutoTraceHelper.bindData(tv,  "default", text);
        return tv;
    }

    /**
     * Adapter for the horizontal hot-word row; it inflates with the outer mLayoutInflater and
     * sends through the outer mBulletStateCallback.
     */
    class HotwordAdapter extends RecyclerView.Adapter<HotwordAdapter.HotwordViewHolder> {
        List<String> mData;

        public HotwordAdapter(List<String> data) {
            mData = data;
        }
        /**
         * Replaces the list and refreshes every row; returns the adapter so calls can be chained.
         */
        public HotwordAdapter setData(List<String> data) {
            mData = data;
            this.notifyDataSetChanged();

            return this;
        }

        @NonNull
        @Override
        public HotwordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.live_item_hotword, parent, false);
            return new HotwordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HotwordViewHolder holder, int position) {
            if (0 <= position && position <= getItemCount()) {
                String data = mData.get(position);
                // Same 20-character line break as the flow-layout chips, applied only to the
                // displayed text.
                if (20 < data.length()) {
                    data = new StringBuilder(mData.get(position)).insert(20, "\n").toString();
                }
                holder.mTvHotword.setText(data);

                // The click sends mData.get(position) for the position captured at bind time, so
                // it sends the word without the inserted break.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBulletStateCallback != null) {
                            mBulletStateCallback.sendHotWord(mData.get(position));
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as an empty adapter.
            return mData == null ? 0 : mData.size();
        }

        public class HotwordViewHolder extends RecyclerView.ViewHolder {
            public TextView mTvHotword;

            public HotwordViewHolder(View itemView) {
                super(itemView);
                mTvHotword = itemView.findViewById(R.id.live_tv_hotword);
            }
        }
    }

    /**
     * Creates the bullet switch once and then only syncs its checked state. It is placed in the
     * input row below the above-emotion tab, and the edit text is laid out to its right.
     */
    private void initSwitchButton(Context context) {
        if (mSwitchButton == null) {
            mSwitchButton = new SwitchButton(context);
            mSwitchButton.setBgBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.live_bullet_switch_bg))
                    .setOffBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.live_bullet_switch_off))
                    .setNormalBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.live_bullet_switch_normal))
                    .setMaskBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.live_bullet_mask))
                    .applyBitmaps()
                    .invalidate();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = BaseUtil.dp2px(context, 10);
            params.topMargin = BaseUtil.dp2px(context, 2);
            params.addRule(RelativeLayout.ALIGN_LEFT);
            params.addRule(RelativeLayout.BELOW, R.id.above_emotion_tab);
            // The id is required because the edit text's RIGHT_OF rule refers to it.
            mSwitchButton.setId(R.id.host_keyboard_layout_id);
            mSwitchButton.setPadding(0, BaseUtil.dp2px(context, 13), 0, 0);
            RelativeLayout inputParentLayout = mContent.findViewById(R.id.host_input_parent);
            inputParentLayout.addView(mSwitchButton, params);
            // Changes the edit text's existing RelativeLayout params in place so it sits right of
            // the new switch.
            RelativeLayout.LayoutParams editParams = (RelativeLayout.LayoutParams) mEditText.getLayoutParams();
            editParams.addRule(RelativeLayout.RIGHT_OF, R.id.host_keyboard_layout_id);
            mSwitchButton.setOnCheckedChangeListener(this);
            AutoTraceHelper.bindData(mSwitchButton, "default", "");
        }

        // Any trace caused by this programmatic setChecked is suppressed; the flag goes back to
        // true right after.
        mClickChange = false;
        mSwitchButton.setChecked(mBulletOpen);
        mClickChange = true;
    }

    private void initEmoji(){
        // The indicator is detached from the pager and driven by hand in onPageSelected, so each
        // tab shows only its own page count.
        mIndicator.setViewPager(null);
        mIndicator.setSnap(true);
        mViewPager.addOnPageChangeListener(this);
        // Page 0 belongs to the first tab, so the indicator starts with that tab's page count.
        IEmojiTab tab = getEmotionManager().getTabByEmojiPageIndex(0);
        if (tab != null){
            mIndicator.setPagerRealCount(tab.getPageCount());
        }
        // When emoji data changes, the tab strip is rebuilt if the tab ids differ, and red dots
        // are shown by list index, which must match child order in mTabViewGroup.
        getEmotionManager().addEmojiChangeListener(new IEmojiManager.OnEmojiDataChangeListener() {
            @Override
            public void onEmojiDataChanged() {
                XmLogger2.info(TAG, "initEmoji, onEmojiDataChanged");
                updateEmotionIndicatorLayout();
                List<IEmojiTab> list = getEmotionManager().getTabList();
                if (!ToolUtil.isEmptyCollects(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        IEmojiTab emojiTab = list.get(i);
                        if (emojiTab.showRedDot()) {
                            XmLogger2.info(TAG, "initEmoji, onEmojiDataChanged showRedDot " + i);
                            updateEmotionTabRedPointState(true, i);
                        }
                    }
                }
            }
        });


    }

    /**
     * Order matters here. The server setting is read first so it can be ANDed into the caller's
     * request, and the persisted open flag is loaded before the switch syncs to it. The last
     * chosen type is then restored in a posted task. Example: show = true with isdisplay false
     * leaves the switch gone.
     */
    public void showBulletSwitch(boolean show) {
        XmLogger2.info(TAG, "showBulletSwitch, showBulletSwitch = " + show);
        mShowBulletSwitch = show;
        updateBulletUIBySetting();
        mShowBulletSwitch = mShowBulletSwitch && mBulletSettingOpen;
        mBulletOpen = SharedPreferencesUtil.getInstance(getContext()).getBoolean("live_bullet_open", false);
        if (mShowBulletSwitch) {
            initSwitchButton(getContext());
            // Runs on a later pass of the UI loop, after the switch and type tabs exist, to
            // restore the type and then query its balance.
            post(new Runnable() {
                @Override
                public void run() {
                    int lastSelectType = SharedPreferencesUtil.getInstance(getContext()).getInt(getLastSelectBulletSpKey(), -1);
                    XmLogger2.info(TAG, "showBulletSwitch, lastSelectType = " + lastSelectType);
                    boolean enoughFansGrade = mBulletStateCallback != null && mBulletStateCallback.isFansGradeEnough(DEFAULT_FANS_BULLET_GRADE);
                    // No saved choice (-1) defaults to fans bullets when the grade is enough; a
                    // saved 2 also needs the grade.
                    boolean switchToFansBullet = enoughFansGrade && (lastSelectType == 2 || lastSelectType == -1);
                    // Noble is restored only when the noble setting is open as well; otherwise
                    // normal is chosen.
                    boolean switchToNoBleBullet = lastSelectType == 3;

                    UIStateUtil.setVisibleOrGone(mNobleBulletSettingOpen, mNobleBulletTv);
                    if (switchToFansBullet) {
                        selectFansClubBullet();
                    } else if (switchToNoBleBullet && mNobleBulletSettingOpen) {
                        selectNobleBullet();
                    } else {
                        selectNormalBullet();
                    }
                    updateBalance();
                }
            });
        }
        UIStateUtil.setVisibleOrGone(mShowBulletSwitch, mSwitchButton);
        // Type tabs appear only in bullet mode, and the hot-word row only outside it when there
        // are words.
        UIStateUtil.setVisibleOrGone(bulletOpen(), mBulletTypeLayout);
        UIStateUtil.setVisibleOrGone(!bulletOpen() && hasHotwordModel(), mLlHotWordParent);

    }

    private String getLastSelectBulletSpKey() {
        // The key is prefixed with the user id, so each account on the device keeps its own last
        // type.
        return UserInfoMannage.getUid() + "live_bullet_select_type";
    }

    /**
     * The switch state is not saved on toggle; the owner must call this to persist it under
     * "live_bullet_open".
     */
    public void saveSwitchState() {
        SharedPreferencesUtil.getInstance(getContext()).saveBoolean("live_bullet_open", mBulletOpen);
    }

    /**
     * Source of emoji tabs and pages; subclasses may return another manager.
     */
    protected IEmojiManager getEmotionManager() {
        return LiveEmojiManager.getInstance();
    }

    @Override
    protected PagerAdapter getEmotionPagerAdapter() {
        LiveEmotionPagerAdapter adapter = new LiveEmotionPagerAdapter(getContext(), getEmotionManager());
        // Emoji taps from the pager go to the superclass click listener.
        adapter.setDefaultEmojiItemClickListener(mEmotionClickListener);
        return adapter;
    }

    @Override
    public void showEmotionPanel(boolean showEmotionPanel) {
        super.showEmotionPanel(showEmotionPanel);
        getEmotionManager().loadMyEmojiData();
        updateEmotionIndicatorLayout();
        UIStateUtil.showViews(mBottomEmotionTabLayout);
        mViewPager.setCurrentItem(0, false);
    }

    @Override
    public void showSoftInput() {
        super.showSoftInput();
        // The emoji tab strip belongs to the emotion panel and is hidden while the keyboard is up.
        UIStateUtil.hideViews(mBottomEmotionTabLayout);
    }

    /**
     * True only when both lists are non-empty, have the same size and match by id in order.
     * Example: ids [a, b] against [a, c] returns false. Two empty lists also return false, which
     * forces a rebuild.
     */
    private boolean sameEmojiTab(List<IEmojiTab> emojiTabs) {
        if (ToolUtil.isEmptyCollects(mEmojiTabList) || ToolUtil.isEmptyCollects(emojiTabs)) {
            return false;
        }
        if (mEmojiTabList.size() != emojiTabs.size()) {
            return false;
        }
        for (int i = 0, size = mEmojiTabList.size(); i< size; i++) {
            IEmojiTab oldTab = mEmojiTabList.get(i);
            IEmojiTab newTab = emojiTabs.get(i);
            if (oldTab.getId() != newTab.getId()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one 37dp-wide tab view. A resource icon id above 0 wins; otherwise the icon downloads
     * from its URL. The first tab (pagerIndex 0) is selected on creation.
     */
    private View genEmotionTabItem(int pagerIndex, IEmojiTab emojiTab) {
        Context context = ContextUtils.getSafeMainActivity(getContext());
        View item = mLayoutInflater.inflate(R.layout.live_include_emotion_tab_item, null);
        ImageView tabImage = item.findViewById(R.id.live_emotion_tab_img);
        View redDot = item.findViewById(R.id.live_emotion_tab_red_dot);
        UIStateUtil.setVisibleOrGone(emojiTab.showRedDot(), redDot);
        if (emojiTab.getIconResId() > 0){
            tabImage.setImageResource(emojiTab.getIconResId());
        }else if (!TextUtils.isEmpty(emojiTab.getIconUrl())){
            ImageManager.from(context).downloadBitmap(emojiTab.getIconUrl(), new ImageManager.DisplayCallback() {
                @Override
                public void onCompleteDisplay(String url, final Bitmap loadedBitmap) {

                    if (null != loadedBitmap){
                        // The downloaded bitmap is set only when it is non-null, leaving the image
                        // empty on failure.
                        tabImage.setImageDrawable(new BitmapDrawable( context.getResources(),loadedBitmap));
                    }
                }
            });
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click highlights the tab and jumps the pager to the tab's first global page.
                selectEmojiTab(emojiTab, item);
                mViewPager.setCurrentItem(emojiTab.getStartPosition());
            }
        });
        AutoTraceHelper.bindViewData(item, "");

        int w = BaseUtil.dp2px(context, 37);
        int h = (int) context.getResources().getDimension(R.dimen.live_emotion_tab_height);
        item.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        if (pagerIndex == 0){
            // 默认先选中第一个表情包
            selectEmojiTab(emojiTab, item);
        }
        return item;
    }

    /**
     * Marks a tab as selected. A visible red dot is hidden, and for emotion packages the dot state
     * is saved by group id. The highlight then moves from the previous tab view to v.
     */
    final void selectEmojiTab(IEmojiTab emojiTab, View v) {
        View redDot = v.findViewById(R.id.live_emotion_tab_red_dot);
        if (UIStateUtil.isVisible(redDot)) {
            UIStateUtil.hideViews(redDot);
            if (emojiTab instanceof EmotionPackage) {
                EmotionPackage.saveRedPointIdToLocal(((EmotionPackage) emojiTab).getGroupId(), false);
            }
        }
        if (mLastSelectedTab != v && getResources() != null){
            if (null != mLastSelectedTab){
                // Opaque white resets the previously highlighted tab.
                mLastSelectedTab.setBackgroundColor(0xffffffff);
            }
            v.setBackgroundColor(getResources().getColor(R.color.live_color_e8e8e8));
            mLastSelectedTab = v;
        }
    }

    private void updateEmotionTabRedPointState(boolean show, int position) {
        // A position past the current child count is ignored rather than throwing.
        if (mTabViewGroup != null && position < mTabViewGroup.getChildCount()) {
            View childAt = mTabViewGroup.getChildAt(position);
            if (childAt != null) {
                View redDot = childAt.findViewById(R.id.live_emotion_tab_red_dot);
                UIStateUtil.setVisibleOrGone(show, redDot);
            }
        }
    }

    /**
     * Rebuilds the bottom emoji tab strip, unless one already exists and the tab ids are
     * unchanged.
     */
    private void updateEmotionIndicatorLayout() {

        List<IEmojiTab> emojiTabs = getEmotionManager().getTabList();

        if (mBottomEmotionIndicator != null && // to avoid ui refresh
                sameEmojiTab(emojiTabs)) {
            return;
        }
        mBottomEmotionTabLayout.removeAllViews();
        // Inflated against the parent without attaching, so it gets FrameLayout params that are
        // resized below before addView.
        mBottomEmotionIndicator = mLayoutInflater.inflate(R.layout.live_include_emotion_indicator, mBottomEmotionTabLayout, false);
        mTabViewGroup = mBottomEmotionIndicator.findViewById(R.id.live_emotion_package_tab);

        if (!ToolUtil.isEmptyCollects(emojiTabs)) {
            for (int i = 0; i< emojiTabs.size(); i++) {
                View itemTab = genEmotionTabItem(i, emojiTabs.get(i));
                mTabViewGroup.addView(itemTab);
            }
        }

        ViewGroup.LayoutParams lp = mBottomEmotionIndicator.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = (int) getResources().getDimension(R.dimen.live_emotion_tab_height);
        mBottomEmotionTabLayout.addView(mBottomEmotionIndicator, lp);
    }

    /**
     * Guards against registering or unregistering the receiver twice across attach and detach.
     */
    private boolean registerBroadcast;
    /**
     * Handles local emoji-click broadcasts only while an emoji listener is set.
     */
    private BroadcastReceiver mEmojiItemClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == mEmojiClickListener) {
                return;
            }
            if (!"com.ximalaya.ting.android.action.ACTION_CLICK_GIFT_EMOJI_LIVE".equals(intent.getAction())) {
                // not handle
                return;
            }
            IEmojiItem item = (IEmojiItem) intent.getSerializableExtra("click_emoji_item");
            if (null != item) {
                // A random emoji is resolved in two steps: pick a random entry, then look up its
                // sub item by emotion id and mark it as random. If either step returns null, the
                // listener receives null.
                if (item.isRandomGif()) { // random emoji: resolve the concrete sub item
                    item = item.getRandomEmoji();
                    if (null != item) {
                        item = getEmotionManager().getSubEmojiItem(item.getEmotionId());
                        if (item != null) {
                            item.isRandomGift(true);
                        }
                    }
                }
                mEmojiClickListener.onEmojiClicked(item);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        // Re-wraps the stored original send listener each time the view is attached.
        setOnSendButtonClickListener(mOriginSendListener);
        if (!registerBroadcast) {
            registerBroadcast = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ximalaya.ting.android.action.ACTION_CLICK_GIFT_EMOJI_LIVE");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mEmojiItemClickReceiver, filter);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only when registered, then clears the flag so a later attach registers
        // again.
        if (registerBroadcast) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mEmojiItemClickReceiver);
            registerBroadcast = false;
        }
        // Clears the superclass keyboard listener when the view leaves the window.
        softKeyBoardListener = null;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pagerPosition) {
        IEmojiTab emojiTab = getEmotionManager().getTabByEmojiPageIndex(pagerPosition);
        if (emojiTab != null) {
            if (mCurrentTab != emojiTab) {
                mCurrentTab = emojiTab;
                int index = emojiTab.getPositionInTab();
                // The tab's own index is checked against the strip's children before highlighting.
                if (index >= 0 && index < mTabViewGroup.getChildCount()) {
                    selectEmojiTab(emojiTab, mTabViewGroup.getChildAt(index));
                }
                if (mIndicator != null) {
                    mIndicator.setPagerRealCount(emojiTab.getPageCount());
                }
            }
        }
        int currentItem = mCurrentTab == null ? pagerPosition : pagerPosition - mCurrentTab.getStartPosition();
        if (mIndicator != null) {
            mIndicator.onPageSelected(currentItem);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (null != mIndicator) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    private boolean isFansBullet() {
        return mBulletType == 2;
    }

    private boolean isNobleBullet() {
        return mBulletType == 3;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mBulletOpen = isChecked;
        UIStateUtil.setVisibleOrGone(mBulletOpen, mBulletTypeLayout);
        UIStateUtil.setVisibleOrGone(!mBulletOpen && hasHotwordModel(), mLlHotWordParent);
        if (mBulletOpen) {
            // update balance info when turn on
            updateBalance();
        }
        changeInputHintByStatus();
        if (mClickChange) {
            traceClickEvent(isChecked ? "on" : "off");
        }
    }

    /**
     * Sends the text as the current bullet type to the current room. Empty text is ignored. On a
     * non-empty reply, the input clears and the reply is toasted through onSendBulletResult. On an
     * error, a toast shows the message or a default, plus the code.
     */
    final void sendBullet(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) return;
        CommonRequestForInputPanel.sendBullet(mBulletType, charSequence.toString(), mRoomId, new IDataCallBack<String>() {
            @Override
            public void onSuccess(@Nullable String s) {
                if (!TextUtils.isEmpty(s)) {
                    setText("");
                    onSendBulletResult(true, s);
                }
            }

            @Override
            public void onError(int i, String s) {
                CustomToast.showFailToast(LiveTextUtil.orDefault(s, "发送失败 ") + ", " + i);
            }
        });
    }

    /**
     * Reports a bullet-related click for the current live id and logs it.
     */
    protected void traceClickEvent(String item) {
        new UserTracking().setLiveId(mLiveId).setSrcModule("输入弹框").setItem("button").setItemId(item)
                .setSrcSubModule("弹幕").statIting("event", "livePageClick");
        XmLogger2.info(TAG, "traceClickEvent, itemId = " + item + ", liveId = " + mLiveId);
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    /**
     * Needed by bulletConditionSatisfied to show the charge dialog; returns this for chaining.
     */
    public LiveKeyBoardLayout setChatRoomFragment(IKeyboardHostFragment chatRoomFragment) {
        mChatRoomFragment = chatRoomFragment;
        return this;
    }

    public LiveKeyBoardLayout setBulletStateCallback(IBulletCallback bulletStateCallback) {
        this.mBulletStateCallback = bulletStateCallback;
        return this;
    }

    public void setOnEmojiClickListener(IEmojiManager.OnEmojiClickListener listener) {
        this.mEmojiClickListener = listener;
    }

    /**
     * Stores the live id used by traceClickEvent.
     */
    public void setLiveId(long roomId) {
        mLiveId = roomId;
    }

    @Override
    public void setOnSendButtonClickListener(final OnSendButtonClickListener l) {
        this.mOriginSendListener = l;
        super.setOnSendButtonClickListener(new OnSendButtonClickListener() {
            @Override
            public void onClick(View v, CharSequence charSequence) {
                if (bulletOpen()) {
                    if (!bulletConditionSatisfied(charSequence)) {
                        return;
                    }
                    sendBullet(charSequence);
                } else {
                    if (l != null
                            && charSequence != null) {
                        l.onClick(v, charSequence);
                        setText("");
                    }
                }
            }
        });
    }

    /**
     * The height is only logged; no extra height is reported above the emotion panel.
     */
    @Override
    protected int getAboveEmotionHeight() {
        // The height would be 38dp when the bullet type row is visible, otherwise 0.
        int height = 0;
        boolean hasBulletType = UIStateUtil.isVisible(mBulletTypeLayout);
        if (hasBulletType) {
            height += BaseUtil.dp2px(getContext(), 38);
        }
        XmLogger2.log("EmotionSelector aboveHeight， aboveHeight: " + height);
        return 0;
    }

    /**
     * Updates the noble quota from server info. A null info or a negative remain keeps the old
     * count. The hint is rewritten only while noble is the selected type.
     */
    public LiveKeyBoardLayout setMyNobleInfo(NobleBulletInfo nobleInfo) {
        mMyNobleInfo = nobleInfo;
        if (mMyNobleInfo != null && mMyNobleInfo.remain >= 0) {
            mRestNobleBulletCount = mMyNobleInfo.remain;
            if (isNobleBullet()) {
                mBulletHint = String.format(Locale.CHINA, DEFAULT_NOBLE_BULLET_HINT, mRestNobleBulletCount);
                changeInputHintByStatus();
            }
            LiveHelper.Logger2.log("noble-bullet 剩余弹幕数: " + mRestNobleBulletCount);
        }

        return this;
    }

    public LiveKeyBoardLayout setActivity(MainActivity activity) {
        mActivity = activity;
        return this;
    }

    /**
     * Queries the noble quota only when the noble setting is open, no request is in flight and the
     * user is logged in; the result is applied on the UI thread.
     */
    public void updateNobleBalanceInfo() {
        if (!mNobleBulletSettingOpen) return;
        // 已经在加载数据
        if (isLoadingNobleInfo) {
            return;
        }
        if (!UserInfoMannage.hasLogined()) return;
        isLoadingNobleInfo = true;
        CommonRequestForInputPanel.checkNobleBalanceInfo(new IDataCallBack<NobleBulletInfo>() {
            @Override
            public void onSuccess(@Nullable final NobleBulletInfo nobleBulletInfo) {
                LiveHelper.Logger2.log("贵族弹幕信息: " + nobleBulletInfo);
                isLoadingNobleInfo = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        setMyNobleInfo(nobleBulletInfo);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                isLoadingNobleInfo = false;
                CustomToast.showDebugFailToast(s);
            }
        });
    }

    /**
     * Queries the free normal-bullet count for a logged-in user; a null reply counts as 0 and
     * errors are ignored.
     */
    private void updateNormalBulletBalance() {
        if (!UserInfoMannage.hasLogined()) return;
        CommonRequestForInputPanel.queryOrdinaryBulletBalance(new IDataCallBack<Integer>() {
            @Override
            public void onSuccess(@Nullable Integer integer) {
                mRestNormalBulletCount = integer == null ? 0 : integer;
                XmLogger2.info(TAG, "updateNormalBulletBalance, mRestNormalBulletCount: " + mRestNormalBulletCount);
                // The hint changes only when normal bullets are selected at reply time; the count
                // is stored either way.
                if (mBulletType == 1) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Example: 3 free bullets show the free hint with 3; 0 falls back to
                            // the paid hint with the price.
                            if (mRestNormalBulletCount > 0) {
                                mBulletHint = String.format(Locale.CHINA, DEFAULT_NORMAL_BULLET_AVAILABLE_HINT, mRestNormalBulletCount);
                            } else {
                                mBulletHint = String.format(Locale.CHINA, DEFAULT_NORMAL_BULLET_HINT, mBulletValue);
                            }
                            changeInputHintByStatus();
                        }
                    });
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    private void updateFansBulletBalance() {
        // Needs a logged-in user and a host uid above 0, so setHostId must be called first.
        if (!UserInfoMannage.hasLogined() || mHostUid <= 0) return;
        Map<String, String> params  = LiveHelper.buildNoCacheParams();
        params.put("fansUid", UserInfoMannage.getUid() + "");
        params.put("anchorUid", mHostUid + "");
        CommonRequestForInputPanel.getAvailableFansBullet(params, new IDataCallBack<Integer>() {
            @Override
            public void onSuccess(@Nullable Integer integer) {
                // The count is stored in the callback, while the hint update is posted and applied
                // only if fans is still the selected type.
                mRestFansBulletCount = integer == null ? 0 : integer;
                XmLogger2.info(TAG, "updateFansBulletBalance, mRestFansBulletCount: " + mRestFansBulletCount);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFansBullet()) {
                            mBulletHint = String.format(Locale.CHINA, DEFAULT_FANS_BULLET_HINT, mRestFansBulletCount);
                            changeInputHintByStatus();
                        }
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                CustomToast.showDebugFailToast("查询粉丝团弹幕失败：" + i + ", " + s);
            }
        });
    }

    /**
     * Queries only the current type's balance. For normal bullets it also refreshes the diamond
     * manager, whose result reaches mBalanceListener.
     */
    public void updateBalance() {
        if (isNobleBullet()) {
            updateNobleBalanceInfo();
        } else if (isFansBullet()) {
            updateFansBulletBalance();
        } else {
            updateNormalBulletBalance();
            XiBeanDiamondManager.getInstance().refresh();
        }
    }

    /**
     * Refreshes all three quotas whatever the selected type; each request keeps its own guards.
     */
    public void updateAllBulletBalance(){
        updateNormalBulletBalance();
        updateNobleBalanceInfo();
        updateFansBulletBalance();
    }

    /**
     * Applies the server bullet setting. A missing setting or isdisplay false turns everything off
     * and hides all three tabs. A displaymode containing 0 opens noble and hides nothing;
     * otherwise codes 1, 2 and 3 each keep their tab. Example: [1, 3] hides only the fans tab.
     */
    private void updateBulletUIBySetting() {
        BulletSetting bulletSetting = LiveSettingManager.getBulletSetting();
        if (bulletSetting == null || bulletSetting.displaymode == null) {
            mNobleBulletSettingOpen = false;
            mBulletSettingOpen = false;
            UIStateUtil.hideViews(mNormalBulletTv, mFansBulletTv, mNobleBulletTv);
            return;
        }
        if (!bulletSetting.isdisplay) {
            mNobleBulletSettingOpen = false;
            mBulletSettingOpen = false;
            UIStateUtil.hideViews(mNormalBulletTv, mFansBulletTv, mNobleBulletTv);
            return;
        }
        mBulletSettingOpen = true;
        if (bulletSetting.displaymode.contains(0)) {
            // 全开
            mNobleBulletSettingOpen = true;
        } else {
            if (!bulletSetting.displaymode.contains(1)) {
                UIStateUtil.hideViews(mNormalBulletTv);
            }
            if (!bulletSetting.displaymode.contains(2)) {
                UIStateUtil.hideViews(mFansBulletTv);
            }
            mNobleBulletSettingOpen = bulletSetting.displaymode.contains(3);
            if (!mNobleBulletSettingOpen) {
                UIStateUtil.hideViews(mNobleBulletTv);
            }
        }
    }

    /**
     * Persists the chosen type under the per-user key read in showBulletSwitch.
     */
    private void saveSelectType(int type){
        XmLogger2.info(TAG, "saveSelectType, type = " + type);
        SharedPreferencesUtil.getInstance(getContext()).saveInt(getLastSelectBulletSpKey(), type);
    }

    private TextView mNobleBulletTv;

    @Override
    protected void initUI() {
        super.initUI();
        mAboveEmotionTabLayout = (FrameLayout) findViewById(R.id.above_emotion_tab);
        mBottomEmotionTabLayout = (FrameLayout) findViewById(R.id.bottom_emotion_tab);
        UIStateUtil.showViews(mAboveEmotionTabLayout);

        // Inflated straight into the above-emotion tab container, which becomes the parent of the
        // bullet row and hot-word row.
        View view = View.inflate(getContext(), R.layout.live_layout_bullet_input, mAboveEmotionTabLayout);
        mBulletTypeLayout = (LinearLayout) view.findViewById(R.id.live_bullet_type_layout);
        mLlHotWordParent = view.findViewById(R.id.live_ll_hot_word_parent);
        mRvHotWorld = view.findViewById(R.id.live_rv_hotword);
        mRvHotWorld.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        mNormalBulletTv = (TextView) mBulletTypeLayout.findViewById(R.id.live_normal_bullet_tv);
        mFansBulletTv = (TextView) mBulletTypeLayout.findViewById(R.id.live_fans_bullet_tv);
        mNobleBulletTv = (TextView) mBulletTypeLayout.findViewById(R.id.live_noble_bullet_tv);
        mBtnHotWord = findViewById(R.id.live_btn_more_hot_word);
        // Must run after the three type tabs are found, since it hides them.
        updateBulletUIBySetting();
        mNormalBulletTv.setOnClickListener(this);
        mFansBulletTv.setOnClickListener(this);
        mNobleBulletTv.setOnClickListener(this);

        mEditText.setHintTextColor(Color.parseColor("#BDBDBD"));
        mEditText.setTextColor(Color.parseColor("#111111"));
        mEditText.setBackgroundResource(R.drawable.live_bg_emotion_input);

        RelativeLayout mContentLayout = mContent.findViewById(R.id.host_input_parent);
        mContentLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        mScrollHotWordLayoutWrapper.setBackgroundColor(Color.parseColor("#f5f5f5"));
        mViewPager.setBackgroundColor(Color.parseColor("#f7f7f7"));
        mIndicator.setBackgroundColor(Color.parseColor("#f7f7f7"));
        mVHotWordDivider.setBackgroundColor(Color.parseColor("#f0f0f0"));

        AutoTraceHelper.bindData(mNormalBulletTv, "default", "");
        AutoTraceHelper.bindData(mFansBulletTv, "default", "");
        AutoTraceHelper.bindData(mNobleBulletTv, "default", "");
        updateNobleBalanceInfo();
        initEmoji();
    }

    /**
     * Selects noble bullets and shows the hint with the known remaining noble count.
     */
    private void selectNobleBullet() {
        mBulletType =  3;
        mNormalBulletTv.setSelected(false);
        mFansBulletTv.setSelected(false);
        mNobleBulletTv.setSelected(true);
        mBulletHint = String.format(Locale.CHINA, DEFAULT_NOBLE_BULLET_HINT, mRestNobleBulletCount);
        changeInputHintByStatus();
    }

    /**
     * Selects fans bullets; until the server replies, the hint shows the default count of 50.
     */
    private void selectFansClubBullet() {
        mBulletType = 2;
        mNormalBulletTv.setSelected(false);
        mFansBulletTv.setSelected(true);
        mNobleBulletTv.setSelected(false);
        mBulletHint = String.format(Locale.CHINA, DEFAULT_FANS_BULLET_HINT, mRestFansBulletCount);
        changeInputHintByStatus();
    }

    /**
     * Selects normal bullets; the hint shows free bullets when any remain, otherwise the price.
     */
    private void selectNormalBullet() {
        mBulletType = 1;
        mNormalBulletTv.setSelected(true);
        mFansBulletTv.setSelected(false);
        mNobleBulletTv.setSelected(false);
        if (mRestNormalBulletCount > 0) {
            mBulletHint = String.format(Locale.CHINA, DEFAULT_NORMAL_BULLET_AVAILABLE_HINT, mRestNormalBulletCount);
        } else {
            mBulletHint = String.format(Locale.CHINA, DEFAULT_NORMAL_BULLET_HINT, mBulletValue);
        }
        changeInputHintByStatus();
    }

    public void onSendBulletResult(boolean success, String msg) {
        // A server message takes priority; without one, the success or failure text is shown. The
        // balance is refreshed afterwards.
        CustomToast.showToast(TextUtils.isEmpty(msg) ? (success ? BULLET_SEND_SUCCESS_TOAST : BULLET_SEND_FAILED_TOAST) : msg);
        updateBalance();
    }

    public String getBulletHint() {
        return mBulletHint;
    }

    public String getInputHint() {
        // An empty hint is replaced once with the default chat hint and kept.
        if (TextUtils.isEmpty(mInputHint)) {
            mInputHint = "说点什么...";
        }
        return mInputHint;
    }

    /**
     * Host uid used by the fans bullet query; at 0 or below that query is skipped.
     */
    public void setHostId(long hostUid) {
        mHostUid = hostUid;
    }

    /**
     * Switches the bullet type when one of the bullet type tabs is clicked.
     */
    @Override
    public void onClick(View v) {
        // OneClickHelper filters rapid repeated clicks, so a second quick tap is ignored.
        if (v == null || !OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.live_normal_bullet_tv) {
            traceClickEvent("普通弹幕");
            // The click is traced even when the tab is already selected; only the switch itself is
            // skipped.
            if (mBulletType == 1) return;
            updateNormalBulletBalance();
            selectNormalBullet();
            saveSelectType(1);
        } else if (id == R.id.live_fans_bullet_tv) {
            traceClickEvent("粉丝团弹幕");
            if (isFansBullet()) {
                return;
            }
            // The fans quota is queried before the membership and grade checks, so it runs even
            // when a guide is shown.
            updateFansBulletBalance();
            if (mBulletStateCallback == null) {
                return;
            }
            if (!mBulletStateCallback.isJoinFansClub()) {
                mBulletStateCallback.showFansBulletGuide(FANS_BULLET_GUIDE_JOIN, true);
                return;
            }
            if (!mBulletStateCallback.isFansGradeEnough(DEFAULT_FANS_BULLET_GRADE)) {
                mBulletStateCallback.showFansBulletGuide(FANS_BULLET_GUIDE_GIFT, false);
                return;
            }
            selectFansClubBullet();
            saveSelectType(2);
        } else if (id == R.id.live_noble_bullet_tv) {
            traceClickEvent("贵族弹幕");
            if (isNobleBullet()) {
                return;
            }
            // Noble is selectable only after noble info has loaded and reports open; otherwise the
            // host shows the noble guide.
            if (mMyNobleInfo != null && mMyNobleInfo.isOpen()) {
                selectNobleBullet();
                saveSelectType(3);
            } else {
                if (mBulletStateCallback != null) {
                    mBulletStateCallback.showNobleBulletGuide();
                }
            }
        }
    }


    /**
     * Implemented by the host to answer fans club questions, show guides, hide input and send hot
     * words.
     */
    public interface IBulletCallback {
        void hideInput();
        boolean isJoinFansClub();
        boolean isFansGradeEnough(int expectLevel);
        void sendHotWord(String content);
        void showNobleBulletGuide();
        void showFansBulletGuide(String operate, boolean join);
    }
    /**
     * Stores the combined diamond and noble diamond amount as the spendable balance; errors keep
     * the last known value.
     */
    private IDataCallBack<XiBeanAndXiDiamond> mBalanceListener = new IDataCallBack<XiBeanAndXiDiamond>() {
        @Override
        public void onSuccess(@Nullable XiBeanAndXiDiamond balance) {
            if (balance != null) {
                mXiDiamondBalance = balance.xiDiamondAndNobleXiDiamondAmount;
            }
        }

        @Override
        public void onError(int i, String s) {

        }
    };
    @Override
    protected void registerListener() {
        // Registered with the diamond manager so refresh results update mXiDiamondBalance;
        // unregisterListener removes it.
        XiBeanDiamondManager.getInstance().addCallback(mBalanceListener);
        super.registerListener();
    }
    @Override
    public void unregisterListener() {
        XiBeanDiamondManager.getInstance().removeCallback(mBalanceListener);
        super.unregisterListener();
    }
}
