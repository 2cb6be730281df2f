/*
 * Lets the user choose a page background color, tracked as a color resource id. initUi wires the
 * picker and title bar, loads the last saved id from shared preferences, and sizes and tags the
 * swatches in colorBar. The swatch and picker listeners then call applyColor, which repaints the
 * page and title bar and records selectedColor. Confirming stores that id and sets colorSaved,
 * after which onDestroyView returns the stored id as finish data. The swatch tags written by
 * setSwatchColor let resetSwatchesExcept restore each unselected swatch's color.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.view.ColorPickerView;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

public class SelectBackgroundColorFragment extends BaseFragment2 {

    private ImageView closeButton;
    private TextView titleView;
    private ImageView publishButton;
    private RelativeLayout titleBar;
    private RelativeLayout contentLayout;
    private ColorPickerView colorPicker;
    /**
     * Child 0 shows the saved color and is repainted on confirm. Child 1 is never tagged or given
     * a listener.
     */
    LinearLayout colorBar;
    /**
     * A color resource id, not a resolved color: the last value passed to applyColor, and the
     * value the confirm click saves.
     */
    int selectedColor;
    int initialColor;
    /**
     * Set only by the confirm listener. While it is false, onDestroyView sets no finish data.
     */
    boolean colorSaved = false;

    @Override
    protected String getPageLogicName() {
        return SelectBackgroundColorFragment.class.getSimpleName();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fra_select_bg_color;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        contentLayout = (RelativeLayout) findViewById(R.id.dynamic_rl_bg_color);
        colorBar = (LinearLayout) findViewById(R.id.dynamic_ll_bottom_bg_color);
        colorPicker = (ColorPickerView) findViewById(R.id.dynamic_view_color_picker);
        colorPicker.setOnColorPickerChangeListener(new ColorPickerListener(this));
        // initTitleBar must run before applyColor, because applyColor uses the titleBar,
        // closeButton, publishButton and titleView that it looks up.
        initTitleBar();
        int colorId = SharedPreferencesUtil.getInstance(mContext).getInt("key_dynamic_bg_color_selected", 0);
        // 0 means no color has been saved yet, so fall back to the default one
        initialColor = colorId == 0 ? R.color.dynamic_color_00ced1 : colorId;
        applyColor(initialColor);
        GradientDrawable drawable = (GradientDrawable) colorBar.getChildAt(0).getBackground();
        drawable.setColor(ContextCompat.getColor(mContext, initialColor));
        // Runs after initialColor is set, because child 0 is tinted and tagged with it.
        initSwatches();
    }

    @Override
    public void onDestroyView() {
        if (colorSaved) {
            // Reads the stored id back instead of using selectedColor. When nothing is stored, the
            // default 0 is passed on.
            int color = SharedPreferencesUtil.getInstance(mContext).getInt("key_dynamic_bg_color_selected", 0);
            setFinishCallBackData(color);
        }
        super.onDestroyView();
    }

    @Override
    protected void loadData() {

    }

    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.dynamic_rl_title_bar);
        closeButton = titleBar.findViewById(R.id.dynamic_iv_close);
        titleView = titleBar.findViewById(R.id.dynamic_tv_title);
        publishButton = titleBar.findViewById(R.id.dynamic_iv_publish);
        closeButton.setOnClickListener(new BackgroundColorCloseClickListener(this));
        publishButton.setOnClickListener(new ConfirmClickListener(this));
        // When the status bar color can change, the title bar grows by the status bar height, but
        // only if it already has layout params.
        if (StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR) {
            ViewGroup.LayoutParams lp1 = titleBar.getLayoutParams();
            if (null != lp1) {
                lp1.height = lp1.height + BaseUtil.getStatusBarHeight(mContext);
                titleBar.setLayoutParams(lp1);
            }
        }
    }

    private void initSwatches() {
        int childCount = colorBar.getChildCount();
        int dp15 = BaseUtil.dp2px(mContext, 15);
        // childCount + 1 gaps of 15 dp and half a dp come off the screen width, and the rest is
        // split over childCount - 1 squares. With 8 children, a 1080 px screen, 15 dp as 45 px and
        // the half dp as 2 px, the width is (1080 - 405 - 2) / 7 = 96 px.
        int width = (BaseUtil.getScreenWidth(mContext) - (childCount + 1) * dp15 - BaseUtil.dp2px(mContext, 0.5f)) / (childCount - 1);
        for (int i = 0; i < childCount; i++) {
            View colorItem = colorBar.getChildAt(i);
            // ImageView swatches become width-by-width squares. Any other child keeps its width
            // and only takes the height.
            if (colorItem instanceof ImageView) {
                ViewGroup.LayoutParams layoutParams = colorItem.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                colorItem.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = colorItem.getLayoutParams();
                layoutParams.height = width;
                colorItem.setLayoutParams(layoutParams);
            }
            // Child 0 gets the saved or default color and its own listener, and indexes 2 to 7 get
            // fixed colors. Index 1 and any index past 7 are left untagged and without a listener.
            if (i == 0) {
                setSwatchColor(colorItem, initialColor);
                colorItem.setOnClickListener(new SavedColorClickListener(this, i));
                continue;
            }
            switch (i) {
                case 2:
                    setSwatchColor(colorItem, R.color.dynamic_color_FFE4E1);
                    colorItem.setOnClickListener(new MistyRoseClickListener(this, i));
                    break;
                case 3:
                    setSwatchColor(colorItem, R.color.dynamic_color_E9967A);
                    colorItem.setOnClickListener(new ColorE9967ASwatchListener(this,i));
                    break;
                case 4:
                    setSwatchColor(colorItem, R.color.dynamic_color_f08080);
                    colorItem.setOnClickListener(new ColorF08080SwatchListener(this, i));
                    break;
                case 5:
                    setSwatchColor(colorItem, R.color.dynamic_color_9370DB);
                    colorItem.setOnClickListener(new Color9370DBSwatchListener(this, i));
                    break;
                case 6:
                    setSwatchColor(colorItem, R.color.dynamic_color_4682B4);
                    colorItem.setOnClickListener(new Color4682B4SwatchListener(this, i));
                    break;
                case 7:
                    setSwatchColor(colorItem, R.color.dynamic_color_2E2F30);
                    colorItem.setOnClickListener(new Color2E2F30SwatchListener(this, i));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only dynamic_color_FFE4E1 switches to the _black close drawable, a dynamic_color_3a3c43
     * publish background, the white save icon and dynamic_color_2c2c2c title text. Every other id,
     * including values coming from the picker, gets the white close icon, a white publish
     * background, the black save icon and white title text.
     */
    final void applyColor(int colorId) {
        selectedColor = colorId;
        contentLayout.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
        titleBar.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
        if (colorId == R.color.dynamic_color_FFE4E1) {
            closeButton.setImageResource(R.drawable.dynamic_ic_create_close_black);
            publishButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dynamic_color_3a3c43));
            publishButton.setImageResource(R.drawable.dynamic_ic_create_save_white);
            titleView.setTextColor(ContextCompat.getColor(mContext, R.color.dynamic_color_2c2c2c));
        } else {
            closeButton.setImageResource(R.drawable.host_ic_create_close_white);
            publishButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dynamic_color_white));
            publishButton.setImageResource(R.drawable.dynamic_ic_create_save_black);
            titleView.setTextColor(ContextCompat.getColor(mContext, R.color.dynamic_color_white));
        }
    }

    /**
     * The tag keeps the resource id so resetSwatchesExcept can repaint the swatch after replacing
     * its background. mutate keeps the tint from reaching other views that share the drawable, and
     * the background must be a GradientDrawable.
     */
    final void setSwatchColor(View swatch, int colorId) {
        swatch.setTag(colorId);
        GradientDrawable shape = (GradientDrawable) swatch.getBackground();
        shape.mutate();
        shape.setColor(ContextCompat.getColor(mContext, colorId));
    }

    /**
     * Every child except index 1 and position needs an Integer tag for the cast. A fresh
     * normal-shape background loses the tint, so setSwatchColor reapplies the tagged color. For
     * example, with 8 children and position 2, children 0 and 3 to 7 are reset.
     */
    final void resetSwatchesExcept(int position) {
        for (int i = 0; i < colorBar.getChildCount(); i++) {
            // child 1 carries no color tag
            if (i == 1 || i == position) {
                continue;
            }
            View swatch = colorBar.getChildAt(i);
            int colorId = (int) swatch.getTag();
            swatch.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dynamic_shape_bg_color_normal));
            setSwatchColor(swatch, colorId);
        }
    }
}
