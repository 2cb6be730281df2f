/*
 * Draws its text itself as a grid of equal-width character cells instead of using TextView's
 * layout. A pre-draw listener added in the constructor calls layoutText() before each draw.
 * layoutText() resets the drawing cursor; on its first call with non-empty text, it also works out
 * the cell width, characters per line and line count, and sets the view's height. onDraw() then
 * walks that stored state one character at a time, so layoutText() has to run before onDraw().
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * AlignTextView extends TextView to provide needed alignment
 *
 */
public class AlignTextView extends TextView {

	private static JoinPoint.StaticPart joinPointPart = null;
	/**
	 * Upper limit on the number of lines drawn; 0 means no limit.
	 */
	int maxLines;
	private float textSize;
	private float lineHeight;
	private int reserved;
	private int currentY;
	private int totalLines;
	private int bottom;
	private int right;
	private int currentX;
	private int charsPerLine;
	private char[] chars;
	private float charWidth;
	/**
	 * Added to the width of every character cell, not to the gap between lines.
	 */
	private float extraSpacing;
	/**
	 * Set to false after the first measuring pass, so later changes to the text or spacing are not
	 * measured again.
	 */
	private boolean needsLayout = true;

	static {
		initAspectParts();
	}

	public AlignTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getViewTreeObserver().addOnPreDrawListener(new AlignPreDrawListener(this));

	}

	public static String toFullWidth(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] < '\177') {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	private static void initAspectParts() {
		Factory factory = new Factory("AlignTextView.java", AlignTextView.class);
		joinPointPart = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 148);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bottom = getBottom();
		int totalHeightLines = this.totalLines;
		// Example: with 5 lines of text and maxLines 3, only 3 lines are drawn. With maxLines 0,
		// all 5 are drawn.
		if(maxLines!=0 && totalLines > maxLines){
			totalHeightLines=maxLines;
		}
		for (int lineIdx = 0; lineIdx < totalHeightLines; lineIdx++) {
			try {
				int lineEnd = chars.length;
				int x = currentX;
				int charinlineidx = (lineIdx * 1 * charsPerLine);
				int theoreticalend = charinlineidx + charsPerLine;
				if (theoreticalend > chars.length) {
					// currentY grows by one line height before each line is drawn, so the first
					// baseline is at lineHeight. layoutText() resets it to 0 before each draw.
					currentY += lineHeight;
				} else {
					currentY += lineHeight;
					lineEnd = theoreticalend;
				}
				for (; charinlineidx < lineEnd; charinlineidx++) {
					String s = String.valueOf(chars[charinlineidx]);
					canvas.drawText(s, x, currentY, getPaint());
					x += charWidth;
				}
			} catch (Exception e) {
				JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, e);
				try {
					e.printStackTrace();
				} finally {
					LogAspect.getInstance().afterPrintStackTrace(joinPoint);
				}
			}
		}
	}

	public void setLineSpacingExtra(int lineSpacingExtra) {
		this.extraSpacing = lineSpacingExtra;
	}

	@Override
	public void setMaxLines(int maxlines) {
		// The value is only stored for onDraw(); TextView's own max-lines setting is left
		// unchanged because super is not called.
		this.maxLines = maxlines;
	}

	/**
	 * Returns true if any character lies in 0x4E00–0x9FA5 inclusive. It checks every character
	 * even after a match, and an empty string gives false.
	 */
	public static boolean containsChinese(String s) {
		boolean isChinese = false;
		for (int i = 0; i < s.length(); i++) {
			char ss = s.charAt(i);
			if (ss >= 0x4E00 && ss <= 0x9FA5) {
				isChinese = true;
			}
		}

		return isChinese;

	}

	public AlignTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public AlignTextView(Context context) {
		this(context, null);
	}
	

	public void layoutText() {
		textSize = getTextSize();
		lineHeight = getLineHeight();
		currentX = 0;
		right = getWidth();
		currentY = 0;
		// currentX is 0, so the whole view width is available.
		int availableWidth = right - currentX;
		String text = getText().toString();
		// Empty text leaves the previous layout in place and needsLayout unchanged.
		if (text.isEmpty()) {
			return;
		}

		// dont calculate if not necessary
		if (needsLayout) {
			chars = text.toCharArray();
			TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			textPaint.density = getResources().getDisplayMetrics().density;
			textPaint.setTextSize(textSize);

			// Every cell uses the measured width of one fixed character plus extraSpacing,
			// whatever the actual characters are.
			charWidth = textPaint.measureText("一") + extraSpacing;

			// Example: width 300 and cell width 42 give 7 cells per line. 15 characters then make
			// 2 full lines plus 1 for the remaining character, so totalLines = 3.
			charsPerLine = (int) (availableWidth / charWidth);
			totalLines = chars.length / charsPerLine;
			if (chars.length % charsPerLine > 0) {
				totalLines++;

			}
			needsLayout = false;
			// lets requestLayout
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this
					.getLayoutParams();
			// The height adds two extra line heights plus padding and vertical margins. The layout
			// params must be MarginLayoutParams for the cast above to succeed.
			this.setHeight((int) (totalLines * lineHeight + lineHeight * 2+getPaddingBottom()+getPaddingTop()+marginLayoutParams.bottomMargin+marginLayoutParams.topMargin));
			return;
		}

	}


}
