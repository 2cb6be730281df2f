/*
 * Single-method callback that receives a selected view.
 */
package com.galnevex.kshdebug.kit;

import android.view.View;

public interface ViewSelectListener {


    void onViewSelected(View view);
}
