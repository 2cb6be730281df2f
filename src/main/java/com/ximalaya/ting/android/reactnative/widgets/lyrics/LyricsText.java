/*
 * Shows one lyric line as React Native text and sweeps a karaoke highlight across it in time with
 * playback. setLyrics parses the line into timed words and setProgress records the playback time.
 * play then starts a ValueAnimator over the line's duration, and each update sets a two-color
 * gradient shader at the point the highlight has reached. When the text carries spans of type p
 * and the view has a size, setText and onSizeChanged draw the styled text into a bitmap, use it as
 * the background and remove those spans.
 */
package com.ximalaya.ting.android.reactnative.widgets.lyrics;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import com.facebook.react.views.text.ReactTextUpdate;
import com.facebook.react.views.text.ReactTextView;
import com.facebook.react.views.text.p;
import com.ximalaya.ting.android.reactnative.widgets.lyrics.parser.LyricParser;
import com.ximalaya.ting.android.reactnative.widgets.lyrics.parser.LyricSentence;
import com.ximalaya.ting.android.reactnative.widgets.lyrics.parser.LyricWord;

import java.util.ArrayList;

public class LyricsText extends ReactTextView implements ValueAnimator.AnimatorUpdateListener {
    private ValueAnimator animator;
    private LyricSentence lyrics;
    /**
     * Snapshot of the text drawn with its p spans; it is recycled before each replacement and on
     * detach.
     */
    private Bitmap overlayBitmap;
    /**
     * Color of the part of the line already sung, drawn left of the gradient stop.
     */
    private int overlayColor = Color.TRANSPARENT;
    /**
     * Playback time, read only when play or startLineAnimation runs, so it must be set before play
     * to take effect.
     */
    private int progress;
    /**
     * Kept so that setLyrics can restart the sweep when a new line arrives during playback.
     */
    private boolean playing = false;

