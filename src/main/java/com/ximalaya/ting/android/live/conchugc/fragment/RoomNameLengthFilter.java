/*
 * Length filter for the room-name input that shows a fail toast when an insertion is rejected
 * entirely.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.text.InputFilter;
import android.text.Spanned;

import com.ximalaya.ting.android.framework.util.CustomToast;

class RoomNameLengthFilter extends InputFilter.LengthFilter {
    final EntHallSetRoomNameFragment fragment;

    RoomNameLengthFilter(
EntHallSetRoomNameFragment entHallSetRoomNameFragment, int max)
{
        super(max);
        fragment = entHallSetRoomNameFragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        //输入被长度限制截断时提示
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        // LengthFilter returns null when the input fits and a shorter subsequence when only part
        // fits. It returns an empty result when no room remains, so the toast appears only in that
        // last case.
        if (result != null && result.length() == 0)
        {
            CustomToast.showFailToast("最多只能输入15个字符");
        }
        return result;
    }
}
