/*
 * Plain mutable menu entry; its order field decides where compareTo places it when a menu list is
 * sorted.
 */
package com.ximalaya.ting.android.host.view.menu;

import androidx.annotation.NonNull;

public class MenuItem2 implements Comparable<MenuItem2> {
    public int id;

    public int iconResId;

    /**
     * -1 marks an unordered entry; the id/title/hint constructor leaves this at 0.
     */
    public int order;

    public String title;

    public String hint;

    public String tag;

    public boolean highlighted;

    public boolean checkable;

    public boolean checked;

    public boolean selected;

    public MenuItem2() {

    }

    public MenuItem2(int id, String title, String hint, boolean checkable) {
        this.title = title;
        this.id = id;
        this.hint = hint;
        this.checkable = checkable;
    }

    public MenuItem2(String title, int id, int order) {
        this.title = title;
        this.id = id;
        this.order = order;
    }

    public MenuItem2(String title, int id, int order, boolean checkable) {
        this.title = title;
        this.id = id;
        this.order = order;
        this.checkable = checkable;
    }

    /**
     * An order of -1 sorts after every other value, while all other values, negatives included,
     * compare numerically. For example, orders 2, -1, 0 sort to 0, 2, -1. Equal orders return 0,
     * so Collections.sort keeps their insertion order.
     */
    @Override
    public int compareTo(@NonNull MenuItem2 o) {
        if (order == -1 && o.order == -1) {
            return 0;
        }
        if (order == -1) {
            return 1;
        }
        if (o.order == -1) {
            return -1;
        }
        if (order < o.order) {
            return -1;
        }
        if (order > o.order) {
            return 1;
        }
        return 0;
    }
}
