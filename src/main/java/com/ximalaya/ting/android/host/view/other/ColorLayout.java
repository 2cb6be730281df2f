/*
 * Builds a colour picker panel with one default swatch from the inflated layout and seven swatches
 * created in code, each coloured from ColorPalette and laid out in a row. A click on any swatch
 * goes to selectColor, which clears every selection, marks the clicked swatch, stores the result
 * and reports it through Callback. The seven added swatches require VIP status, so a non-VIP click
 * on them goes to showVipGuide, as the buy button does. The first successful selection also
 * records a tracking event naming the colour, and showVipGuide records a separate click event.
 */
package com.ximalaya.ting.android.host.view.other;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.ColorPalette;
import com.ximalaya.ting.android.host.view.ColorSelector;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

public class ColorLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Swatch taken from the inflated layout; selecting it reports 0 rather than a palette index.
     */
    ColorSelector defaultColor;
    private int selectedColor;
    private boolean initialized = false;
    /**
     * Holds the seven swatches added in initView, in display order; swatch i maps to palette order
     * position i + 1.
     */
    private final ColorSelector[] colorSelectors = new ColorSelector[7];
    /**
     * Indexed by the palette index in trackColorSelected; it has eight entries against seven
     * swatches.
     */
    private final String[] colorNames = new String[]{"白", "橙", "蓝", "绿", "红", "黄", "青", "紫"};
    private Callback callback;

    public ColorLayout(@NonNull Context context) {
        this(context, null);
    }

    public ColorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once per construction.
     */
    public ColorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Pixel sizes: swatch side 28dp, outer edge margin 15dp, gap margin 12dp.
        int colorWH = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 28);
        int screenInset = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 15);
        int colorInset = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 12);

        View root = LayoutInflater.from(getContext()).inflate(R.layout.host_color_panel, this);
        View vipBtn = root.findViewById(R.id.host_tv_buy_vip);
        vipBtn.setOnClickListener(this);
        // Visibility is decided once, at construction; a later change in VIP status does not show
        // here until the view is rebuilt.
        if (!UserInfoMannage.isVipUser()) {
            vipBtn.setVisibility(VISIBLE);
        } else {
            vipBtn.setVisibility(GONE);
        }

        defaultColor = root.findViewById(R.id.main_default_color);
        defaultColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(defaultColor, 0, false);
            }
        });

        ViewGroup vipColorContainer = root.findViewById(R.id.main_v_vip_color);
        // Inner swatches get 12dp on both sides, so neighbours sit 24dp apart; swatch 0 has its
        // left margin replaced by 15dp, and swatch 6 has its right margin replaced by 15dp.
        for (int i = 0; i < colorSelectors.length; i++) {
            ColorSelector colorSelector = new ColorSelector(getContext());
            // Palette order position 0 is never used for an added swatch; the same i + 1 mapping
            // is repeated in selectColor.
            colorSelector.setColor(ColorPalette.getPaletteColor(ColorPalette.getPaletteOrder(i + 1)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(colorWH, colorWH);
            params.rightMargin = colorInset;
            params.leftMargin = colorInset;
            if (i == 0) {
                params.leftMargin = screenInset;
            } else if (i == colorSelectors.length - 1) {
                params.rightMargin = screenInset;
            }
            vipColorContainer.addView(colorSelector, params);
            colorSelectors[i] = colorSelector;
            // Each listener captures its own swatch and index and always passes vipColor true.
            colorSelector.setOnClickListener(new ItemClickListener(colorSelector, i));
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks that the helper rejects are dropped before the id is checked.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        if (id == R.id.host_tv_buy_vip) {
            showVipGuide();
        }
    }

    /**
     * Applies a selection, where idx is the swatch index and vipColor marks one of the seven added
     * swatches. Clicking the swatch that is already selected returns at once, so the callback
     * never fires twice for the same choice.
     */
    void selectColor(ColorSelector colorSelector, int idx, boolean vipColor) {
        if (colorSelector.isSelected()) {
            return;
        }
        // When a non-VIP user picks an added swatch, only showVipGuide runs and the current
        // selection stays as it was.
        if (!UserInfoMannage.isVipUser() && vipColor) {
            showVipGuide();
            return;
        }
        int currColorIndex = ColorPalette.getPaletteOrder(idx + 1);
        // Every swatch, the default included, is cleared first so that exactly one ends up
        // selected.
        defaultColor.setSelected(false);
        for (ColorSelector selector : colorSelectors) {
            selector.setSelected(false);
        }
        colorSelector.setSelected(true);
        // The callback takes the palette index, 0 for the default swatch.
        selectedColor = vipColor ? currColorIndex : 0;
        if (callback != null) {
            callback.onColorSelected(selectedColor);
        }
        // Once one selection has been tracked, later selections skip tracking, so the colour
        // choice is tracked at most once per instance.
        if (initialized) {
            return;
        }
        initialized = true;
        // Tracking uses currColorIndex even for the default swatch, where that value is
        // getPaletteOrder(1) and not the 0 passed to the callback.
        trackColorSelected(currColorIndex);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Records the buy-VIP click event only when the top activity is MainActivity with a fragment
     * manager. In every other case, or when an exception is thrown, it does nothing beyond
     * printing the stack trace.
     */
    private void showVipGuide() {
        try {
            Activity activity = BaseApplication.getTopActivity();
            if (activity == null) {
                return;
            }
            if (activity instanceof MainActivity) {
                if (((MainActivity) activity).getSupportFragmentManager() == null) {
                    return;
                }
                trackBuyVipClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackBuyVipClick() {
        PlayableModel playableModel = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound();
        // When nothing is loaded in the player, the page id falls back to 0.
        long albumId = playableModel != null ? playableModel.getDataId() : 0;
        new UserTracking()
                .setSrcModule("评论输入弹层")
                .setSrcPage("track").setSrcPageId(albumId)
                .setItem("button")
                .setItemId("立即开通")
                .setId("7366")
                .statIting("event", "trackPageClick");
    }

    private class ItemClickListener implements OnClickListener {

        private ColorSelector colorSelector;
        private int idx;

        ItemClickListener(ColorSelector colorSelector, int idx) {
            this.colorSelector = colorSelector;
            this.idx = idx;
        }

        @Override
        public void onClick(View v) {
            ColorLayout.this.selectColor(colorSelector, idx, true);
        }
    }

    public interface Callback {
        void onColorSelected(int color);
    }

    private void trackColorSelected(int currColorIndex) {
        // A palette index outside the name table is not tracked at all, so it cannot throw.
        if (currColorIndex >= 0 && currColorIndex < colorNames.length) {
            String colorName = colorNames[currColorIndex];
            PlayableModel playableModel = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound();
            long albumId = playableModel != null ? playableModel.getDataId() : 0;
            new UserTracking()
                    .setSrcModule("barrageColor")
                    .setSrcPage("track").setSrcPageId(albumId)
                    .setItem("button")
                    .setItemId(colorName)
                    .setId("7365")
                    .statIting("event", "trackPageClick");
        }
    }
}
