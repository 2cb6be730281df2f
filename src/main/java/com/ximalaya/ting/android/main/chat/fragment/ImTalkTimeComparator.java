package com.ximalaya.ting.android.main.chat.fragment;

import android.os.Build;

import com.ximalaya.ting.android.main.chat.model.ImTalkModel;

import java.util.Comparator;

/**
 * Orders messages by mTime, earliest first.
 */
final class ImTalkTimeComparator implements Comparator<ImTalkModel> {

    @Override
    public int compare(ImTalkModel o1, ImTalkModel o2) {
        if (Build.VERSION.SDK_INT >= 19) {
            int compare = Long.compare(o1.mTime, o2.mTime);
            return compare == 0 ? -1 : compare;
        }
        int compare = Long.compare(o1.mTime, o2.mTime);
        return compare == 0 ? -1 : compare;
    }
}
