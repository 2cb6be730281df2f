/*
 * Works with SpanStyleTagHandlerProxy to turn inline style attributes into colour and size spans
 * while Html parses markup. The proxy pushes an ImageSlot for a styled start tag and sets
 * finishedFlag. The next opening handleTag call then marks where that element's text begins with a
 * zero-length span. On a later call for the same tag name, a pending slot is polled, and the range
 * from the marker to the current end gets a ForegroundColorSpan, an AbsoluteSizeSpan, or both. The
 * first call also swaps the reader's content handler for the proxy, so later startElement events
 * pass through it.
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger;

import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingDeque;

import org.aspectj.lang.JoinPoint;
import org.xml.sax.ContentHandler;
import org.xml.sax.XMLReader;

class RichTextTagHandler implements Html.TagHandler {
	final RichText richText;

	RichTextTagHandler ( RichText richText) {
		super();
		this.richText = richText;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		XmLogger.log((Object) ("RichText 111 =:  "+tag + "   "+opening));
		try {
			if (output instanceof SpannableStringBuilder) {
				SpannableStringBuilder content = (SpannableStringBuilder) output;
				if (richText.finishedFlag && opening) {
					int len = content.length();
					// SPAN_INCLUSIVE_EXCLUSIVE keeps this zero-length span where it is as text is
					// appended, so its start still marks where the element's text began when the
					// closing call reads it back.
					content.setSpan(richText.currentImage, len, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					richText.finishedFlag = false;
					richText.currentImage = null;
				} else {
					// Polling removes one pending slot for this tag name; the range and style used
					// below come from the last ImageSlot span in the text, not from the polled
					// object.
					BlockingDeque<RichText.ImageSlot> queue = richText.pendingQueues.get(tag);
					if (queue != null) {
						RichText.ImageSlot poll = queue.poll();
						if (poll != null) {
							int valEnd = content.length();
							// access$9500 supplies the span whose start opens the styled range.
							// The span is then removed, so each marker is used only once.
							Object lastSpan = RichText.access$9500(richText, content, RichText.ImageSlot.class);
							int valStart = content.getSpanStart(lastSpan);
							content.removeSpan(lastSpan);
							// Nothing is applied to an empty range.
							if (valStart != valEnd) {
								RichText.ImageSlot destImage = (RichText.ImageSlot) lastSpan;
								// getIndex() carries the rgb colour here, with -1 meaning none.
								// OR-ing with 0xff000000 makes it opaque, so 0x2f4a61 becomes
								// 0xff2f4a61.
								if (destImage.getIndex() != -1) {
									content.setSpan(new ForegroundColorSpan(destImage.getIndex() | 0xff000000),
											valStart,
											valEnd,
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
									);
								}
								// getStart() carries the size, which the span treats as dip
								// because of the true argument. A value of 0 means no size was
								// given.
								if (destImage.getStart() > 0) {
									AbsoluteSizeSpan span = new AbsoluteSizeSpan(destImage.getStart(), true);
									content.setSpan(span,
											valStart,
											valEnd,
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
									);
								}
							}
						}
					}
				}
			}
		}catch (Exception e){
			// The exception is logged, and the proxy installation below still runs.
			JoinPoint joinPoint = Factory.makeJP(joinPointPart, this,e);
			try {
				e.printStackTrace();
			} finally {
				LogAspect.getInstance().afterPrintStackTrace(joinPoint);
			}
		}
		// loadingFlag keeps the proxy from being installed again while it stays true. The original
		// handler is saved in richText.contentHandler because the proxy forwards every call to it.
		if (!richText.loadingFlag) {
			richText.loadingFlag = true;
			richText.contentHandler = xmlReader.getContentHandler();
			xmlReader.setContentHandler((ContentHandler) Proxy.newProxyInstance(
							ContentHandler.class.getClassLoader(),
							new Class<?>[]{ContentHandler.class},
							new SpanStyleTagHandlerProxy(RichTextTagHandler.this)
					)
			);
		}
	}

	private static JoinPoint.StaticPart joinPointPart = null;
	static {
		initAspectParts();
	}
	private static void initAspectParts() {
		Factory factory = new Factory("RichText.java",RichTextTagHandler.class);
		joinPointPart =  factory.makeSJP("method-call",
				factory.makeMethodSig("1","printStackTrace","java.lang.Exception","","","","void"),284);
	}
}
