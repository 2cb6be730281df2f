/*
 * Hosts the message session list under a title bar with a back button and a "mark all read" text
 * action on the right. initUi builds the bar and attaches ResetUnreadClickListener to the right
 * view. onViewCreated adds SessionListFragment as a child, and loadData has nothing to fetch.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.mainchat.R;

import org.jetbrains.annotations.NotNull;

public class TitleBarSessionListFragment extends TitleBarFragment {
    public TitleBarSessionListFragment() {
    }

    public int getContentViewLayoutId() {
        return R.layout.chat_fra_title_session_list_fragment;
    }


    protected void initUi(Bundle savedInstanceState) {
        this.addTitle("消息");
        this.addRightTextView("全部已读");
        this.addBackView();
        if (this.getRightView() instanceof TextView) {
            ((TextView)this.getRightView()).setTextColor(ContextCompat.getColor(this.mContext, com.ximalaya.ting.android.host.common.R.color.host_color_A6212121));
            Drawable drawable = ContextCompat.getDrawable(this.mActivity, R.drawable.chat_ic_reset_unread_msg);
            // setCompoundDrawables draws nothing without bounds, so the icon's minimum size is set
            // first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView)this.getRightView()).setCompoundDrawables(drawable, null, null, null);
        }

        this.getRightView().setOnClickListener(new ResetUnreadClickListener(this));
    }

    protected void loadData() {
    }

    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tag lookup stops a second list from being added when the child fragment manager has
        // already restored the first one, for example after recreation.
        if (this.getChildFragmentManager().findFragmentByTag("SessionListFragment") == null) {
            this.getChildFragmentManager().beginTransaction().add(R.id.rootView, new SessionListFragment(), "SessionListFragment").commit();
        }
    }
}
