/*
 * Shows a room's title and rule text in a popup placed just below this text view. showPop stores
 * the host fragment, builds the popup on first use and reuses it afterwards, fills its two text
 * views, then places it 5dp under the view at the activity's horizontal padding. The popup width
 * comes from the fragment's activity. Because of that, onConfigurationChanged only recomputes the
 * width and dismisses an open popup after showPop has supplied a fragment.
 */
package com.ximalaya.ting.android.live.conchugc.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;

/**
 * 直播间规则 message 中的 规则
 */

public class LiveRuleTextView extends AppCompatTextView {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private ViewGroup viewGroup;
    private TextView mTvTitle;
    private TextView mTvContent;
    private BaseFragment2 mFragment2;

    /**
     * Null until showPop has stored a fragment, or while that fragment is detached from its
     * activity.
     */
    private Activity getMyActivity() {
        if (mFragment2 != null) {
            return mFragment2.getActivity();
        }
        return null;
    }

    public LiveRuleTextView(Context context) {
        super(context);
        init(context);
    }

    public LiveRuleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveRuleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * The popup is built only on the first call, and mTvTitle and mTvContent are assigned here, so
     * every method that touches them calls this first.
     */
    private void ensurePopCreate() {
        if (mPopupWindow == null) {
            viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.live_layout_conch_ent_hall_rule_pop, null);
            mTvTitle = viewGroup.findViewById(R.id.live_tv_ent_hall_rule_title);
            mTvContent = viewGroup.findViewById(R.id.live_tv_ent_hall_rule_content);

            mPopupWindow = new PopupWindow(viewGroup, PadAdaptUtil.getMatchParentWidth(getMyActivity()), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            // The transparent background lets outside touches work with setOutsideTouchable, so a
            // tap outside the popup closes it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.live_topic_scale_fade_in_out);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getMyActivity() == null) {
            return;
        }
        // A rotation or resize changes the activity width, so the width is recomputed and an open
        // popup is dismissed instead of being left at its old size and position.
        ensurePopCreate();
        int width = PadAdaptUtil.getMatchParentWidth(getMyActivity());
        mPopupWindow.setWidth(width);
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void showPop(BaseFragment2 fragment2, ConchRoomDetail entHallRoomDetail) {
        if (entHallRoomDetail == null) {
            return;
        }
        mFragment2 = fragment2;
        ensurePopCreate();
        // An empty title leaves the previous title in place, while null rule text is cleared so an
        // earlier room's rules do not remain.
        if (!TextUtils.isEmpty(entHallRoomDetail.title)) {
            mTvTitle.setText(entHallRoomDetail.title);
        }
        if (entHallRoomDetail.ruleInfo != null) {
            mTvContent.setText(entHallRoomDetail.ruleInfo);
        } else {
            mTvContent.setText("");
        }
        int[] pos = new int[2];
        getLocationOnScreen(pos);
        int y;
        int x = PadAdaptUtil.getHorizontalPadding(getMyActivity());
        // Example: view top at screen y 400px, measured height 60px and density 2 give y = 400 +
        // 10 + 60 = 470, just under the view.
        y = pos[1] + BaseUtil.dp2px(mContext, 5) + getMeasuredHeight();
        ToolUtil.showPopWindow(mPopupWindow, LiveRuleTextView.this, 0, x, y);
        // After the popup's first layout, the listener removes itself and caps the content height
        // at 330dp (990px at density 3). Shorter content keeps its wrapped height.
        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (viewGroup.getMeasuredHeight() > BaseUtil.dp2px(mContext, 330)) {
                    ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
                    params.height = BaseUtil.dp2px(mContext, 330);
                    viewGroup.setLayoutParams(params);
                }
            }
        });
    }

}
