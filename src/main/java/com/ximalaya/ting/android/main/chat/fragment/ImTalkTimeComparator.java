package com.ximalaya.ting.android.main.chat.fragment;

import android.os.Build;

import com.ximalaya.ting.android.main.chat.model.ImTalkModel;

import java.util.Comparator;

/**
 * Orders messages by mTime, earliest first. At the same time a time label comes before the
 * message it labels.
 */
final class ImTalkTimeComparator implements Comparator<ImTalkModel> {

    @Override
    public int compare(ImTalkModel o1, ImTalkModel o2) {
        if (Build.VERSION.SDK_INT >= 19) {
            int compare = Long.compare(o1.mTime, o2.mTime);
            return compare == 0 ? Boolean.compare(o2.isTimeLabel, o1.isTimeLabel) : compare;
        }
        int compare = Long.compare(o1.mTime, o2.mTime);
        return compare == 0 ? Boolean.compare(o2.isTimeLabel, o1.isTimeLabel) : compare;
    }
}
