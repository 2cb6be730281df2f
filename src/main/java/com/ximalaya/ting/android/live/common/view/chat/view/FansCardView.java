/*
 * Renders a fans club badge: a rounded gradient background carrying the club name and level,
 * optionally led by a custom icon. bindFansCard checks the request, looks up the gradient colours
 * for the level and sets the view tag. It then either paints the gradient look at once through
 * showGradientFallback, or hides the card, downloads the icon and lets FansCardImageCallback
 * finish the layout. The tag set before the download is what the callback compares against, so a
 * card reused for another row ignores a late result.
 */
package com.ximalaya.ting.android.live.common.view.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.badges.LiveIconsManager;
import com.ximalaya.ting.android.live.common.lib.icons.model.FansGroupIconInfo;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

public class FansCardView extends RelativeLayout {

    public final String logTag = "FansCardView";

    private Context context;
    /**
     * View.inflate with this as the parent attaches the layout and returns this, so hiding
     * rootView hides the whole card.
     */
    View rootView;

    View backgroundView;
    ImageView customIconView;

    /**
     * Static pixel sizes shared by every card, recomputed by each initViews and read by
     * FansCardImageCallback.
     */
    static int sidePadding;
    static int gapSize;

    protected TextView nameView;
    protected TextView levelView;

    private static int defaultNameTextSize = 10;
    private static int defaultGradeTextSize = 12;

    /**
     * These start at the defaults; the attribute constructor overwrites them before calling
     * initViews, which applies them.
     */
    protected int nameTextSize = defaultNameTextSize;
    protected int gradeTextSize = defaultGradeTextSize;


    public FansCardView(Context context) {
        super(context);
        // initViews and getLayoutId are overridable and run from the constructor, so overrides
        // cannot rely on a subclass's own fields being initialised yet.
        initViews(context);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.live_chat_item_custom_fanscard;
    }

    /**
     * 隐藏卡片并清除定制图标
     */
    final void clearIcon() {
        UIStateUtil.hideViews(rootView);
        customIconView.setImageBitmap(null);
    }

    protected void initViews(Context context) {
        this.context = context;
        sidePadding = BaseUtil.dp2px(context, 3);
        gapSize = BaseUtil.dp2px(this.context, 4);
        rootView = View.inflate(context, getLayoutId(), this);
        backgroundView = findViewById(R.id.live_bg_fans_card);
        customIconView = findViewById(R.id.live_iv_custom_fans_card);
        nameView = findViewById(R.id.live_tv_name);
        levelView = findViewById(R.id.live_tv_level);
        LiveTextUtil.applyTypeface(levelView, "XimaZhiboti-Regular.ttf");
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameTextSize);
        levelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, gradeTextSize);
    }

    public FansCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FansCardView);
        nameTextSize = ta.getInt(R.styleable.FansCardView_nameTextSize, defaultNameTextSize);
        gradeTextSize = ta.getInt(R.styleable.FansCardView_gradeTextSize, defaultGradeTextSize);
        ta.recycle();

        initViews(context);
    }


    /**
     * 绑定一个粉丝卡片
     * @param show          是否显示
     * @param bindName      粉丝团名称
     * @param grade         粉丝团等级
     * @param iconPath      定制勋章图标地址
     * @param Tag           用于在图片回调时校验卡片是否已被复用
     */
    public void bindFansCard(boolean show, String bindName, int grade, String iconPath, Object Tag) {
        UIStateUtil.setVisibleOrGone(show, rootView);
        if (!show) {
            // Clearing the tag makes any pending download for this card see a mismatch and skip
            // its update.
            setTag(null);
            clearIcon();
            return;
        }

        if (TextUtils.isEmpty(bindName)) {// 没有粉丝团名称，清空
            // rootView was just made visible, and clearIcon hides it again, so the card stays
            // hidden.
            clearIcon();
            return;
        }

        FansGroupIconInfo fansGroupIconInfo = null;

        try {
            // A lookup exception is only printed; the resulting null then hides the card just like
            // a missing entry.
            fansGroupIconInfo = LiveIconsManager.getInstance().getFansGroupIcon(grade);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LiveHelper.Logger2.log("FansCardViews1 getFansGroupIconByGrade: " + fansGroupIconInfo);
        if (fansGroupIconInfo == null || fansGroupIconInfo.isGradientEmpty()) {
            clearIcon();
            return;
        }

        LiveHelper.Logger2.log("FansCardViews3 customFansIconPath: " + iconPath);

        int [] gradientColorArray = fansGroupIconInfo.getGradientColorArray();
        String gradeStr = String.valueOf(grade);
        // Names longer than three characters are cut to their first three, e.g. "ABCDE" becomes
        // "ABC".
        String nameStr = TextUtils.isEmpty(bindName) || bindName.length() <= 3 ? bindName : bindName.substring(0, 3);
        // Set before the download starts so FansCardImageCallback can check it on completion.
        setTag(Tag);
        bindWithIconPath(Tag, iconPath, gradientColorArray, nameStr, gradeStr);
    }

    /**
     * 有定制图标地址时下载图标展示，否则使用渐变背景展示
     * @param fansIconPath          定制勋章图标地址
     * @param gradientColorArray    渐变色的颜色数组
     * @param nickName              粉丝团名称
     * @param grade                 粉丝团等级
     */
    private void bindWithIconPath(Object Tag, String fansIconPath, int [] gradientColorArray, String nickName , String grade) {
        if (TextUtils.isEmpty(fansIconPath)) {
            showGradientFallback(gradientColorArray, nickName, grade);
        } else {
            // The card stays hidden until the callback shows it with the new icon or with the
            // fallback.
            clearIcon();
            ImageManager.from(BaseApplication.getTopActivity()).downloadBitmap(fansIconPath, new FansCardImageCallback(this, Tag, gradientColorArray, nickName, grade));
        }
    }

    /**
     * Undoes the icon layout the callback may have set on this reused view: the background margin
     * goes back to 0, the padding goes back to sidePadding on both sides, and the icon is hidden.
     */
    final void showGradientFallback(int [] gradientColorArray, String nickName , String grade) {
        GradientDrawable gd = UIStateUtil.createRoundedGradientDrawable(gradientColorArray, gapSize, gapSize);
        backgroundView.setBackground(gd);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
        layoutParams.leftMargin = 0;
        backgroundView.setLayoutParams(layoutParams);
        backgroundView.setPadding(sidePadding, 0, sidePadding, 0);


        nameView.setText(nickName);
        levelView.setText(grade);
        UIStateUtil.hideViews(customIconView);
    }
}
