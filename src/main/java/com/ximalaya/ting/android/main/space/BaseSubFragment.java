/*
 * Gives sub-pages a shared frame: the container layout supplies a title, a back button and a
 * content strip, and each subclass names its own body layout, which is inflated into that frame
 * once the view exists. Title and right-side text can only be set after onViewCreated has looked
 * up the views. Clicks first pass through an overridable hook before the back button closes the
 * page.
 */
package com.ximalaya.ting.android.main.space;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.mine_space.R;

public abstract class BaseSubFragment extends BaseFragment2 implements
        View.OnClickListener {

    private FrameLayout contentLayout;
    private View backView, rightView;
    protected TextView titleView;

    /**
     * titleView is null until onViewCreated assigns it, so this must be called after the view is
     * created.
     */
    public void setTitle4(String str) {
        titleView.setText(str);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_sub;
    }

    /**
     * Subclasses return their body layout resource; a value of zero or below skips inflation and
     * leaves the sub container empty.
     */
    protected abstract int getSubLayoutId();

    public View getRightView() {
        return rightView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout subContainer = view.findViewById(R.id.main_sub_container);
        if (getSubLayoutId() > 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
            // Passing the container as parent attaches the inflated body directly inside
            // main_sub_container.
            layoutInflater.inflate(getSubLayoutId(), subContainer);
        }

        contentLayout = (FrameLayout) findViewById(R.id.host_base_sub_layout);
        backView = findViewById(R.id.host_base_sub_back);
        backView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.main_sub_title);
    }

    @Override
    protected String getPageLogicName() {
        return "BaseSubFragment";
    }

    public void setDisplayMode(int mode) {

    }

    /**
     * Adds a new TextView, vertically centred at the right of contentLayout. It does nothing
     * before onViewCreated, and each further call adds another view, with rightView pointing only
     * at the latest.
     */
    public void setRightText(String text) {
        if (contentLayout != null) {

            TextView tv = new TextView(mActivity);
            tv.setText(text);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            contentLayout.addView(tv, params);

            rightView = tv;
        }
    }

    @Override
    public void onClick(View v) {
        // A subclass that returns true from interceptClick consumes the click, including one on
        // the back view, so the page stays open.
        if (interceptClick(v)) {
            return;
        }
        if (v == backView) {
            finishFragment();
        }
    }

    protected boolean interceptClick(View v) {
        return false;
    }
}
