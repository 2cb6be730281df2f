/*
 * Renders karaoke lyrics as a window of up to three lines around the vertical center, with the
 * current line drawn larger and a bold played overlay clipped to a width that grows with playback.
 * Callers load data with setLyricData and drive it with updateTime, which finds the line for the
 * time. On a line change it restarts a per-line ValueAnimator whose values become currentTime, and
 * posts a scroll frame task. Before the first line starts, a three-dot countdown is drawn from the
 * gap between that line's start and playTime. resetLyrics and release clear pending handler work.
 */
package com.ximalaya.ting.android.live.ktv.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.entity.lyric.LyricsItem;
import com.ximalaya.ting.android.live.ktv.entity.lyric.LyricsLineItem;

import java.util.HashMap;
import java.util.List;

// TODO: 部分解耦，动画、逐行绘制、裁剪、字体配置那些，可以抽出来，相对通用
public class KtvLyricView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * White variants share the RGB and differ only in alpha; faint is used for non-current lines
     * and dim is the start color of both scroll color animations.
     */
    private static final int colorWhite = Color.parseColor("#ffffffff");
    private static final int colorWhiteDim = Color.parseColor("#66ffffff");
    private static final int colorWhiteFaint = Color.parseColor("#33ffffff");

    /**
     * Six hex digits parse as fully opaque; this is the default played color and the bright
     * countdown dot color, and the dim variant paints fading dots.
     */
    private static final int colorYellow = Color.parseColor("#FFF41A");
    private static final int colorYellowDim = Color.parseColor("#66FFF41A");

    //当前显示文字的时间轴位置
    private int currentTime;

    //上一句与当前行的行间距
    private float lineSpacing;

    //非当前行的歌词字体大小
    private float otherTextSize;

    //当前行的歌词字体大小
    private float currentTextSize;

    //歌词画笔
    private TextPaint normalPaint;
    //高亮文字画笔(圆圈)
    private TextPaint highlightPaint;
    /**
     * Paints the countdown dot that is about to go out.
     */
    private TextPaint highlightDimPaint;
    //当前已播放完的歌词画笔
    private TextPaint playedPaint;
    //测量文本画笔
    private TextPaint measurePaint;


    //当前已播放完的歌词的颜色
    private int playedColor;

    //当前的所有歌词
    private List<LyricsLineItem> lyricLines;


    //正在播放的当前行
    int currentLine = -1;

    /**
     * Bound to the main looper, so line-advance and delayed play tasks run on the UI thread;
     * removeCallbacksAndMessages(null) in resetLyrics and release clears all of them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Draw layouts are keyed by line text alone, while measuring layouts are keyed by text plus
     * text size; resetLyrics clears both.
     */
    private HashMap<String, StaticLayout> layoutCache = new HashMap<>();
    private HashMap<String, StaticLayout> measureLayoutCache = new HashMap<>();
    /**
     * Reused by getCurrentLinePlayedWidth to join the words before the current word, and emptied
     * at the start of each call.
     */
    private StringBuilder textBuilder = new StringBuilder();
    /**
     * Both tasks take this view; the advance task is posted on handler by updateTime, and the
     * scroll task goes through ViewCompat.postOnAnimation and is removed in resetLyrics.
     */
    private Runnable advanceLineTask = new LineAdvanceTask(this);
    private Runnable scrollFrameTask = new ScrollFrameTask(this);

    /**
     * Runs int values from 0 to the line's duration with a linear interpolator, so each update
     * puts milliseconds since the line's start into currentTime.
     */
    ValueAnimator lineAnimator;

    /**
     * Colors for the previous and current line while isAnimating is true.
     */
    int downLineColor = colorWhiteDim;
    int currentLineColor = colorWhite;

    /**
     * Recomputed in onMeasure and onSizeChanged; lines are centered on centerX because every paint
     * uses center alignment.
     */
    private float centerY;
    private float centerX;

    // 缓存歌词宽度
    private int cachedLyricWidth;

    /**
     * onDraw adds targetOffset to each line's base y and drawLine subtracts scrollOffset, so
     * on-screen positions depend on their difference; isAnimating makes drawLine use the
     * interpolated sizes.
     */
    float scrollOffset;
    float targetOffset;
    boolean isAnimating = false;

    // 倒计时圆点
    private int countSpacing;
    private int countRadius;
    private int countOffsetY;
    private LinearGradient downGradient;
    private LinearGradient upGradient;

    /**
     * Hint drawn by drawDefaultText whenever there are no lyric lines, using its own size and
     * color.
     */
    private String hintText;
    private float defaultTextSize;
    private int defaultTextColor;

    private static final String loadingText = "歌词加载中";
    /**
     * playTime is the last time given to updateTime and feeds the countdown and the animator seek;
     * progress is read as a 0..1 fraction by the two size interpolators.
     */
    long delayMillis;
    long playTime;
    float progress;

    /**
     * Every constructor ends in initAttributes, so paints exist before any draw.
     */
    public KtvLyricView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public KtvLyricView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public KtvLyricView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads sizes and colors with defaults (16sp current, 14sp other, 14dp spacing) and recycles
     * the array; setPaintConfig must run after these reads because it uses currentTextSize and
     * playedColor and adjusts lineSpacing.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KtvLyricView);
        currentTextSize = typedArray.getDimensionPixelSize(R.styleable.KtvLyricView_lyricCurrentTextSize, spToPx(context, 16));
        otherTextSize = typedArray.getDimensionPixelSize(R.styleable.KtvLyricView_lyricOtherTextSize, spToPx(context, 14));
        lineSpacing = typedArray.getDimensionPixelSize(R.styleable.KtvLyricView_lyricLineSpaceHeigh, dpToPx(context, 14));
        playedColor = typedArray.getColor(R.styleable.KtvLyricView_lyricPlayLineColor, colorYellow);

        defaultTextSize = typedArray.getDimensionPixelSize(R.styleable.KtvLyricView_defaultTextSize, dpToPx(context,20));
        defaultTextColor = typedArray.getColor(R.styleable.KtvLyricView_defaultTextColor, 0xFFFFFFFF);

        countSpacing = typedArray.getDimensionPixelSize(R.styleable.KtvLyricView_countSpaceLength, dpToPx(context,15));
        countRadius = typedArray.getDimensionPixelSize(R.styleable.KtvLyricView_countRadiu, dpToPx(context,4));
        // The default is negative, placing the dots 20dp above the first line's top.
        countOffsetY = typedArray.getDimensionPixelSize(R.styleable.KtvLyricView_countY, -dpToPx(context,20));

        typedArray.recycle();
        setPaintConfig(context);
    }

    /**
     * Played width is the width of all preceding words plus the current word's width scaled by the
     * elapsed share of its duration; e.g. preceding 60px, word 40px, duration 400, currentTime
     * 100ms past the word's start gives 40/400*100+60 = 70. Only drawLine calls it, for the
     * current line, so currentLine is a valid index there.
     */
    private int getCurrentLinePlayedWidth() {
        List<LyricsItem> lyricsItems = lyricLines.get(currentLine).getLyricsItems();
        int currentWordPosition = getCurrentLineWordPosition();
        textBuilder.delete(0,textBuilder.length());
        // Null word entries are skipped so they add no width.
        for (int i = 0; i <= currentWordPosition - 1; i++) {
            if (lyricsItems.get(i) == null) continue;
            textBuilder.append(lyricsItems.get(i).getText());
        }
        // Measured with playedPaint, whose size drawLine sets to the current draw size just before
        // this call.
        float beforeTextWidth = playedPaint.measureText(textBuilder.toString());
        final LyricsItem currentItem = lyricsItems.get(currentWordPosition);
        final String currentWord = currentItem.getText();
        final float currentWordMeasureTextWidth = playedPaint.measureText(currentWord);
        // Elapsed time is capped at the word's duration, so a finished word counts at full width.
        float currentWordFixDuration = currentTime - currentItem.getStart();
        if (currentWordFixDuration > currentItem.getDuration()) {
            currentWordFixDuration = currentItem.getDuration();
        }
        int lineLyricPlayedWidth = (int) (currentWordMeasureTextWidth / currentItem.getDuration() * currentWordFixDuration + beforeTextWidth);
        LiveHelper.Logger2.log("lineLyricPlayedWidth = " + lineLyricPlayedWidth + "  currentWordPosition = " + currentWordPosition + " beforeTextWidth = " + beforeTextWidth + " currentWord = " + currentWord + " currentWordTextWidth = " + currentWordMeasureTextWidth + " mCurrentWordItem duration = " + currentItem.getDuration());
        return lineLyricPlayedWidth;
    }

    /**
     * 获取当前播放歌词所在位置
     */
    private int getCurrentLineWordPosition() {
        // Any invalid state (no lines, currentLine out of range or a null line) yields word 0.
        if (!ToolUtil.isEmptyCollects(lyricLines) && currentLine >= 0 && currentLine < getLyricCount() && lyricLines.get(currentLine) != null){
            List<LyricsItem> lyricsItems = lyricLines.get(currentLine).getLyricsItems();
            int size= lyricsItems.size();
            int currentWordPosition = 0;
            // Picks the word whose start is before currentTime and whose successor starts after
            // it, or the last word once its start has passed; e.g. starts 0, 300, 600 with
            // currentTime 400 gives 1. A time exactly equal to a word's start keeps the earlier
            // result.
            for (int i = 0; i < size; i++) {
                final LyricsItem lyricsItem = lyricsItems.get(i);
                if (currentTime > lyricsItem.getStart()) {
                    if (i == size - 1) {
                        currentWordPosition = i;
                    } else if (i + 1 < size) {
                        if (currentTime < lyricsItems.get(i + 1).getStart()) {
                            currentWordPosition = i;
                            break;
                        }
                    }
                }
            }
            return currentWordPosition;
        }
        return 0;
    }

    /**
     * Both conversions truncate toward zero when cast to int.
     */
    public int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public int dpToPx(final Context context, final float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * resetLyrics clears the previously held list in place before the reference is replaced, so a
     * list passed earlier is emptied, and all cached layouts are dropped.
     */
    public void setLyricData(List<LyricsLineItem> lyricsLineItems) {
        resetLyrics("歌词加载中");
        lyricLines = lyricsLineItems;
        invalidate();
    }


    /**
     * Picks invalidate on the main thread and postInvalidate elsewhere, since onAnimationUpdate
     * calls it from the animator's thread.
     */
    final void invalidateSafely() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private boolean isLyricsEmpty() {
        return lyricLines == null || getLyricCount() == 0;
    }

    /**
     * end() finishes the animator before the reference is dropped, so setupLineAnimator always
     * builds a fresh one.
     */
    private void stopAnimation() {
        if (lineAnimator != null) {
            LiveHelper.Logger2.log("updateTime s2 stopAnimation");
            lineAnimator.end();
            lineAnimator = null;
        }
    }


    /**
     * Animates from the present scrollOffset to the new line's offset alongside two color fades;
     * AnimatorSet.setDuration applies 300ms to all three children. targetOffset is set at once to
     * the final offset.
     */
    final void scrollToLine(int nextLine) {
        float newOffset = getLineOffset(nextLine);
        ValueAnimator animator = ValueAnimator.ofFloat(scrollOffset, newOffset);

        targetOffset = newOffset;
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new LineScrollListener(this, nextLine,newOffset - scrollOffset, newOffset));

        // The top fade runs dim to faint and the bottom runs dim to full white, each reported to
        // its listener.
        ValueAnimator topColorChange = ValueAnimator.ofObject(new ArgbEvaluator(), colorWhiteDim, colorWhiteFaint);
        topColorChange.addUpdateListener(new ActiveColorListener(this));

        ValueAnimator bottomColorChange = ValueAnimator.ofObject(new ArgbEvaluator(), colorWhiteDim, colorWhite);
        bottomColorChange.addUpdateListener(new DimColorListener(this));

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        // isAnimating is cleared before the set starts; ScrollEndListener is attached to the whole
        // set, not to single animators.
        isAnimating = false;
        animatorSet.addListener(new ScrollEndListener(this));
        animatorSet.playTogether(animator, topColorChange, bottomColorChange);
        animatorSet.start();
    }

    private float getLineOffset(int nextLine) {
        int line = 1;
        float offset = 0;
        while (line <= nextLine) {
            offset = offset + (getLineHeight(line-1) + getLineHeight(line)) / 2 + lineSpacing;
            line++;
        }
        return offset;
    }

    private int getLyricHeight() {
        return getHeight();
    }

    /**
     * Only a positive width is cached, so calls before layout retry; once cached it is kept,
     * including through onSizeChanged.
     */
    private int getLyricWidth() {
        if (cachedLyricWidth > 0) {
            return cachedLyricWidth;
        }
        cachedLyricWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        return cachedLyricWidth;
    }

    /**
     * 根据给定的时间，找对歌词的当前行位置，返回歌词行的索引
     */
    private int findLineByTime(long time) {
        // Lines starting after time are skipped; a started last line, or a line whose end is after
        // time, wins; in the gap between a line's end and the next start the next line is chosen.
        // E.g. lines [1000,2000) and [2500,3000): time 2200 gives 1, time 500 gives -1.
        final int count = getLyricCount();
        int currentPosition = -1;
        for (int i = 0; i < count; i++) {
            LyricsLineItem currentLineObj = lyricLines.get(i);
            if (time < currentLineObj.getStart()) {
                continue;
            }

            if (i == count - 1) {
                currentPosition = i;
                break;
            }

            // 如果当前行的结束时间大于给定的时间，则确定当前位置为当前行
            if (time < currentLineObj.getEnd()) {
                currentPosition = i;
                break;
            }

            // 如果当前行的结束时间小于或等于给定的时间，则检查下一行
            if (time >= currentLineObj.getEnd() && i + 1 < count) {
                LyricsLineItem nextLineObj = lyricLines.get(i + 1);
                if (time <= nextLineObj.getStart()) {
                    currentPosition = i + 1;
                    break;
                }
            }
        }
        LiveHelper.Logger2.log("getCurrentLinePosition, time = " + time + " currentPosition = " + currentPosition);
        return currentPosition;
    }

    /**
     * Every text paint is center-aligned and starts at currentTextSize; the played paint is bold
     * in playedColor. Only initAttributes calls this.
     */
    private void setPaintConfig(Context context) {
        normalPaint = new TextPaint();
        normalPaint.setAntiAlias(true);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setTextSize(currentTextSize);

        highlightPaint = new TextPaint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setTextSize(currentTextSize);
        highlightPaint.setColor(colorYellow);

        highlightDimPaint = new TextPaint();
        highlightDimPaint.setAntiAlias(true);
        highlightDimPaint.setTextAlign(Paint.Align.CENTER);
        highlightDimPaint.setTextSize(currentTextSize);
        highlightDimPaint.setColor(colorYellowDim);

        playedPaint = new TextPaint();
        playedPaint.setAntiAlias(true);
        playedPaint.setTextAlign(Paint.Align.CENTER);
        playedPaint.setTextSize(currentTextSize);
        playedPaint.setColor(playedColor);
        playedPaint.setFakeBoldText(true);

        hintText = loadingText;


        Paint.FontMetrics fm = playedPaint.getFontMetrics();
        // Spacing shrinks by the room the font reserves beyond ascent and descent at both ends,
        // measured at the current size.
        lineSpacing = lineSpacing - (fm.bottom - fm.descent) - (fm.ascent - fm.top);
    }


    /**
     * 获取指定行歌词文本的高度
     */
    private float getLineHeight(int currentLineNumber) {
        if (ToolUtil.isEmptyCollects(lyricLines) || lyricLines.get(currentLineNumber) == null) {
            return 0;
        }
        String text = lyricLines.get(currentLineNumber).getText();
        // 创建 StaticLayout，测量文本的高度
        measurePaint = new TextPaint();
        measurePaint.setAntiAlias(true);
        measurePaint.setTextAlign(Paint.Align.CENTER);
        boolean isFirstTime = currentLine == -1 && currentLineNumber == 0;
        if (currentLineNumber == currentLine || isFirstTime) { //当前行的字号加大
            measurePaint.setTextSize(currentTextSize);
        } else {
            measurePaint.setTextSize(otherTextSize);
        }
        StaticLayout staticLayout = measureLayoutCache.get(text + measurePaint.getTextSize());
        if (staticLayout == null) {
            staticLayout = new StaticLayout(text, measurePaint, getLyricWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            measureLayoutCache.put(text + measurePaint.getTextSize(), staticLayout);
        }

        LiveHelper.Logger2.log("getTextHeight: " + staticLayout.getHeight() + ", " + measurePaint.getTextSize());
        return staticLayout.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Horizontal center of the padded content area; the vertical center uses the full height
        // with no padding.
        centerX = getLyricWidth() / 2f + getPaddingLeft();
        centerY = (float) getLyricHeight() / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = getLyricWidth() / 2f + getPaddingLeft();
        centerY = (float) getLyricHeight() / 2f;
    }

    /**
     * getLineBounds with a null rect returns the first line's baseline, so the played overlay
     * lines up with the layout's first line.
     */
    public float getBaseline(StaticLayout staticLayout) {
        return staticLayout.getLineBounds(0, null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no lines only the hint is drawn, which also means later steps can read element 0.
        if (isLyricsEmpty()) {
            drawDefaultText(canvas);
            return;
        }

        drawCountdown(canvas, centerX, centerY);

        // Middle lines show previous, current and next; neighbours sit one neighbour height plus
        // lineSpacing away from the current line's center.
        if (currentLine < getLyricCount() - 1 && currentLine > 0) {

            drawLine(canvas, centerX, centerY + targetOffset - getLineHeight(currentLine - 1) - lineSpacing, currentLine - 1);
            drawLine(canvas, centerX, centerY + targetOffset, currentLine);
            drawLine(canvas, centerX, centerY + targetOffset + getLineHeight(currentLine + 1) + lineSpacing, currentLine + 1);

        } else if (currentLine == -1) {
            drawLine(canvas, centerX, centerY + targetOffset, 0);
            drawLine(canvas, centerX, centerY + getLineHeight(0) + lineSpacing, 1);

        } else if (currentLine == 0) {
            drawLine(canvas, centerX, centerY + targetOffset, currentLine);
            drawLine(canvas, centerX, centerY + getLineHeight(0) + lineSpacing, 1);

        } else if (currentLine == getLyricCount() - 1) {
            drawLine(canvas, centerX, centerY + targetOffset - getLineHeight(currentLine - 1) - lineSpacing, currentLine - 1);
            drawLine(canvas, centerX, centerY + targetOffset, currentLine);

        }
    }

    /**
     * Overwrites normalPaint's color, size and shader; drawLine resets color and size on each
     * call. The hint layout is built on each draw and its top edge sits at the vertical center.
     */
    private void drawDefaultText(Canvas canvas) {
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(defaultTextColor);
        normalPaint.setTextSize(defaultTextSize);
        normalPaint.setShader(null);
        canvas.save();
        StaticLayout staticLayout = new StaticLayout(hintText, normalPaint, getLyricWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        canvas.translate(getLyricWidth() / 2f + getPaddingLeft(), getLyricHeight() / 2f);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    private void drawCountdown(Canvas canvas, float x, float y) {

        if (currentLine < 0 && lyricLines != null && lyricLines.get(0) != null) {
            long differ = lyricLines.get(0).getStart() - playTime;
            canvas.save();
            canvas.translate(x, (y - getLineHeight(0) / 2.0F - scrollOffset));
            // Thresholds step the dots down: e.g. differ 2500 shows two bright dots, 1900 one
            // bright and one dim, and 800 or less shows none.
            if (differ > 3000) { //三个全亮
                canvas.drawCircle(-countSpacing, countOffsetY, countRadius, highlightPaint);
                canvas.drawCircle(0, countOffsetY, countRadius, highlightPaint);
                canvas.drawCircle(countSpacing, countOffsetY, countRadius, highlightPaint);
            } else if (differ > 2800) { //两亮一暗
                canvas.drawCircle(-countSpacing, countOffsetY, countRadius, highlightPaint);
                canvas.drawCircle(0, countOffsetY, countRadius, highlightPaint);
                canvas.drawCircle(countSpacing, countOffsetY, countRadius, highlightDimPaint);
            } else if (differ > 2000) { //高亮2个
                canvas.drawCircle(-countSpacing, countOffsetY, countRadius, highlightPaint);
                canvas.drawCircle(0, countOffsetY, countRadius, highlightPaint);
            } else if (differ > 1800) { //2个，1暗1亮
                canvas.drawCircle(-countSpacing, countOffsetY, countRadius, highlightPaint);
                canvas.drawCircle(0, countOffsetY, countRadius, highlightDimPaint);
            } else if (differ > 1000) { //高亮1个
                canvas.drawCircle(-countSpacing, countOffsetY, countRadius, highlightPaint);
            } else if (differ > 800) { //1个暗
                canvas.drawCircle(-countSpacing, countOffsetY, countRadius, highlightDimPaint);
            }
            canvas.restore();
        }
    }


    /**
     * Out-of-range lines draw nothing. During a scroll the previous line shrinks toward
     * otherTextSize in downLineColor and the current line grows toward currentTextSize in
     * currentLineColor; otherwise only the current line is large.
     */
    private void drawLine(Canvas canvas, float x, float y, int lineNumber) {
        if (lyricLines == null || lineNumber < 0 || lineNumber >= getLyricCount()) {
            return;
        }
        boolean isFirstTime = currentLine == -1 && lineNumber == 0;
        if (currentLine == lineNumber || isFirstTime) {
            normalPaint.setColor(colorWhite);
            normalPaint.setFakeBoldText(true);
        } else {
            normalPaint.setFakeBoldText(true);
            normalPaint.setColor(colorWhiteFaint);
        }

        if (isAnimating) {
            if (currentLine == 0 && lineNumber == 0) { //第0行
                normalPaint.setTextSize(currentTextSize);
            } else if (lineNumber == currentLine - 1 && currentLine - 1 >= 0) { //上一行
                final float downCurrentTextSize = getCurrentDownTextSize();
                normalPaint.setTextSize(downCurrentTextSize);
                normalPaint.setColor(downLineColor);
            } else if (lineNumber == currentLine) { //当前行
                final float upCurrentTextSize = getCurrentUpTextSize();
                normalPaint.setTextSize(upCurrentTextSize);
                normalPaint.setColor(currentLineColor);
            } else {
                normalPaint.setTextSize(otherTextSize);
            }
        } else {
            if (currentLine == lineNumber || isFirstTime) { //当前行的字号加大
                normalPaint.setTextSize(currentTextSize);
            } else {
                normalPaint.setTextSize(otherTextSize);
                normalPaint.setColor(colorWhiteFaint);
            }
        }

        // A null line is drawn as empty text.
        String text = "";
        if (lyricLines.get(lineNumber) == null) {
            text = "";
        } else {
            text = lyricLines.get(lineNumber).getText();
        }

        // A cached layout is reused for the same text whatever normalPaint's size is on this call.
        StaticLayout staticLayout = layoutCache.get(text);

        if (staticLayout == null) {
            staticLayout = new StaticLayout(text, normalPaint, getLyricWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            layoutCache.put(text, staticLayout);
        }

        canvas.save();
        // The layout's vertical center is placed at y minus scrollOffset.
        canvas.translate(x, y - staticLayout.getHeight() / 2F - scrollOffset);
        staticLayout.draw(canvas);
        if (lineNumber == currentLine) { //当前行要画已播放部分歌词
            playedPaint.setTextSize(normalPaint.getTextSize());
            // With center alignment the text spans minus half its width to plus half, so the clip
            // starts at its left edge and runs the played width; width 200 and played 70 reveal
            // -100 to -30. restore() drops the clip.
            final Rect currentLineVisibleRect = new Rect((int) -normalPaint.measureText(text) / 2, 0,
                    getCurrentLinePlayedWidth() + (int) -normalPaint.measureText(text) / 2, (int) y + 1);
            canvas.clipRect(currentLineVisibleRect);
            canvas.drawText(text, 0, getBaseline(staticLayout), playedPaint);
        }
        canvas.restore();
    }

    /**
     * Treats a null list as zero lines so callers need no null check.
     */
    private int getLyricCount() {
        if (lyricLines == null) {
            return 0;
        }
        return lyricLines.size();
    }

    private float getCurrentDownTextSize() {
        return currentTextSize - (currentTextSize - otherTextSize) * progress;
    }

    private float getCurrentUpTextSize() {
        return otherTextSize + (currentTextSize - otherTextSize) * progress;
    }


    /**
     * currentLine must be a valid index. A negative duration becomes 0, and the animator seeks to
     * playTime minus the line start, held between 0 and the duration; start 10000, duration 3000
     * and playTime 11200 seek to 1200.
     */
    private void setupLineAnimator() {
        stopAnimation();

        final LyricsLineItem currentLineObj = lyricLines.get(currentLine);
        if (currentLineObj == null) {
            return;
        }
        int currentLineDuring = currentLineObj.getDuration();
        if (currentLineDuring < 0) {
            currentLineDuring = 0;
        }
        lineAnimator = new ValueAnimator();
        lineAnimator.setDuration(currentLineDuring);
        lineAnimator.setIntValues(0, currentLineDuring);
        lineAnimator.setInterpolator(new LinearInterpolator());
        lineAnimator.setRepeatCount(0);
        lineAnimator.addUpdateListener(this);
        long currentOffset = playTime - currentLineObj.getStart();
        if (currentOffset < 0) {
            currentOffset = 0;
        } else if (currentOffset > currentLineDuring) {
            currentOffset = currentLineDuring;
        }
        lineAnimator.setCurrentPlayTime(currentOffset);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is the elapsed milliseconds within the current line.
        currentTime = (int) animation.getAnimatedValue();
        invalidateSafely();
        LiveHelper.Logger2.log("onAnimationUpdate :  current = "+ currentTime);
    }

    /**
     * 播放字体高亮动画
     */
    public void playCurrentLine() {
        // When playback is already past the line's start the animator runs now; otherwise
        // PlayLineTask is posted for the remaining time, e.g. start 5000 and playTime 4200 wait
        // 800ms.
        if (currentLine < 0 || currentLine >= getLyricCount()) {
            return;
        }
        final LyricsLineItem currentLineObj = lyricLines.get(currentLine);
        if (currentLineObj == null) {
            stopAnimation();
            return;
        }
        setupLineAnimator();
        if (playTime > currentLineObj.getStart()) {
            lineAnimator.start();
        } else {
            handler.postDelayed(new PlayLineTask(this), currentLineObj.getStart() - playTime);
        }
        invalidateSafely();
    }

    /**
     * Returns the view to the before-playback state with the given hint: current line -1, zero
     * offsets, no cached layouts, and no pending scroll or handler tasks.
     */
    public void resetLyrics(String hintText) {
        if (lyricLines != null) {
            lyricLines.clear();
        }
        layoutCache.clear();
        measureLayoutCache.clear();
        currentLine = -1;
        scrollOffset = 0f;
        targetOffset = 0f;

        this.hintText = hintText;
        removeCallbacks(scrollFrameTask);
        handler.removeCallbacksAndMessages(null);
        invalidate();
    }

    /**
     * 停止动画并移除所有待执行任务
     */
    public void release() {
        // Ends the line animator and removes every pending handler task.
        stopAnimation();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called with the playback position. A step back of exactly one line is ignored, but larger
     * backward jumps are applied. On a line change it cancels the pending advance, restarts the
     * line animation and posts a scroll frame; on the same line it reschedules advanceLineTask.
     */
    public void updateTime(long time) {
        if (isLyricsEmpty()) {
            return;
        }
        playTime = time;
        int index = findLineByTime(time);

        if (index < currentLine && (currentLine - index) < 2) {//防止短间隔出现回跳现象 滚动直接忽略
            return;
        }
        if (index != currentLine) {//需要更新行

            LiveHelper.Logger2.log("updateTime s1 need change line, mCurrentLine: " + currentLine + ", new: " + index);

            handler.removeCallbacks(advanceLineTask);//滚动的时候就移除消息

            currentLine = index;
            playCurrentLine();
            ViewCompat.postOnAnimation(KtvLyricView.this, scrollFrameTask);

        } else {

            LiveHelper.Logger2.log("updateTime s1 same line, mCurrentLine: " + currentLine);


            // Every line but the last schedules the advance at its end time.
            if (currentLine >= 0 && currentLine < lyricLines.size() - 1) {
                handler.removeCallbacks(advanceLineTask);
                delayMillis = lyricLines.get(currentLine).getEnd() - playTime;
                if (delayMillis > 0) {
                    handler.postDelayed(advanceLineTask, delayMillis);
                }
            } else if (currentLine == -1) {
                handler.removeCallbacks(advanceLineTask);
                delayMillis = lyricLines.get(0).getStart() - playTime;
                if (delayMillis > 0) {
                    if (delayMillis > 3000) {
                        delayMillis -= 3000;
                    } else if (delayMillis > 2000) {
                        delayMillis -= 2000;
                    } else if (delayMillis > 1000) {
                        delayMillis -= 1000;
                    }
                    handler.postDelayed(advanceLineTask, delayMillis);
                }
            }

            invalidateSafely();
        }
    }
}
