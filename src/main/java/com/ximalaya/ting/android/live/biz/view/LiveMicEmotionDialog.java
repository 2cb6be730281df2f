/*
 * Bottom sheet that pages the current emotion type's emoji through five-column grids in a view
 * pager, and rebuilds them whenever the shared emotion manager reports a change. Callers open it
 * with myShow, which starts a load, registers a local receiver for animation status and subscribes
 * to manager changes; dismiss undoes all three. The page and sub-emoji click listeners read the
 * package-visible fields for context, animation state, gold-guardian state and the item callback.
 * They call back into trackClickEmotion and showChooseSubEmojiPopWindow. The radio-mode flag picks
 * which emotion type is loaded and shown.
 */
package com.ximalaya.ting.android.live.biz.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.framework.view.pageindicator.LinePageIndicator;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.other.MyViewPager;
import com.ximalaya.ting.android.live.biz.adapter.MicEmojiPageGridViewAdapter;
import com.ximalaya.ting.android.live.biz.data.MicEmotionBean;
import com.ximalaya.ting.android.live.biz.manager.LiveMicEmotionManager;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.gift.panel.view.ContentGridView;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveMicEmotionDialog extends XmBaseDialog implements View.OnClickListener, DialogInterface.OnShowListener {

    /**
     * Values for the constructor's fromType; among them only FROM_LAMIA changes behaviour here, by
     * suppressing click tracking.
     */
    public static final int FROM_LAMIA = 1;
    public static final int FROM_ENT = 2;
    public static final int FROM_KTV = 3;

    private static final String ANIMATING_TIPS = "请稍等，动作还未结束";
    Context mContext;
    private BaseFragment2 baseFragment2;

    /**
     * Package-visible so the grid and sub-emoji click listeners can deliver selections; assigned
     * only through setOnMicEmotionItemClickListener.
     */
    IOnMicEmotionItemClickListener onMicEmotionItemClickListener;

    private RelativeLayout mRlNoContent;
    private TextView mTvReload;
    /**
     * Made visible when the reload text starts a load and hidden again in that load's onReady
     * callback.
     */
    ProgressBar mLoadingProgress;

    private LiveMicEmotionViewPagerAdapter mPageAdapter;
    //房间大类
    private int mFromType = FROM_ENT;
    private PopupWindow mSubChooserEmojiWindow;
    private boolean mCurrentModeIsRadio;
    /**
     * Each page's grid adapter receives this value when the pages are built and keeps it. The page
     * click listener reads it live to ignore gold-guardian-only emoji.
     */
    boolean mCurrentUserIsGoldGuardian;
    //表情动画是否执行
    boolean mIsAnimating = false;

    private LinePageIndicator mPagerIndicator;

    private MyViewPager mViewPager;

    public LiveMicEmotionDialog(Context context, BaseFragment2 baseFragment2, int fromType) {
        super(context, R.style.live_bottom_action_dialog_transparent);
        mContext = context;
        this.baseFragment2 = baseFragment2;
        mFromType = fromType;
    }

    /**
     * Places the arrow inside the sub-emoji popup relative to the tapped cell, so the popup must
     * already have its width. The grid has five columns, so itemPosition % 5 == 4 is the last
     * column. For position 9 in a 161dp popup with a 60px cell, the margin is popupWidth - 30 -
     * 5dp, measured from the popup's right side. Other columns use half the cell width minus 5dp.
     * A lone sub-emoji overrides both with a third of the cell width.
     */
    private RelativeLayout.LayoutParams computeLayoutParams(View anchor, int itemPosition, MicEmotionBean.EmojiBean emojiBean) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (itemPosition % 5 == 4) {
            lp.leftMargin = mSubChooserEmojiWindow.getWidth() - anchor.getMeasuredWidth() / 2 - BaseUtil.dp2px(mContext, 5);
        } else {
            lp.leftMargin = anchor.getMeasuredWidth() / 2 - BaseUtil.dp2px(mContext, 5);
        }
        if (emojiBean.subEmojis.size() == 1) {
            lp.leftMargin = anchor.getMeasuredWidth() / 3 - BaseUtil.dp2px(mContext, 5);
        }
        lp.topMargin = BaseUtil.dp2px(mContext, 43);
        return lp;
    }

    /**
     * Splits the current type's list into pages of getPageEmojiCount entries, each in its own grid
     * with a click listener that keeps the page's slice and index. With 23 emoji, 10 per page and
     * 3 pages, the slices are [0,10), [10,20) and [20,23). An empty list returns no pages and
     * leaves the indicator's visibility untouched.
     */
    private List<View> createGridViewList() {
        List<View> adapterData = new ArrayList<>();
        List<MicEmotionBean.EmojiBean> list = LiveMicEmotionManager.getInstance().getMicEmotionListByType(getCurrentEmotionType());
        if (ToolUtil.isEmptyCollects(list)) {
            return adapterData;
        }
        int pageCount = LiveMicEmotionManager.getInstance().getPageSizeByType(getCurrentEmotionType());
        //不大于一页时，不显示indicate
        UIStateUtil.setVisibleOrGone(pageCount > 1, mPagerIndicator);
        int pageEmojiCount = LiveMicEmotionManager.getInstance().getPageEmojiCount();

        int vertical = BaseUtil.dp2px(mContext, 18);
        for (int page = 0; page < pageCount; page++) {
            int startIndex = page * pageEmojiCount;
            // Math.min stops the last, partly filled page from reading past the end of the list.
            int toIndex = Math.min((page + 1) * pageEmojiCount, list.size());
            // subList returns views backed by the list the manager returned, not copies.
            List<MicEmotionBean.EmojiBean> pageData = list.subList(startIndex, toIndex);
            GridView gridView = new ContentGridView(mContext);
            gridView.setNumColumns(5);
            gridView.setOnItemClickListener(new EmojiPageItemClickListener(this, pageData, page));
            gridView.setVerticalSpacing(vertical);
            gridView.setAdapter(new MicEmojiPageGridViewAdapter(mContext, pageData, mCurrentUserIsGoldGuardian));

            adapterData.add(gridView);
        }
        return adapterData;
    }

    /**
     * Radio mode maps to type 1 and anything else to type 0. This type selects the list, the page
     * count and every load request.
     */
    private int getCurrentEmotionType() {
        if (mCurrentModeIsRadio) {
            return 1;
        }
        return 0;
    }

    /**
     * Inflates the sheet and caches its views; taps on the empty space area and on the reload text
     * both go to onClick.
     */
    private View getLayout() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.live_layout_mic_emotion_dialog, null);
        layout.findViewById(R.id.live_mic_emotion_dialog_space).setOnClickListener(this);
        mViewPager = layout.findViewById(R.id.live_mic_emotion_viewpager);
        mPagerIndicator = layout.findViewById(R.id.live_mic_emtion_indicator);
        mRlNoContent = layout.findViewById(R.id.live_rl_no_content);
        mTvReload = layout.findViewById(R.id.live_tv_reload);
        mTvReload.setOnClickListener(this);
        mLoadingProgress = layout.findViewById(R.id.live_emotion_loading);
        return layout;
    }

    /**
     * Builds a new popup on every call, with one cell per non-null sub-emoji. Each cell has a
     * SubEmojiClickListener holding the parent and index i, which counts null entries too so it
     * stays aligned with subEmojis. Cells are 46dp wide for up to three items, and otherwise
     * two-sevenths of 161dp in pixels. The popup is 46dp per item for up to three, e.g. 138dp for
     * three, and a fixed 161dp beyond that.
     */
    private void initSubEmojiChoosePopWindow(MicEmotionBean.EmojiBean bean) {
        mSubChooserEmojiWindow = new PopupWindow(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.live_layout_choose_sub_emoji_popwindow, null);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.live_sub_emoji_container);
        linearLayout.removeAllViews();
        //计算子表情项的宽度
        int height;
        if (bean.subEmojis.size() <= 3) {
            height = BaseUtil.dp2px(mContext, 46);
        } else {
            height = BaseUtil.dp2px(mContext, 161) * 2 / 7;
        }
        for (int i = 0; i < bean.subEmojis.size(); i++) {
            if (bean.subEmojis.get(i) != null) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.live_item_mic_emoji_sub_choose,
                        linearLayout, false);
                ImageView iconIv = itemView.findViewById(R.id.live_iv_item_sub_choose);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                lp.width = height;
                itemView.setOnClickListener(new SubEmojiClickListener(this, bean, i));
                itemView.setTag(bean.subEmojis.get(i));
                ImageManager.from(mContext).displayImage(iconIv, bean.subEmojis.get(i).iconPath, R.drawable.host_image_default_202);
                linearLayout.addView(itemView, lp);
            }
        }
        mSubChooserEmojiWindow.setContentView(contentView);
        int size = bean.subEmojis.size();
        if (size > 3) {
            mSubChooserEmojiWindow.setWidth(BaseUtil.dp2px(mContext, 161));
        } else {
            mSubChooserEmojiWindow.setWidth(BaseUtil.dp2px(mContext, 46) * size);
        }
        mSubChooserEmojiWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An outside tap, or the back key through focus, closes the popup, which runs the dismiss
        // listener set in showChooseSubEmojiPopWindow.
        mSubChooserEmojiWindow.setOutsideTouchable(true);
        mSubChooserEmojiWindow.setFocusable(true);
        mSubChooserEmojiWindow.setAnimationStyle(0);
        mSubChooserEmojiWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }

    private void regiestAnimationStatusChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only local broadcasts with this exact action reach the receiver; it is registered in
        // myShow and removed in dismiss.
        intentFilter.addAction("com.ximalaya.ting.android.action.ACTION_EMOJI_ANIMATION_STATUS");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mEmojiAnimationStatusChangeReceiver, intentFilter);
    }

    /**
     * Does nothing when the anchor is missing, the bean is missing or the bean has no sub-emojis.
     * Otherwise it rebuilds the popup and shows the cell's cover view until dismissal. It then
     * places the arrow with computeLayoutParams and opens the popup at the cell's window position
     * raised by 32dp.
     */
    final void showChooseSubEmojiPopWindow(View anchor, MicEmotionBean.EmojiBean bean, int itemPosition) {
        if (null == anchor || bean == null || ToolUtil.isEmptyCollects(bean.subEmojis)) {
            return;
        }
        initSubEmojiChoosePopWindow(bean);
        if (mSubChooserEmojiWindow == null) {
            return;
        }
        View cover = anchor.findViewById(R.id.live_iv_mic_emoji_cover);
        UIStateUtil.showViews(cover);
        // On dismiss the listener hides this cell's cover and then removes itself from the popup.
        mSubChooserEmojiWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIStateUtil.hideViews(cover);
                if (mSubChooserEmojiWindow != null) {
                    mSubChooserEmojiWindow.setOnDismissListener(null);
                }
            }
        });
        View indicateLayout = mSubChooserEmojiWindow.getContentView().findViewById(R.id.live_iv_indicate);
        int[] location = new int[2];
        // The cell's top-left in window coordinates becomes the popup position over the decor
        // view. A cell at (120, 900) gives (120, 900 minus 32dp in pixels).
        anchor.getLocationInWindow(location);
        indicateLayout.setLayoutParams(computeLayoutParams(anchor, itemPosition, bean));
        if (getWindow() != null) {
            int xOffset = -BaseUtil.dp2px(mContext, 0);
            int yOffset = -BaseUtil.dp2px(mContext, 32);
            location[0] += xOffset;
            location[1] += yOffset;
            ToolUtil.showPopWindow(mSubChooserEmojiWindow, getWindow().getDecorView(), 0, location[0], location[1]);
        }
    }

    //点击表情之后统计打点
    final void trackClickEmotion(MicEmotionBean.EmojiBean itemData) {
        // Called by both click listeners. It returns early for null data and for FROM_LAMIA rooms,
        // and sends only when base trace attributes have been recorded.
        if (itemData == null) return;
        if (mFromType == FROM_LAMIA) return;
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {

            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .click(15795)
                    .put("currPage", "fmMainScreen")
                    .put("Item", String.valueOf(itemData.getEmotionId()))
                    .send();
        }
    }

    private void unregiestAnimationStatusChangeReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mEmojiAnimationStatusChangeReceiver);
    }

    /**
     * Detaches everything that myShow and onShow attached, and clears the animation flag, so a
     * reopened dialog does not start out blocked.
     */
    @Override
    public void dismiss() {
        if (mPageAdapter != null) {
            mPageAdapter.removeMicEmotionDataChangeListener();
        }
        mIsAnimating = false;
        unregiestAnimationStatusChangeReceiver();
        LiveMicEmotionManager.getInstance().removeMicEmotionChangeListener(onMicEmotionDataChangeListener);
        super.dismiss();
    }

    /**
     * Loads the current type without a completion callback, and attaches the receiver and manager
     * listener before the dialog appears. Each call registers again, so each call needs a matching
     * dismiss.
     */
    public void myShow() {
        LiveMicEmotionManager.getInstance().loadMicEmotionByType(getCurrentEmotionType(), true, null);
        regiestAnimationStatusChangeReceiver();
        LiveMicEmotionManager.getInstance().addMicEmotionChangeListener(onMicEmotionDataChangeListener);
        super.show();
    }

    /**
     * The empty area above the sheet closes it. The reload text shows the spinner and requests the
     * current type again, hiding the spinner once onReady fires.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.live_mic_emotion_dialog_space) {
            dismiss();
        } else if (i == R.id.live_tv_reload) {
            UIStateUtil.showViews(mLoadingProgress);
            LiveMicEmotionManager.getInstance().loadMicEmotionByType(getCurrentEmotionType(), true, new IHandleOk() {
                @Override
                public void onReady() {
                    UIStateUtil.hideViews(mLoadingProgress);
                }
            });
        }
    }

    /**
     * Sets a full-width, bottom-aligned window with a slide-and-fade animation. Without a window
     * it returns before the show listener is set, so onShow never builds the first pages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayout());
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setWindowAnimations(R.style.host_bottom_slide_and_fade_animation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        setOnShowListener(this);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Builds pages from whatever the manager holds at show time. An empty list only reveals the
     * no-content view and leaves the pager as it was.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        List<MicEmotionBean.EmojiBean> list = LiveMicEmotionManager.getInstance().getMicEmotionListByType(getCurrentEmotionType());
        if (ToolUtil.isEmptyCollects(list)) {
            UIStateUtil.showViews(mRlNoContent);
        } else {
            UIStateUtil.hideViews(mRlNoContent);
            mPageAdapter = new LiveMicEmotionViewPagerAdapter(createGridViewList());
            mViewPager.setAdapter(mPageAdapter);
            mPagerIndicator.setViewPager(mViewPager);
            mPagerIndicator.setCurrentItem(mViewPager.getCurrentItem());
        }
    }

    /**
     * A missing extra resets the flag to false; otherwise the extra is read as a Boolean.
     */
    private BroadcastReceiver mEmojiAnimationStatusChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Serializable isAnimating = intent
                    .getSerializableExtra("mic_emotion_key_animation_status");
            if (isAnimating != null) {
                mIsAnimating = (Boolean) isAnimating;
            } else {
                mIsAnimating = false;
            }
            XmLogger2.log((Object) ("onReceiverAnimationStatus =  mIsAnimation = " + mIsAnimating));
        }
    };

    /**
     * Rebuilds every page on each manager change, including when the list is empty. An empty list
     * gives the pager no pages and reveals the no-content view.
     */
    private LiveMicEmotionManager.IOnMicEmotionDataChangeListener onMicEmotionDataChangeListener = new LiveMicEmotionManager.IOnMicEmotionDataChangeListener() {
        @Override
        public void micEmotionDataChange() {
            if (ToolUtil.isEmptyCollects(LiveMicEmotionManager.getInstance().getMicEmotionListByType(getCurrentEmotionType()))) {
                UIStateUtil.showViews(mRlNoContent);
            } else {
                UIStateUtil.hideViews(mRlNoContent);
            }
            mPageAdapter = new LiveMicEmotionViewPagerAdapter(createGridViewList());
            mViewPager.setAdapter(mPageAdapter);
            mPagerIndicator.setViewPager(mViewPager);
            mPagerIndicator.setCurrentItem(mViewPager.getCurrentItem());
        }
    };

    /**
     * Read each time the type is needed, so it affects the next load or page build; pages already
     * built stay as they are.
     */
    public void setCurrentModeIsRadio(boolean currentModeIsRadio) {
        mCurrentModeIsRadio = currentModeIsRadio;
    }

    public void setCurrentUserIsGoldGuardian(boolean currentUserIsGoldGuardian) {
        mCurrentUserIsGoldGuardian = currentUserIsGoldGuardian;
    }

    public void setOnMicEmotionItemClickListener(IOnMicEmotionItemClickListener onMicEmotionItemClickListener) {
        this.onMicEmotionItemClickListener = onMicEmotionItemClickListener;
    }
}
