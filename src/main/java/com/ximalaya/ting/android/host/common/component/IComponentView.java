/*
 * What a component's host must provide: context, activity, whether its UI may update, and view
 * lookup by id.
 */
package com.ximalaya.ting.android.host.common.component;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface IComponentView {
    Context getContext();

    Activity getActivity();

    boolean canUpdateUi();

    <T extends View> T findViewById(int id);
}
