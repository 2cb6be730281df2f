/*
 * Makes ClickableSpans in a TextView touchable and reachable by keys while keeping scrolling. A
 * tap selects a link on press and opens it on release; only URLSpans are opened, as a WebActivity
 * given the URL, and taps outside any link go to the LinkAction. Arrow keys move the selection
 * between links in the visible area through navigateLinks, falling back to scrolling when no link
 * qualifies, and a marker span lets backward focus start from the end of the text.
 */
package com.ximalaya.ting.android.main.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.host.activity.web.WebActivity;

/**
 * 利用textview的movemethod实现linkmodifier的功能。
 *
 */
public class XiLinkMovementMethod extends ScrollingMovementMethod {
    /**
     * Created lazily by getInstance and shared by every caller, so the single linkAction below
     * applies to all TextViews using it.
     */
    private static XiLinkMovementMethod instance;

    /**
     * Marker placed at offset 0 when focus arrives backward; with no selection, navigateLinks
     * treats it as a cursor at the end of the text, so moving back reaches the last visible link.
     */
    private static final Object selectionSpan = new NoCopySpan.Concrete();

    /**
     * 交给外面实现
     */
    public interface LinkAction {
        void linkTo(TextView textView);
    }

    private static final int ACTION_CLICK = 1, ACTION_PREVIOUS = 2, ACTION_NEXT = 3;

