/*
 * Float page that supplies no view of its own, since createView returns null.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galnevex.kshdebug.ui.base.FloatPage;

public class EmptyHotViewFloat extends FloatPage {

    @Override
    protected View createView(Context context, ViewGroup parent) {
        return null;
    }
}
