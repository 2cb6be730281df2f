/*
 * Turns an HTML string into styled text for a TextView, with inline images and clickable links.
 * Builder-style setters set options; bind attaches the view and defers the rendering work to a
 * posted RichTextRunnable. buildSpanned strips paragraph tags and records each image's data-*
 * attributes as an ImageHolder keyed by src. It then renders through Html.fromHtml with this
 * class's image getter and tag handler, and swaps image and link spans for this class's click
 * spans. When click-to-expand is on, appendPlaceholders puts a placeholder image after each img
 * tag. expandImage removes one placeholder, records its image in loadedImages and rebuilds the
 * text, so html, imageHolders and expandedCount are rewritten on every rebuild.
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.ContentHandler;

public class RichText implements Drawable.Callback{

	final static private String placeholderResName = "reflect_player_btn_fullsize";
	/**
	 * Appended after every img tag when clickToExpand is on. The trailing &nbsp; gives the
	 * placeholder a following character, which receives an EmptyClickSpan in buildSpanned.
	 */
	final static private String placeholderHtml = "<img src=\""+placeholderResName+"\"/>&nbsp;";
	public static final String PARAGRAPH_END_TAG = "</p>";
	/**
	 * Group 1 is the text between the first pair of double quotes; extractQuoted relies on this
	 * after stripping the attribute name.
	 */
	private static final Pattern QUOTED_PATTERN = Pattern.compile("\"(.*?)\"");
	/**
	 * Lazy match, so each tag ends at its first '>'.
	 */
	private static Pattern IMG_PATTERN = Pattern.compile("\\<img(.*?)\\>");
	private static Pattern LARGE_WIDTH_PATTERN = Pattern.compile("data-large-width=\"(.*?)\"");
	private static Pattern LARGE_HEIGHT_PATTERN = Pattern.compile("data-large-height=\"(.*?)\"");
	private static Pattern LARGE_URL_PATTERN = Pattern.compile("data-large=\"(.*?)\"");
	private static Pattern PREVIEW_URL_PATTERN = Pattern.compile("data-preview=\"(.*?)\"");
	private static Pattern PREVIEW_WIDTH_PATTERN = Pattern.compile("data-preview-width=\"(.*?)\"");
	private static Pattern PREVIEW_HEIGHT_PATTERN = Pattern.compile("data-preview-height=\"(.*?)\"");
	private static Pattern ORIGIN_URL_PATTERN = Pattern.compile("data-origin=\"(.*?)\"");
	private static Pattern SRC_PATTERN = Pattern.compile("src=\"(.*?)\"");
	/**
	 * Matches exactly the text that appendPlaceholders inserts, so expandImage can find and remove
	 * one placeholder.
	 */
	private static Pattern PLACEHOLDER_IMG_PATTERN = Pattern.compile("<img src=\""+placeholderResName+"\"/>&nbsp;");
	/**
	 * Records where an image sits in the text (start offset, index) and its source; index is -1
	 * until set.
	 */
	static class ImageSlot {
		private int index = -1;
		private int start ;
		private String source;

		public ImageSlot(int start, int index, String source) {
			this.start = start;
			this.index = index;
			this.source = source;
		}

		public int getIndex() {
			return index;
		}

		public int getStart() {
			return start;
		}

		public String getSource() {
			return source;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public void setSource(String source) {
			this.source = source;
		}

	}
	/**
	 * Held in dp here; the constructor converts this value and imageSpacing to px, so after
	 * construction both are in pixels.
	 */
	int imageMaxWidth = 120;
	int imageSpacing = 4;
	@DrawableRes int placeholderRes = -1;
	Drawable focusDrawable ;
	Drawable placeholderDrawable;
	TextView textView;
	Context context;
	ContentHandler contentHandler;
	ImageSlot currentImage;
	List<String> imageUrls;
	HashMap<String, ImageHolder> imageHolders ;
	boolean clickToExpand = false;
	String html;
	private boolean showImages = true;
	/**
	 * Sources of images the user has expanded; it survives rebuilds and decides which images still
	 * get a placeholder and how images are counted.
	 */
	Set<String> loadedImages = new HashSet<>();
	/**
	 * Number of spans seen so far whose preceding real image is already expanded; reset at the
	 * start of each buildSpanned.
	 */
	int expandedCount = 0;
	boolean cropImages;
	boolean loadingFlag = false;
	boolean finishedFlag = false;
	Map<String, BlockingDeque<ImageSlot>> pendingQueues = new HashMap<>();
	private ITextSetViewCallBack textSetCallBack;
	
	private final android.text.Html.ImageGetter imageGetter = new HtmlImageGetter(this);

	private OnURLClickListener urlClickListener;

	OnImageClickListener imageClickListener;

	void loadImages(){
		new RichTextAsyncTask(this).execute(html);
	}

	/**
	 * Returns -1 for null, empty or non-numeric input instead of throwing.
	 */
	private static int parseIntSafe(String src){
		int result = -1;
		try{
			if(!TextUtils.isEmpty(src)){
				result = Integer.parseInt(src);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Prefers the laid-out width minus padding. If that is not positive, for example before
	 * layout, it falls back to screen width minus padding and both margins: a 1080 px screen with
	 * 20+20 padding and 30+30 margins gives 980.
	 */
	final int getAvailableWidth(){
		int width = textView.getWidth();
		int paddingLeft = textView.getPaddingLeft();
		int paddingRight = textView.getPaddingRight();
		int availableW = width - paddingLeft - paddingRight;
		if (availableW <= 0){
			int leftMargin = 0, rightMargin = 0;
			if (textView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
				leftMargin = ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).leftMargin;
				rightMargin = ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).rightMargin;
			}
			int screenWidth = BaseUtil.getScreenWidth(context);
			availableW = screenWidth - (paddingLeft + paddingRight + leftMargin + rightMargin);
		}
		return availableW;
	}

	/**
	 * Wraps each img tag so that it is followed by placeholderHtml, and stores the result in the
	 * html field so expandImage works on the same text.
	 */
	private String appendPlaceholders(String html) {
		if (clickToExpand) {
			Matcher matcher = IMG_PATTERN.matcher(html);
			StringBuffer sb = new StringBuffer();
			try {
				while (matcher.find()) {
					matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group().trim() + placeholderHtml));
				}
				html = matcher.appendTail(sb).toString();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			this.html = html;
		}
		return html;
	}

	/**
	 * Rebuilds imageUrls and imageHolders from scratch on every call. For each img tag, the
	 * holder's index counts only tags with a non-empty src. A repeated src replaces the earlier
	 * holder, but the index still advances.
	 */
	private void collectImageHolders(String html) {
		imageUrls = new ArrayList<>();
		imageHolders = new HashMap<>();
		Matcher matcher = IMG_PATTERN.matcher(html);
		int index = 0;
		while (matcher.find()) {
			String imgStr = matcher.group().trim();
			// <img data-large="xx.xx.xx" />
			Matcher matcherLargeUrl = LARGE_URL_PATTERN.matcher(imgStr);
			String largeUrl = null;
			if (matcherLargeUrl.find()) {
				// Skips the 11 characters of data-large= so that only the quoted value remains for
				// extractQuoted.
				largeUrl = matcherLargeUrl.group().trim().substring(11);
				largeUrl = extractQuoted(largeUrl);
			}
			Matcher matcherPreviewUrl = PREVIEW_URL_PATTERN.matcher(imgStr);
			String previewUrl = null;
			if (matcherPreviewUrl.find()) {
				previewUrl = matcherPreviewUrl.group().trim().substring(13);
				previewUrl = extractQuoted(previewUrl);
			}
			Matcher matcherOriginUrl = ORIGIN_URL_PATTERN.matcher(imgStr);
			String originUrl = null;
			if (matcherOriginUrl.find()) {
				originUrl = matcherOriginUrl.group().trim().substring(12);
				originUrl = extractQuoted(originUrl);
				// An origin URL, when present, is the one listed in imageUrls; src is listed only
				// when there is no origin and the tag is not a placeholder.
				imageUrls.add(originUrl);
			}
			Matcher matcherSrc = SRC_PATTERN.matcher(imgStr);
			String src = null;
			if (matcherSrc.find()) {
				src = matcherSrc.group().trim().substring(4);
				src = extractQuoted(src);
				if((originUrl == null) && (!placeholderResName.equals(src))){
					imageUrls.add(src);
				}
			}
			if (!TextUtils.isEmpty(src)) {
				// Only images not yet expanded are marked for click-to-expand. Placeholder tags
				// also get a holder, keyed by the placeholder name.
				ImageHolder holder = new ImageHolder(largeUrl, previewUrl, originUrl, src, index++, clickToExpand && (!loadedImages.contains(src)));

				// set actual width & height
				Matcher widthMatcher = LARGE_WIDTH_PATTERN.matcher(imgStr);
				if(widthMatcher.find()){
					// The offset 17 is the length of data-large-width=. The value is read as dp
					// and stored as px; a missing or invalid number passes -1 to dp2px.
					String widthStr = widthMatcher.group().trim().substring(17);
					int width = parseIntSafe(extractQuoted(widthStr));
					holder.setActualWidth(BaseUtil.dp2px(context, width));
				}

				Matcher heightMatcher = LARGE_HEIGHT_PATTERN.matcher(imgStr);
				if(heightMatcher.find()){
					String heightStr = heightMatcher.group().trim().substring(18);
					int height = parseIntSafe(extractQuoted(heightStr));
					holder.setActualHeight(BaseUtil.dp2px(context, height));
				}

				// set display width & height
				Matcher previewWidthMatcher = PREVIEW_WIDTH_PATTERN.matcher(imgStr);
				if(previewWidthMatcher.find()){
					String previewWidthStr = previewWidthMatcher.group().trim().substring(19);
					int previewWidth = parseIntSafe(extractQuoted(previewWidthStr));
					holder.setDisplayWidth(BaseUtil.dp2px(context, previewWidth));
				}

				Matcher previewHeightMatcher = PREVIEW_HEIGHT_PATTERN.matcher(imgStr);
				if(previewHeightMatcher.find()){
					String previewHeightStr = previewHeightMatcher.group().trim().substring(20);
					int previewHeight = parseIntSafe(extractQuoted(previewHeightStr));
					holder.setDisplayHeight(BaseUtil.dp2px(context, previewHeight));
				}

				imageHolders.put(src, holder);
			}
		}
	}

	@Nullable
	private static String extractQuoted(String str) {
		Matcher matcherInner = QUOTED_PATTERN.matcher(str);
		if (matcherInner.find()) {
			return matcherInner.group(1);
		}
		return null;
	}

	public int getResourceId(Context con, String variableName, String resourceName) {
		return con.getResources().getIdentifier(variableName, resourceName, con.getPackageName());
	}
	/**
	 * LinkMovementMethod is what makes the ClickableSpans set in buildSpanned respond to taps. The
	 * rendering runs later through post, not inside this call.
	 */
	public void bind(final TextView textView) {
		this.textView = textView;
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.post(new RichTextRunnable(this));
	}

	/**
	 * Redraws the bound TextView whenever a drawable using this callback changes. Scheduling
	 * requests below are ignored.
	 */
	@Override public void invalidateDrawable(Drawable who) {
		if (textView != null) {
			textView.invalidate();
		} else {
			noop();
		}
	}
	@Override public void scheduleDrawable(Drawable who, Runnable what, long when) {
		
	}
	@Override public void unscheduleDrawable(Drawable who, Runnable what) {
		
	}

	private void noop() {
	}

	public RichText(Context context){
		this(context, false, null);
	}
	
	/**
	 * Both drawables are loaded at construction. The placeholder drawable is found by resource
	 * name, so the resource named by placeholderResName must exist in the app package.
	 */
	private RichText(Context context, boolean cropImages, String html){
		this.context = context;
		this.cropImages = cropImages;
		this.html = html;
		this.focusDrawable = context.getResources().getDrawable(R.drawable.host_default_focus_img);
		this.placeholderDrawable = context.getResources().getDrawable(getResourceId(context, placeholderResName, "drawable"));
		this.imageMaxWidth = BaseUtil.dp2px(context, imageMaxWidth);
		this.imageSpacing = BaseUtil.dp2px(context, imageSpacing);
	}
	
	/**
	 * Returns null for null input. It fills imageHolders before Html.fromHtml runs, so the image
	 * getter can find each image's sizes and flags.
	 */
	private Spanned buildSpanned(String html) {
		noop();
		if (html == null) {
			return null;
		}
		// drop the last closing paragraph tag, then turn the remaining ones into line breaks
		int inx = html.lastIndexOf(PARAGRAPH_END_TAG);
		// The last closing tag is dropped only when found past index 0. For example,
		// "<p>a</p><p>b</p>" becomes "<p>a</p><p>b" and then "a<br />b", which avoids a trailing
		// line break.
		if(inx > 0){
			String htmlNew = html.substring(0,inx);
			htmlNew += html.substring(inx+PARAGRAPH_END_TAG.length(),html.length());
			html = htmlNew;
		}
		html = html.replaceAll("<p>","");
		html = html.replaceAll(PARAGRAPH_END_TAG,"<br />");
		collectImageHolders(html);
		// load images
		Spanned spanned = Html.fromHtml(html, imageGetter, new RichTextTagHandler(this));
		final SpannableStringBuilder ssb =
			(spanned instanceof SpannableStringBuilder) ? (SpannableStringBuilder) spanned : new SpannableStringBuilder(spanned);
		ImageSpan[] imageSpans = ssb.getSpans(0, ssb.length(), ImageSpan.class);
		List<String> allSources = new ArrayList<>();
		List<String> clickableSources = new ArrayList<>();
		expandedCount = 0;
		// source of the last real image; a placeholder refers to the image before it
		String lastImageSource = null;
		// Placeholders are counted in allSources and real images in clickableSources. When
		// showImages is off, real images are skipped and get no click span.
		for (ImageSpan span : imageSpans) {
			String source = span.getSource();
			boolean isPlaceholder = false;
			if(placeholderResName.equals(source)){
				isPlaceholder = true;
				allSources.add(source);
			} else {
				if(showImages) {
					clickableSources.add(source);
					lastImageSource = source;
				} else {
					continue;
				}
			}
			int start = ssb.getSpanStart(span);
			int end = ssb.getSpanEnd(span);
			// For a placeholder this is its position among placeholders, which matches the
			// position argument of expandImage.
			int index = allSources.size() - 1;

			// count images that were already expanded
			if (loadedImages.contains(lastImageSource)) {
				expandedCount++;
			}
			int clickableIndex = clickableSources.size() - 1;
			// innerIndex is the image's position among images not yet expanded. With images A, B
			// and C where A is expanded: A gives 0-1 = -1, and B and its placeholder give 1-1 = 0.
			int innerIndex = clickableIndex - expandedCount;
			ImageClickSpan clickSpan = new ImageClickSpan(this, span.getSource(), index, lastImageSource, innerIndex, clickableIndex);

			// Any click spans already covering the image are removed, so only the ImageClickSpan
			// handles a tap there.
			ClickableSpan[] clickableSpans = ssb.getSpans(start, end, ClickableSpan.class);

			if (clickableSpans != null && clickableSpans.length != 0) {
				for (ClickableSpan cs : clickableSpans) {
					ssb.removeSpan(cs);
				}
			}

			ssb.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if(isPlaceholder && (end + 1) < ssb.length()){
				ssb.setSpan(new EmptyClickSpan(this), end, end+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// Each link is rewrapped, keeping its range and URL, so taps go to urlClickListener.
		URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);
		int length = urlSpans == null ? 0 : urlSpans.length;
		for (int i = 0; i < length; i++) {
			URLSpan oldSpan = urlSpans[i];
			int start = ssb.getSpanStart(oldSpan);
			int end = ssb.getSpanEnd(oldSpan);
			CallableURLSpan callableSpan = new CallableURLSpan(oldSpan.getURL(), urlClickListener);
			ssb.removeSpan(oldSpan);
			ssb.setSpan(callableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spanned;
	}

	/**
	 * Returns null when there are no spans of the type; otherwise it returns the last one in the
	 * order getSpans gives.
	 */
	private Object getLastSpan(Spanned spanned, Class cls) {
		Object[] spans = spanned.getSpans(0, spanned.length(), cls);
		if (spans.length == 0) {
			return null;
		} else {
			return spans[spans.length - 1];
		}
	}
	/**
	 * Keeps every placeholder except the one at position, counted from 0 in html. It then marks
	 * source as loaded and rebuilds and reapplies the whole text.
	 */
	private void expandImage(int position, String source) {
		Matcher matcher = PLACEHOLDER_IMG_PATTERN.matcher(html);
		StringBuffer sb = new StringBuffer();
		int i = 0;
		while (matcher.find()) {
			String importantHtml = matcher.group();
			if (i != position) {
				matcher.appendReplacement(sb, importantHtml);
			} else {
				matcher.appendReplacement(sb, "");
			}
			i++;
		}
		loadedImages.add(source);
		html = matcher.appendTail(sb).toString();
		applyText(buildSpanned(html));
	}
	/**
	 * Any exception from setText is printed, not thrown. The callback still runs afterwards.
	 */
	private void applyText(CharSequence text) {
		try {
			textView.setText(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(textSetCallBack != null){
			textSetCallBack.onSetTextCallBack(textView);
		}
	}

	/**
	 * Shrinks the box to the available width and keeps its aspect ratio: 1200x600 with 960
	 * available becomes 960x480. It then draws a light-grey box with a white loading label.
	 * Returns null if anything throws, such as a non-positive size.
	 */
	private Bitmap createLoadingBitmap(int width, int height) {
		try {
			if (width > getAvailableWidth()) {
				float radio = height * 1.0f / width;
				width = getAvailableWidth();
				height = (int) (radio * width);
			}
			Bitmap bd = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			Canvas mcanvas = new Canvas(bd);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.LTGRAY);
			mcanvas.drawRect(0, 0, width, height, paint);
			paint.setTextSize(spToPx(context, 12));
			paint.setColor(Color.WHITE);
			mcanvas.drawText("加载中...", BaseUtil.dp2px(context,10f), BaseUtil.dp2px(context,20f), paint);
			return bd;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Rounds to the nearest pixel: 12 sp at a scaledDensity of 3 gives 36.5, which becomes 36.
	 */
	public static int spToPx(Context context, float spValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
	
	/**
	 * html is set after construction, so the constructor's html argument stays null on this path.
	 */
	public static RichText from(Context context, String html){
		RichText richText = new RichText(context);
		richText.html = html;
		return richText;
	}
	public RichText setClickToExpand(boolean clickToExpand) {
		this.clickToExpand = clickToExpand;
		return this;
	}
	public RichText setShowImages(boolean showImages) {
		this.showImages = showImages;
		return this;
	}
	public RichText setCropImages(boolean cropImages) {
		this.cropImages = cropImages;
		return this;
	}
	public RichText setOnImageClickListener(OnImageClickListener imageClickListener) {
		this.imageClickListener = imageClickListener;
		return this;
	}
	public RichText setOnURLClickListener(OnURLClickListener urlClickListener) {
		this.urlClickListener = urlClickListener;
		return this;
	}

	/**
	 * Only a positive id replaces focusDrawable; placeholderDrawable is left unchanged.
	 */
	public RichText setPlaceholderRes(@DrawableRes int placeholderRes){
		this.placeholderRes = placeholderRes;
		if(placeholderRes > 0){
			this.focusDrawable = context.getResources().getDrawable(placeholderRes);
		}
		return this;
	}

	public RichText setTextSetViewCallBack(ITextSetViewCallBack textSetViewCallBack) {
		textSetCallBack = textSetViewCallBack;
		return this;
	}
}
