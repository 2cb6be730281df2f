/*
 * Contract for a test menu of keyed entries. Entries are added, toggled, read back and removed by
 * key, and are rendered into a supplied LinearLayout. Clicks and check changes go to the
 * registered listeners. MenuItem2 holds one entry's data.
 */
package com.ximalaya.ting.android.host.manager.router.main;

import android.view.View;
import android.widget.LinearLayout;

public interface ITestManager {

    void addListener(TestClickAndCheckListener listener);

    void removeListener(TestClickAndCheckListener listener);

    void addMenu(String key, String title);

    void addMenu(String key, String title, boolean checked);

    /**
     * 更新checkbox的勾选
     * @param key
     * @param check
     */
    void updateMenu(String key, boolean check);

    void removeMenu(String key);

    /**
     * get the check status in the menu
     * @param key
     */
    boolean getMenuValue(String key);

    void clearMenus();

    void inflateMenu(LinearLayout toolbarContainer);

    public interface TestClickAndCheckListener {

        void onCheck(View v, String key, boolean check);

        void onClick(View v, String key);
    }

    /**
     * Equality and hashing use only key. Two items with the same key but different title, enabled
     * or checked values count as equal, so a hash-based collection holds one item per key.
     */
    class MenuItem2 {
        public String title;
        public String key;
        public boolean enabled;
        public boolean checked;

        public MenuItem2(String key, String title, boolean enabled, boolean checked) {
            this.key = key;
            this.title = title;
            this.enabled = enabled;
            this.checked = checked;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || MenuItem2.class != o.getClass()) return false;

            MenuItem2 menuItem2 = (MenuItem2) o;

            if (key != null ? !key.equals(menuItem2.key) : menuItem2.key != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // A null key hashes to 0, which matches equals, where two null keys are equal.
            return key != null ? key.hashCode() : 0;
        }

        /**
         * Leaves key and title null and both flags false.
         */
        public MenuItem2() {
        }
    }
}