    public LyricsText(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Replaces any running animator with one counting linearly from 0 to the line duration over
     * that many milliseconds. It then seeks to progress minus the line start, clamped to [0,
     * duration]. Example: a line starting at 10000 and lasting 4000, with progress 12500, starts
     * at 2500.
     */
    private void startLineAnimation() {
        if (animator != null) {
            // end() jumps the old animator to its final value, firing one last update before it is
            // dropped.
            animator.end();
            animator = null;
        }
        if (lyrics == null) {
            return;
        }
        int lineDur = lyrics.getDuration();

        this.animator = new ValueAnimator();
        this.animator.setDuration(lineDur);
        this.animator.setIntValues(0, lineDur);


        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setRepeatCount(0);

        this.animator.addUpdateListener(this);
        this.animator.start();

        int ctime = progress - lyrics.getStartTime();
        if (ctime < 0) {
            ctime = 0;
        } else if (ctime > lineDur) {
            ctime = lineDur;
        }
        this.animator.setCurrentPlayTime(ctime);
    }

    /**
     * Shrinks the text size one pixel at a time until the whole text fits on one line inside the
     * padding; it never enlarges it. Example: text measuring 520px at 40px in a 500px area goes to
     * 39px, then 38px, and so on until it fits.
     */
    private void fitTextSize() {
        float textSize;
        textSize = getTextSize();
        // With no width yet the method returns, and the fitting happens later in onSizeChanged.
        if (getMeasuredWidth() <= 0) {
            return;
        }
        int maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        TextPaint textPaint = new TextPaint(getPaint());
        CharSequence text = getText();
        if (text.length() == 0) {
            return;
        }
        float desiredWidth = textPaint.measureText(text, 0, text.length());
        while (desiredWidth > maxWidth) {
            textSize -= 1.0f;
            textPaint.setTextSize(textSize);
            desiredWidth = textPaint.measureText(text, 0, text.length());
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private float getTextWidth() {
        CharSequence text = getText();
        return getPaint().measureText(text, 0, text.length());
    }

    public void play() {
        playing = true;
        // With no lyrics, or once progress has reached the line's end, any animator is ended and
        // no sweep starts.
        if (lyrics == null || progress >= lyrics.getEndTime()) {
            if (this.animator != null) {
                this.animator.end();
                this.animator = null;
            }
            return;
        }
        startLineAnimation();
        int ctime = progress - lyrics.getStartTime();
        animator.start();
        if (ctime <= 0) {
            ctime = 0;
        }
        animator.setCurrentPlayTime(ctime);
        // Redraws so the gradient for the current position shows right away.
        postInvalidate();
    }

    public void pause() {
        // Cancelling the animator leaves the last gradient in place, so the highlight freezes where
        // it is.
        playing = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Maps the animated time to a fraction of the text width. Past the last word's end, the whole
     * line is highlighted. Otherwise the first word whose start and end times enclose the time
     * gives the width before that word plus its sung share. Example: a 600px line with 200px
     * before a 100px word lasting 500, at 250 into it, gives (200 + 50) / 600 ≈ 0.42.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int currentTime = (int) animation.getAnimatedValue();
        if (lyrics == null) {
            return;
        }
        ArrayList<LyricWord> words = lyrics.getWords();
        if (words == null || words.size() == 0) {
            return;
        }
        TextPaint paint = getPaint();
        // Stays null when the time falls between words, and the previous shader is then kept.
        Float progress = null;
        if (currentTime >= words.get(words.size() - 1).getEndTime()) {
            progress = 1f;
        } else {
            for (LyricWord word : words) {
                if (word.getStartTime() <= currentTime && word.getEndTime() >= currentTime) {
                    int delta = currentTime - word.getStartTime();
                    int duration = word.getDuration();
                    float currentWordWidth = paint.measureText(word.getText());
                    // The cumulative text is taken to end with the current word, so subtracting
                    // that word's width leaves the width already passed.
                    float cumulativeWidth = paint.measureText(word.getCumulativeText()) - currentWordWidth;
                    float totalWidth = getTextWidth();
                    float currentProgress = currentWordWidth * delta / duration;
                    float overlayWidth = cumulativeWidth + currentProgress;
                    progress = overlayWidth / totalWidth;
                    break;
                }
            }
        }

        if (progress != null) {
            // Two stops 0.001 apart make a hard edge: overlayColor left of the stop, the normal
            // text color right of it, and CLAMP extends each color to its end.
            paint.setShader(new LinearGradient(0, 0, getTextWidth(), 0, new int[]{overlayColor, paint.getColor()},
                    new float[]{progress, progress + 0.001f}, Shader.TileMode.CLAMP));
            postInvalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycles the snapshot so its pixel memory is released once the view leaves the window.
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits first so that the snapshot below is drawn at the final text size.
        fitTextSize();
        CharSequence text = getText();

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // p spans are present only until a snapshot is taken; after that the text has none, and
        // this block is skipped until setText brings new ones.
        p[] lyricSpans = ssb.getSpans(0, ssb.length(), p.class);
        if (lyricSpans.length > 0) {
            if (getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
                return;
            }
            if (overlayBitmap != null) {
                overlayBitmap.recycle();
                overlayBitmap = null;
            }

            // 先变为透明背景
            setBackgroundColor(Color.TRANSPARENT);

            // 创建叠加字幕图像
            overlayBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlayBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
            try {
                // Drawing the view onto the bitmap captures the text with its p spans still
                // applied; an error is logged and the bitmap is used as drawn so far.
                draw(canvas);
            } catch (Exception ex) {
                Log.e("hbtest", "onSizeChanged: " + ex.getMessage());
            }

            // 移除歌词Span
            for (p lyricSpan: lyricSpans) {
                ssb.removeSpan(lyricSpan);
            }
            setText(ssb);
            // The live text is now drawn without the spans over the snapshot background.
            setBackground(new BitmapDrawable(getContext().getResources(), overlayBitmap));
        }
    }

    /**
     * A parse error is printed and leaves the previous lyrics in place; a new line during playback
     * restarts the sweep from the current progress.
     */
    public void setLyrics(String lyrics) {
        try {
            this.lyrics = LyricParser.parseSentence(lyrics);
            if (playing) {
                play();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void setText(ReactTextUpdate lStrings) {

        Spannable text = lStrings.getText();
        // Only builder text is inspected. A single AbsoluteSizeSpan becomes the view's text size
        // and is removed so fitTextSize can shrink it. A single ForegroundColorSpan sets the text
        // color, which the gradient uses for the unsung part.
        if (text instanceof SpannableStringBuilder) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) text;
            {
                AbsoluteSizeSpan[] spans = ssb.getSpans(0, ssb.length(), AbsoluteSizeSpan.class);
                // With zero or several size spans, those spans stay in the text and the view's
                // size is left as it was.
                if (spans != null && spans.length == 1) {
                    AbsoluteSizeSpan absoluteSizeSpan = spans[0];
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, absoluteSizeSpan.getSize());
                    ssb.removeSpan(absoluteSizeSpan);
                }
                fitTextSize();
            }

            {
                ForegroundColorSpan[] spans = ssb.getSpans(0, ssb.length(), ForegroundColorSpan.class);
                if (spans != null && spans.length == 1) {
                    ForegroundColorSpan foregroundColorSpan = spans[0];
                    setTextColor(foregroundColorSpan.getForegroundColor());
                }
            }
        }
        super.setText(lStrings);

        // 提取歌词相关Span
        p[] lyricSpans = text.getSpans(0, text.length(), p.class);
        if (lyricSpans.length == 0) {
            return;
        }

        // Without a measured size the snapshot is left to onSizeChanged, which repeats these
        // steps.
        if (getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            return;
        }
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }

        // 先变为透明背景
        setBackgroundColor(Color.TRANSPARENT);

        // 创建叠加字幕图像
        overlayBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlayBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        try {
            draw(canvas);
        } catch (Exception ex) {
            Log.d("hbtest", "onSizeChanged: " + ex.getMessage());
        }

        // 移除歌词Span
        for (p lyricSpan: lyricSpans) {
            text.removeSpan(lyricSpan);
        }
        // Sets the text again without the p spans, so later size changes skip the snapshot.
        super.setText(text);
        setBackground(new BitmapDrawable(getContext().getResources(), overlayBitmap));
    }
}
