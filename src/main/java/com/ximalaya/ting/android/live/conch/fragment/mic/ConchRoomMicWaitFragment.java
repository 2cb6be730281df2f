/*
 * Dialog fragment that inflates the mic wait-list layout and finds its RecyclerView in init. load
 * is empty, so no adapter or data is attached in this class.
 */
package com.ximalaya.ting.android.live.conch.fragment.mic;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.conch.R;

public class ConchRoomMicWaitFragment extends LiveBaseDialogFragment {

    protected RecyclerView micWaitList;

    @Override
    protected int getLayoutId() {
        return R.layout.live_fra_conch_mic_wait_list;
    }

    @Override
    public void init() {
        micWaitList = (RecyclerView) findViewById(R.id.live_conch_mic_wait_list);
    }

    @Override
    public void load() {

    }


}