    public static XiLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new XiLinkMovementMethod();
        }

        return instance;
    }

    /**
     * Called on a release that hits no link; setLinkAction replaces it for all users of the shared
     * instance.
     */
    private LinkAction linkAction;

    @Override
    public boolean canSelectArbitrarily() {
        return true;
    }

    public void setLinkAction(LinkAction linkAction) {
        this.linkAction = linkAction;
    }

    @Override
    protected boolean down(final TextView widget, final Spannable spannable) {
        // Down and right select the next link, up and left the previous one; only when no link
        // qualifies does the scrolling behavior run.
        return this.navigateLinks(ACTION_NEXT, widget, spannable) || super.down(widget, spannable);
    }

    @SuppressLint("NewApi")
    @Override
    protected boolean handleMovementKey(final TextView widget, final Spannable spannable, final int keyCode, final int movementMetaState, final KeyEvent event) {
        // Only a first, unmodified ENTER or DPAD_CENTER press reaches navigateLinks; ACTION_CLICK
        // returns false even after opening a link, so the event still continues to the scrolling
        // handler.
        if ((keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER)
                || !KeyEvent.metaStateHasNoModifiers(movementMetaState) || event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0
                || !this.navigateLinks(ACTION_CLICK, widget, spannable)) {
            return super.handleMovementKey(widget, spannable, keyCode, movementMetaState, event);
        }
        return true;
    }

    @Override
    public void initialize(final TextView widget, final Spannable spannable) {
        // Clears any selection and marker left on the text when the method is attached.
        Selection.removeSelection(spannable);
        spannable.removeSpan(selectionSpan);
    }

    @Override
    protected boolean left(final TextView widget, final Spannable spannable) {
        return this.navigateLinks(ACTION_PREVIOUS, widget, spannable) || super.left(widget, spannable);
    }

    @Override
    public void onTakeFocus(final TextView widget, final Spannable spannable, final int direction) {
        Selection.removeSelection(spannable);
        if ((direction & View.FOCUS_BACKWARD) != 0) {
            spannable.setSpan(selectionSpan, 0, 0, Spannable.SPAN_POINT_POINT);
        } else {
            spannable.removeSpan(selectionSpan);
        }
    }

    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable spannable, final MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to layout coordinates by removing the total padding and
            // adding the scroll offset, before looking up the line and character offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            final Layout layout = widget.getLayout();
            final int line = layout.getLineForVertical(y);
            final int off = layout.getOffsetForHorizontal(line, x);
            final ClickableSpan[] cLinks = spannable.getSpans(off, off, ClickableSpan.class);
            if (cLinks.length != 0) {
                // A press highlights the link's range and a release opens it; either way the event
                // is consumed.
                if (action == MotionEvent.ACTION_UP)
                    this.openLinkSpan(cLinks[0], widget);
                else
                    Selection.setSelection(spannable, spannable.getSpanStart(cLinks[0]), spannable.getSpanEnd(cLinks[0]));
                return true;
            }
            // Outside a link, the selection is cleared, a release triggers linkAction, and the
            // event still goes to the scrolling handler.
            Selection.removeSelection(spannable);
            if (action == MotionEvent.ACTION_UP)
                if (linkAction != null) {
                    linkAction.linkTo(widget);
                }
        }
        return super.onTouchEvent(widget, spannable, event);
    }

    @Override
    protected boolean right(final TextView widget, final Spannable spannable) {
        return this.navigateLinks(ACTION_NEXT, widget, spannable) || super.right(widget, spannable);
    }

    @Override
    protected boolean up(final TextView widget, final Spannable spannable) {
        return this.navigateLinks(ACTION_PREVIOUS, widget, spannable) || super.up(widget, spannable);
    }

    private boolean navigateLinks(final int direction, final TextView widget, final Spannable spannable) {

        // Collects only links in the lines currently visible, from scrollY down to scrollY plus
        // height less vertical padding.
        final Layout layout = widget.getLayout();
        final int paddings = widget.getTotalPaddingTop() + widget.getTotalPaddingBottom();
        final int top = widget.getScrollY();
        final int bottom = widget.getHeight() + top - paddings;
        final int firstLine = layout.getLineForVertical(top);
        final int lastLine = layout.getLineForVertical(bottom);

        final int areaBegin = layout.getLineStart(firstLine);
        final int areaEnd = layout.getLineEnd(lastLine);

        final ClickableSpan[] cLinks = spannable.getSpans(areaBegin, areaEnd, ClickableSpan.class);

        int lowerBound = Selection.getSelectionStart(spannable);
        int upperBound = Selection.getSelectionEnd(spannable);

        // The selection may be stored with start after end, as the ACTION_PREVIOUS case sets it,
        // so the bounds are put in order.
        if (lowerBound > upperBound) {
            final int t = lowerBound;
            lowerBound = upperBound;
            upperBound = t;
        }

        if (lowerBound < 0 && spannable.getSpanStart(selectionSpan) >= 0) {
            lowerBound = upperBound = spannable.length();
        }
        // A selection after the visible area becomes MAX_VALUE and one before it becomes -1; both
        // are empty ranges, so next picks the first visible link and previous the last.
        if (lowerBound > areaEnd) {
            lowerBound = upperBound = Integer.MAX_VALUE;
        }
        if (upperBound < areaBegin) {
            lowerBound = upperBound = -1;
        }

        switch (direction) {
            case ACTION_CLICK:
                // Opens only when the selection is a non-empty range holding exactly one
                // ClickableSpan.
                if (lowerBound == upperBound)
                    return false;
                final ClickableSpan[] link = spannable.getSpans(lowerBound, upperBound, ClickableSpan.class);
                if (link.length != 1)
                    return false;
                this.openLinkSpan(link[0], widget);
                return false;
            case ACTION_NEXT:
                int newSelectionStart = Integer.MAX_VALUE;
                int newSelectionEnd = Integer.MAX_VALUE;
                for (final ClickableSpan sp : cLinks) {
                    final int linkStart = spannable.getSpanStart(sp);
                    // Picks the link with the smallest start after lowerBound, or the earliest
                    // visible link when the selection is empty. Example: links [5,10) and [20,25)
                    // with selection 5..10 give 20..25.
                    if ((linkStart > lowerBound || lowerBound == upperBound) && linkStart < newSelectionStart) {
                        newSelectionStart = linkStart;
                        newSelectionEnd = spannable.getSpanEnd(sp);
                    }
                }
                if (newSelectionEnd < Integer.MAX_VALUE) {
                    Selection.setSelection(spannable, newSelectionStart, newSelectionEnd);
                    return true;
                }
                break;
            case ACTION_PREVIOUS:
                newSelectionStart = newSelectionEnd = -1;
                for (final ClickableSpan sp : cLinks) {
                    final int structEnd = spannable.getSpanEnd(sp);
                    // Picks the link with the largest end before upperBound. Example: from 20..25
                    // it picks the link ending at 10, that is [5,10).
                    if ((structEnd < upperBound || lowerBound == upperBound) && structEnd > newSelectionEnd) {
                        newSelectionEnd = structEnd;
                        newSelectionStart = spannable.getSpanStart(sp);
                    }
                }
                if (newSelectionStart >= 0) {
                    // The anchor is set at the link end and the cursor at its start, which is why
                    // the bounds are reordered above.
                    Selection.setSelection(spannable, newSelectionEnd, newSelectionStart);
                    return true;
                }
        }

        return false;
    }

    private void openLinkSpan(final ClickableSpan span, final TextView widget) {
        // Any other ClickableSpan type can be selected by touch or keys but is not invoked here; a
        // URL is handed to WebActivity as the "extra_url" extra.
        if (span instanceof URLSpan) {
            final Context context = widget.getContext();
            final Intent it = new Intent(context, WebActivity.class);
            it.putExtra("extra_url", ((URLSpan) span).getURL());
            context.startActivity(it);
        }
    }
}
