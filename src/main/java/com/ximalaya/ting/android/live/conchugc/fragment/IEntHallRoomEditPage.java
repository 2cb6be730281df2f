package com.ximalaya.ting.android.live.conchugc.fragment;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.view.SmallProgressDialog;

/**
 * The create/edit room page as its cover upload and save callbacks reach it. The UGC room's page
 * and the hall's both give it, so one set of callbacks serves the two.
 */
public interface IEntHallRoomEditPage {

    boolean canUpdateUi();

    FragmentActivity getActivity();

    Context getContext();

    void onPageLoadingCompleted(BaseFragment.LoadCompleteType loadCompleteType);

    void finishFragment();

    /**
     * The progress dialog shown while the cover uploads; null when none shows.
     */
    SmallProgressDialog getLoadingDialog();

    void setLoadingDialog(SmallProgressDialog dialog);

    void setCoverUrl(String coverUrl);

    ImageView getCoverView();

    /**
     * Removes the temporary cover image file, if one exists.
     */
    void deleteCoverTempFile();
}
