/*
 * Row data for a kit: the DebugKit and whether to show the more icon.
 */
package com.galnevex.kshdebug.ui.kit;

import com.galnevex.kshdebug.kit.DebugKit;

public class KitItem {
    public boolean showMore;
    public DebugKit kit;

    public KitItem(DebugKit kit) {
        this.kit = kit;
    }
}
