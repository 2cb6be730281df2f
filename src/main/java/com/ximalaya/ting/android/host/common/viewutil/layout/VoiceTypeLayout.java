/*
 * Horizontal strip of text labels drawn over icon backgrounds, one for each distinct voice type.
 * The addVoiceType variants skip empty text and text already in the list. Refresh then grows or
 * hides child views to match the list and binds each child to its type in order. Each child is a
 * custom View that stretches its icon to its bounds, centers its text on it and sizes itself to
 * the text plus padding.
 */
package com.ximalaya.ting.android.host.common.viewutil.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.viewutil.DPUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VoiceTypeLayout extends LinearLayout {


    /**
     * Created by the first accepted add; null and empty both mean there is nothing to show.
     */
    private ArrayList<VoiceType> voiceTypes;
    public static int maleColor = Color.parseColor("#3d85f5");
    public static int femaleColor = Color.parseColor("#FC78Bc");
    public static int grayColor = Color.parseColor("#a8a8a8");
    /**
     * Fallback icons for types whose iconRes is 0, alternating by position.
     */
    private static final int[] voiceIcons = {
            R.drawable.sea_voice_type1,
            R.drawable.sea_voice_type2
    };
    /**
     * Color given to newly created children; bindItems then replaces it with each type's own
     * color.
     */
    private int voiceColor;

    public VoiceTypeLayout(Context context) {
        super(context);
        initView();
    }

    public VoiceTypeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceTypeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
    }

    public void refresh() {
        // With nothing to show, the layout becomes INVISIBLE and keeps its space; its children are
        // left as they are.
        if (voiceTypes == null || voiceTypes.size() <= 0) {
            setVisibility(INVISIBLE);
            return;
        }

        int count = getChildCount();
        int size = voiceTypes.size();
        // Children are reused. For example, 5 children and 3 types hides children 4 and 3 with
        // GONE and rebinds 0 to 2; a later refresh with 4 types makes child 3 visible again in
        // bindItems.
        if (count == size) {
            bindItems();
        } else if (count < size) {
            //add
            int add = size - count;
            for (int i = 0; i < add; i++) {
                addItemView();
            }
            bindItems();
        } else {
            //remove
            int remove = count - size;
            for (int i = 0; i < remove; i++) {
                getChildAt(count - 1 - i).setVisibility(GONE);
            }
            bindItems();
        }
    }

    private void addItemView() {
        VoiceTypeItemView childView = new VoiceTypeItemView(getContext());
        childView.setColor(voiceColor);
        // Zero width with weight 1 splits the row evenly among the children, with 3 dp on each
        // side.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = DPUtil.dipToPx(getContext(), 3.0F);
        layoutParams.rightMargin = DPUtil.dipToPx(getContext(), 3.0F);
        addView(childView, layoutParams);
    }

    private void bindItems() {
        int index = 0;
        for (VoiceType voiceType : voiceTypes) {
            int iconRes = voiceType.iconRes;
            // For example, icon-less types at positions 0, 1 and 2 get voiceIcons[0], [1] and [0].
            if (iconRes == 0) {
                iconRes = voiceIcons[index % 2];
            }
            index++;
            // index has already been advanced, so index - 1 is this type's position. The cast
            // holds while addItemView is the only thing that adds children.
            VoiceTypeItemView voiceTypeItemView = VoiceTypeLayout.getChildAt2(this, index - 1);
            // Needed because refresh may have hidden this child on an earlier pass.
            voiceTypeItemView.setVisibility(VISIBLE);
            voiceTypeItemView.setIconRes(iconRes);
            voiceTypeItemView.setText(voiceType.text);
            voiceTypeItemView.requestLayout();
            // Stored without invalidating the child; the color is used at its next draw.
            voiceTypeItemView.setColor(voiceType.voiceColor);
        }
        setVisibility(VISIBLE);
    }


    /**
     * Empties the list but leaves the children alone; a refresh keeps the layout INVISIBLE until
     * types are added again.
     */
    public VoiceTypeLayout clear() {
        if (voiceTypes != null) {
            voiceTypes.clear();
            setVisibility(INVISIBLE);
        }
        return this;
    }

    public VoiceTypeLayout addVoiceType(String text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        if (voiceTypes == null) {
            voiceTypes = new ArrayList<>();
        }

        // contains goes through VoiceType.equals, which compares text only, so adding the same
        // text with another color or icon is ignored.
        VoiceType voiceType = new VoiceType(text, grayColor, R.drawable.sea_voice_type_gray);
        if (voiceTypes.contains(voiceType)) {
            return this;
        }
        voiceTypes.add(voiceType);
        return this;
    }


    public VoiceTypeLayout addVoiceType(String text, int voiceColor, int voiceIcon) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        if (voiceTypes == null) {
            voiceTypes = new ArrayList<>();
        }
        VoiceType voiceType = new VoiceType(text, voiceColor, voiceIcon);
        if (voiceTypes.contains(voiceType)) {
            return this;
        }
        voiceTypes.add(voiceType);
        return this;
    }

    /**
     * A voice character shows as a plain gray type, after the voice types added before it.
     */
    public VoiceTypeLayout addVoiceCharacter(String character) {
        return addVoiceType(character);
    }

    public VoiceTypeLayout addVoiceType(String text, boolean isMale) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        if (voiceTypes == null) {
            voiceTypes = new ArrayList<>();
        }
        VoiceType voiceType = new VoiceType(text, isMale);
        if (voiceTypes.contains(voiceType)) {
            return this;
        }
        voiceTypes.add(voiceType);
        return this;
    }

    public VoiceTypeLayout addVoiceType(String text, int voiceColor) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        if (voiceTypes == null) {
            voiceTypes = new ArrayList<>();
        }
        VoiceType voiceType = new VoiceType(text, voiceColor);
        if (voiceTypes.contains(voiceType)) {
            return this;
        }
        voiceTypes.add(voiceType);
        return this;
    }


    public VoiceTypeLayout addVoiceType2(String text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        if (voiceTypes == null) {
            voiceTypes = new ArrayList<>();
        }

        // Leaves the color WHITE and iconRes 0, so bindItems gives this type a fallback icon from
        // voiceIcons.
        VoiceType voiceType = new VoiceType();
        voiceType.text = text;
        if (voiceTypes.contains(voiceType)) {
            return this;
        }
        voiceTypes.add(voiceType);
        return this;
    }


    /**
     * Equality and hash use text alone, which is what the duplicate checks in the add methods rely
     * on.
     */
    public static class VoiceType {
        public String text;
        public int voiceColor = Color.WHITE;
        public int iconRes;

        public VoiceType(String text, int voiceColor) {
            this.text = text;
            this.voiceColor = voiceColor;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || VoiceType.class != o.getClass()) return false;

            VoiceType voiceType = (VoiceType) o;

            return text != null ? text.equals(voiceType.text) : voiceType.text == null;
        }

        @Override
        public int hashCode() {
            return text != null ? text.hashCode() : 0;
        }

        public VoiceType(String text, boolean isMale) {
            this.text = text;
            if (isMale) {
                voiceColor = maleColor;
                iconRes = R.drawable.sea_voice_type_male;
            } else {
                voiceColor = femaleColor;
                iconRes = R.drawable.sea_voice_type_female;
            }
        }

        public VoiceType(String s, int voiceColor, int voiceIcon) {
            this.text = s;
            this.voiceColor = voiceColor;
            this.iconRes = voiceIcon;
        }

        public VoiceType() {
        }
    }

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;


    private static class VoiceTypeItemView extends View {
        private Paint paint;
        String text;
        Drawable icon;
        /**
         * Pixel padding around the text, set in initPaint from 10 dp horizontal and 6 dp vertical.
         */
        int paddingH;
        int paddingV;
        int textWidth;
        int textHeight;
        int color;
        int iconRes;

        public VoiceTypeItemView(Context context) {
            super(context);
            initPaint();
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
            icon = ContextCompat.getDrawable(getContext(), iconRes);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // A color of 0 is treated as unset and draws white text.
            if (color == 0) {
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(color);
            }
            if (icon != null) {
                icon.setBounds(0, 0, getWidth(), getHeight());
                icon.draw(canvas);
            }

            if (text != null) {
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // Centers the text vertically. For example, top -24, bottom 6 and height 60 give
                // 30 / 2 - 6 + 30 = 39.
                float baseLineY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + 1.0F * getHeight() / 2;
                // Center alignment from initPaint makes x the midpoint of the text.
                canvas.drawText(text, 1.0F * getWidth() / 2, baseLineY, paint);
            }

        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The default size from super stands until both icon and text are set. For example,
            // text 60x20 with paddings 20 and 12 gives 100 by 44.
            if (icon == null || text == null) {
                return;
            }
            setMeasuredDimension(textWidth + paddingH * 2, textHeight + paddingV * 2);
        }

        /**
         * Bounds are measured at the paint's fixed 25 px size, and text must be non-null because
         * its length is read. bindItems calls requestLayout afterward so the new size is measured.
         */
        public void setText(String text) {
            this.text = text;
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            textWidth = rect.width();
            textHeight = rect.height();
        }

        private void initPaint() {
            paint = new Paint();
            paint.setTextSize(25);
            // color is still 0 during construction, so the paint starts white; onDraw sets the
            // real color on every draw.
            if (color == 0) {
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(color);
            }
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(8);
            paint.setTextAlign(Paint.Align.CENTER);
            paddingV = DPUtil.dipToPx(getContext(), 6.0F);
            paddingH = DPUtil.dipToPx(getContext(), 10.0F);
        }
    }


    /**
     * Affects only children that refresh creates from now on.
     */
    public void setVoiceColor(int voiceColor) {
        this.voiceColor = voiceColor;
    }


    private static JoinPoint.StaticPart aspectPart;

    static {
        initAspect();
    }

    private static void initAspect() {
        Factory factory = new Factory("VoiceTypeLayout.java", VoiceTypeLayout.class);
        aspectPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 334);
    }

    /**
     * Detaches the view if it has a parent. A parent that is not a ViewGroup throws
     * ClassCastException, which is caught and printed, and the log aspect is notified in finally.
     */
    public static void removeFromParent(View view) {
        if (view == null || view.getParent() == null) {
            return;
        }
        ViewParent parent;
        try {
            parent = view.getParent();
            ((ViewGroup) parent).removeView(view);
            return;
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(aspectPart, null, e);
            try {
                e.printStackTrace();
                return;
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    /**
     * Unchecked cast where the caller's expected type decides T. A wrong type fails with
     * ClassCastException at the caller's assignment, not inside this method.
     */
    public static <T> T getChildAt2(ViewGroup viewGroup, int index) {
        return (T) viewGroup.getChildAt(index);
    }
}
