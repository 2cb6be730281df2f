package com.ximalaya.ting.android.music.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;

public class FragmentItemClickClosure extends j.b.b.a.a_2 {
    @Override
    public Object run(Object[] localState) {
        Object[] state = this.state;
        // The state order must be fragment, adapter view, item view, position, id, join point.
        // Slots 3 and 4 go through j.b.b.a.e_2 before use.
        AddBgMusicFragmentNew.handleItemClick((AddBgMusicFragmentNew) state[0], (AdapterView<?>) state[1], (View) state[2], j.b.b.a.e_2.f(state[3]), j.b.b.a.e_2.g(state[4]), (JoinPoint) state[5]);
        return null;
    }

    public FragmentItemClickClosure(Object[] state) {
        super(state);
    }
}
