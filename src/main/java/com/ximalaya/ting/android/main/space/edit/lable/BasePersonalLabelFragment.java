/*
 * Shared screen for choosing personal labels, with a title, a description, a group name, a
 * flow-laid RecyclerView of labels and a Next button. initUi wires the adapter over the labels
 * list and sends label taps through LabelClickListener to toggleLabel. When the page is not hosted
 * by MainActivity, initUi also adds a right-hand skip text handled by BackClickListener and hides
 * the back view. Subclasses fill labels, enforce selection limits in their toggleLabel override
 * and react to Next in onClick. setNextEnabled switches the button's enabled flag and background.
 */
package com.ximalaya.ting.android.main.space.edit.lable;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabel;
import com.ximalaya.ting.android.host.common.personalinfo.adapter.PersonalLabelAdapter;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.flow.FlowLayoutManager;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.mine_space.R;

import java.util.ArrayList;

public class BasePersonalLabelFragment extends TitleBarFragment implements View.OnClickListener {
    protected TextView titleView;  // 标签组标题
    protected TextView descView;   // 标签组描述
    protected RecyclerView recyclerView; // 标签栏
    protected TextView tagNameView; //标签组名称
    protected TextView nextButton; //下一步按钮

    /**
     * The list object handed to labelAdapter; subclasses clear and refill it in place so the
     * adapter keeps the same list.
     */
    protected ArrayList<PersonalLabel> labels = new ArrayList<>();

    protected Paint paint;
    /**
     * Both backgrounds are created by setNextEnabled on first use and reused afterwards.
     */
    protected Drawable enabledBackground;
    protected Drawable disabledBackground;
    /**
     * Fully qualified because the imported host PersonalLabelAdapter has the same simple name;
     * toggleLabel receives host-type holders but repaints only this adapter's holders.
     */
    protected com.ximalaya.ting.android.main.space.adapter.PersonalLabelAdapter labelAdapter;

    public BasePersonalLabelFragment() {
    }

    public BasePersonalLabelFragment(boolean canSlide) {
        super(canSlide);
    }

    public BasePersonalLabelFragment(boolean canSlide, @Nullable SlideView.IOnFinishListener onFinishListener) {
        super(canSlide, onFinishListener);
    }

    /**
     * Drives the title-bar setup in initUi and the back-press result in MyPersonalLabelFragment.
     */
    protected boolean isFromMainActivity() {
        return mActivity instanceof MainActivity;
    }

    @Override
    protected boolean fadeAnimationPager() {
        return true;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_personal_lable_fill;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mTitleBarFragmentRootView.setBackgroundColor(Color.WHITE);
        titleView = (TextView) findViewById(R.id.main_label_fill_title);
        descView = (TextView) findViewById(R.id.main_label_fill_des);
        recyclerView = (RecyclerView) findViewById(R.id.main_label_fill_labels);
        tagNameView = (TextView) findViewById(R.id.main_label_fill_tag_name);
        nextButton = (TextView) findViewById(R.id.main_label_fill_next);
        nextButton.setOnClickListener(this);

        paint = new Paint();
        paint.setTextSize(14);

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Each label gets 16dp on its right and bottom only, which separates items within a row
        // and separates rows.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(BaseUtil.dp2px(mActivity, 16)));
        recyclerView.setLayoutManager(flowLayoutManager);

        labelAdapter = new com.ximalaya.ting.android.main.space.adapter.PersonalLabelAdapter(mActivity, labels);
        recyclerView.setAdapter(labelAdapter);
        labelAdapter.setRecyclerItemClickListener(new LabelClickListener(this));
        // Outside MainActivity the back view is hidden and a right-hand skip text takes its place,
        // handled by BackClickListener.
        if (!isFromMainActivity()) {
            addRightTextView("跳过");
            setTitleBarClickListener(new BackClickListener(this));
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, getBackView());
        }

        // This pressed-state selector is replaced straight away by setNextEnabled(false), which
        // sets the disabled background.
        StateListDrawable buttonBackground = DrawableUtil.newSelectorBuilder()
                .normalColor(AppColors.BLACK_GREY).setPressedSolidColor(AppColors.withAlpha(AppColors.BLACK_GREY, .5f))
                .setRadius((float) BaseUtil.dp2px(mActivity, 100)).build();
        nextButton.setBackground(buttonBackground);
        // The button starts disabled, and a disabled view receives no clicks, so subclasses see
        // Next in onClick only after they enable it.
        setNextEnabled(false);
    }

    /**
     * Text stays white in both states; only the enabled flag and the background change.
     */
    protected void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        if (enabled) {
            if (enabledBackground == null) {
                enabledBackground = DrawableUtil.getPurpleDrawable();
            }
            nextButton.setBackground(enabledBackground);
            nextButton.setTextColor(0xFFFFFFFF);
        } else {
            if (disabledBackground == null) {
                disabledBackground = DrawableUtil.getTranslucentPurpleDrawable();
            }
            nextButton.setBackground(disabledBackground);
            nextButton.setTextColor(0xFFFFFFFF);
        }
    }

    /**
     * Left and top offsets stay zero; only right and bottom receive the spacing.
     */
    class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = outRect.bottom = spacing;
        }
    }

    /**
     * Empty here; MyPersonalLabelFragment overrides it to load the label groups.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // 点击由子类处理
    }

    /**
     * Flips the selected flag and repaints only fill-style label holders; other holders keep their
     * old look until rebound. Subclasses check their limits before calling this.
     */
    protected void toggleLabel(PersonalLabelAdapter.LabelViewHolder holder, PersonalLabel label) {
        label.selected = label.selected ? false : true;
        if (holder instanceof com.ximalaya.ting.android.main.space.adapter.PersonalLabelAdapter.LabelViewHolder) {
            ((com.ximalaya.ting.android.main.space.adapter.PersonalLabelAdapter.LabelViewHolder) holder).updateSelectedState(label.selected);
        }
    }
}
