/*
 * Sits as a dynamic proxy in front of the XML reader's original ContentHandler. For each
 * startElement call that has a local name and attributes, it reads the style attribute and parses
 * a px font size, a colour, or both. It then pushes an ImageSlot onto RichText's pending deque for
 * that tag name. Every call, startElement or not, is then forwarded to the handler saved in
 * richText.contentHandler, so parsing carries on. The push happens before forwarding, so any
 * handleTag call that the forwarded startElement triggers already sees finishedFlag set.
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.graphics.Color;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import org.aspectj.lang.JoinPoint;
import org.xml.sax.Attributes;

class SpanStyleTagHandlerProxy implements InvocationHandler {
	final RichTextTagHandler tagHandler;

	SpanStyleTagHandlerProxy ( RichTextTagHandler tagHandler) {
		super();
		this.tagHandler = tagHandler;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		try {
			if ("startElement".equals(method.getName())) {
				// The SAX startElement arguments are (uri, localName, qName, attributes), so
				// indices 2 and 3 are the local name and the attributes.
				if (args != null && args.length >= 4 && args[3] != null) {
					String localName = null;
					if (args[2] != null) {
						localName = (String) args[2];
					}

					if(localName != null)
					{
						Attributes attr = (Attributes) args[3];
						String style = attr.getValue("", "style");
						if (style != null) {
							// Example: "color:#ff0000;font-size:14px" splits into "color:#ff0000"
							// and "font-size:14px". The first part does not end in "px", so swap
							// is true: size 14 comes from the second part and colour 0xff0000 from
							// the first.
							if (style.contains("font-size:") && style.contains("color:")) {
								String[] subStr = style.split(";");
								// A style that holds both keys but no ";" is skipped.
								if (subStr.length > 1)
								{		// 交换子串顺序
										boolean swap = !subStr[0].endsWith("px");
										RichText.ImageSlot imageSlot = new RichText.ImageSlot(parseFontSize(!swap ? subStr[0] : subStr[1]),
														parseColor(swap ? subStr[0] : subStr[1])
												, localName
												);
										pushSpanStyle(localName, imageSlot);
								}
							} else if (style.startsWith("font-size:")) {
								int fontSize = parseFontSize(style.split(";")[0]);
								RichText.ImageSlot imageSlot = new RichText.ImageSlot(fontSize, -1, localName);
								pushSpanStyle(localName, imageSlot);
							} else if (style.startsWith("color:")) {
								int color = parseColor(style.split(";")[0]);
								RichText.ImageSlot imageSlot = new RichText.ImageSlot(0, color, localName);
								pushSpanStyle(localName, imageSlot);
							}
						}
					}

				}
			}
		}catch (Exception e){
			// A parse failure is logged, and the call is still forwarded below.
			JoinPoint joinPoint = Factory.makeJP(invokePart, this, e);
			try {
				e.printStackTrace();
			} finally {
				LogAspect.getInstance().afterPrintStackTrace(joinPoint);
			}
		}
		// Forwarding happens for every call, whether or not the style was understood.
		return method.invoke(tagHandler.richText.contentHandler, args);
	}

	private int parseColor(String colorString) {
		String splitStr = "color:";
		// Takes the rgb of the text after "color:", so white is not the -1 kept for no color.
		// Returns -1 when nothing follows it.
		String[] split = colorString.split(splitStr);
		if (split.length > 1) {
			try {
				// A NumberFormatException is logged and gives -1; any other exception from
				// Color.parseColor reaches the catch in invoke.
				return Color.parseColor(split[1]) & 0xffffff;
			} catch (NumberFormatException e) {
				JoinPoint joinPoint = Factory.makeJP(colorParsePart, this,e);
				try {
					e.printStackTrace();
				} finally {
					LogAspect.getInstance().afterPrintStackTrace(joinPoint);
				}
			}
		}
		return -1;
	}

	private int parseFontSize(String fontSizeString) {
		String splitStr = "font-size:";
		String[] split = fontSizeString.split(splitStr);
		// Only px values count: "font-size:14px" gives 14, while "font-size:1.2em" and "font-size:
		// 14px" (the leading space makes parseInt fail) give 0.
		if (split.length > 1 && split[1].endsWith("px")) {
			try {
				return Integer.parseInt(split[1].replace("px", ""));
			} catch (NumberFormatException e) {
				JoinPoint joinPoint = Factory.makeJP(sizeParsePart, this,e);
				try {
					e.printStackTrace();
				} finally {
					LogAspect.getInstance().afterPrintStackTrace(joinPoint);
				}
			}
		}
		return 0;
	}

	/**
	 * A deque is created lazily for each tag name. push adds at the head and handleTag's poll
	 * takes from the head, so pending slots for one tag name come back newest first.
	 */
	private void pushSpanStyle(String localName, RichText.ImageSlot imageSlot) {
		BlockingDeque<RichText.ImageSlot> queue = tagHandler.richText.pendingQueues.get(localName);
		if (queue == null) {
			queue = new LinkedBlockingDeque<>();
			tagHandler.richText.pendingQueues.put(localName, queue);
		}
		queue.push(imageSlot);
		// These two fields tell the next opening handleTag call to place a marker for this slot.
		tagHandler.richText.finishedFlag = true;
		tagHandler.richText.currentImage = imageSlot;
	}

	private static JoinPoint.StaticPart invokePart = null;
	private static JoinPoint.StaticPart colorParsePart = null;
	private static JoinPoint.StaticPart sizeParsePart = null;
	static {
		initAspectParts();
	}
	private static void initAspectParts() {
		Factory factory = new Factory("RichText.java",SpanStyleTagHandlerProxy.class);
		invokePart =  factory.makeSJP("method-call",
				factory.makeMethodSig("1","printStackTrace","java.lang.Exception","","","","void"),319);
		colorParsePart =  factory.makeSJP("method-call",
				factory.makeMethodSig("1","printStackTrace","java.lang.NumberFormatException","","","","void"),330);
		sizeParsePart =  factory.makeSJP("method-call",
				factory.makeMethodSig("1","printStackTrace","java.lang.NumberFormatException","","","","void"),342);
	}
}
