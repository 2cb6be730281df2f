package com.ximalaya.ting.android.music.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;

public class FragmentItemClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    @Override
    public Object run(Object[] localState) {
        Object[] state = this.state;
        // The state order must be fragment, adapter view, item view, position, id, join point.
        // Slots 3 and 4 go through org.aspectj.runtime.internal.Conversions before use.
        AddBgMusicFragmentNew.handleItemClick((AddBgMusicFragmentNew) state[0], (AdapterView<?>) state[1], (View) state[2], org.aspectj.runtime.internal.Conversions.intValue(state[3]), org.aspectj.runtime.internal.Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }

    public FragmentItemClickClosure(Object[] state) {
        super(state);
    }
}
