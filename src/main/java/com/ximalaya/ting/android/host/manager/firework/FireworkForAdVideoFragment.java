/*
 * Plays a video ad in a firework pop-up, building on FireworkForVideoFragment. onCreate reads the
 * AdModel from the fragment arguments and copies its video, cover and background URLs into the
 * inherited fields. handleJump clears the page background when the ad has a non-empty realLink and
 * then reports onJump.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.firework.model.AdModel;
import com.ximalaya.ting.android.host.R;

public class FireworkForAdVideoFragment extends FireworkForVideoFragment {
    private static final String AD_DATA_KEY = "ad_data";

    @Nullable
    private AdModel adModel;
    private String realLink;

    public static FireworkForAdVideoFragment newInstance(AdModel adModel) {
        FireworkForAdVideoFragment fragment = new FireworkForAdVideoFragment();
        Bundle bundle = new Bundle();
        if (adModel != null) {
            bundle.putParcelable(AD_DATA_KEY, adModel);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleJump() {
        if (adModel != null) {
            if (!TextUtils.isEmpty(adModel.realLink)) {
                findViewById(R.id.host_firework_total_layout).setBackgroundResource(R.color.host_transparent);
            }
        }
        onJump(this, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        adModel = getArguments().getParcelable(AD_DATA_KEY);
        if (adModel == null) {
            return;
        }
        videoUrl = adModel.videoUrl;
        realLink = adModel.realLink;
        coverUrl = adModel.cover;
        backgroundImgUrl = adModel.bgCover;
    }
}
