/*
 * Keeps a static, app-wide list of views with the resource ids that give them their reverse look,
 * and applies them all at once when asked. Views are held weakly, so a registered view can still
 * be collected; applyReverseIcons drops entries whose views are gone. clear forgets every
 * registration.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Icons of the dynamic page that switch to their reverse look on a light background. An image
 * view registers one drawable; a text view registers its text colour, background and left icon,
 * in that order.
 */
public class DynamicIconLoader {

    /**
     * Shared by every caller in the process; nothing removes duplicates, so a view registered
     * twice is updated twice, in registration order.
     */
    private static final List<Entry> ENTRIES = new ArrayList<>();

    private static final class Entry {
        final WeakReference<View> view;
        /**
         * Resource ids in the order applyReverseIcons reads them: for a text view the text colour,
         * the background, then the left icon.
         */
        final int[] resIds;

        Entry(View view, int[] resIds) {
            this.view = new WeakReference<>(view);
            this.resIds = resIds;
        }
    }

    public static void registerReverseIcon(View view, int[] resIds) {
        // A null view or a null or empty id array registers nothing.
        if (view == null || resIds == null || resIds.length == 0) {
            return;
        }
        ENTRIES.add(new Entry(view, resIds));
    }

    public static void applyReverseIcons(Context context) {
        // An iterator is used so collected entries can be removed during the walk.
        Iterator<Entry> it = ENTRIES.iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            View view = entry.view.get();
            if (view == null) {
                it.remove();
                continue;
            }
            int[] res = entry.resIds;
            // A text view needs at least three ids; with one or two it falls to the last branch
            // and only its background is set from res[0].
            if (view instanceof TextView && res.length >= 3) {
                TextView textView = (TextView) view;
                textView.setTextColor(ContextCompat.getColor(context, res[0]));
                textView.setBackgroundResource(res[1]);
                // The left icon replaces all compound drawables; top, right and bottom are
                // cleared.
                textView.setCompoundDrawablesWithIntrinsicBounds(res[2], 0, 0, 0);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(res[0]);
            } else {
                // Any other view, including a text view with fewer than three ids, takes res[0] as
                // its background.
                view.setBackgroundResource(res[0]);
            }
        }
    }

    /**
     * Drops every registration, so later applyReverseIcons calls change nothing until views
     * register again.
     */
    public static void clear() {
        ENTRIES.clear();
    }
}
