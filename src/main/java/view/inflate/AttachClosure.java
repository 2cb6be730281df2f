/*
 * AspectJ around-closure that unpacks its captured state array and forwards it to the static
 * ViewAttacher.attach call.
 */
package view.inflate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AttachClosure extends AroundClosure {
    public AttachClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored; state slots 0 to 4 must hold attacher, inflater, boxed
        // int, parent and join point in that order, or the casts fail.
        ViewAttacher arg0 = (ViewAttacher) this.state[0];
        LayoutInflater arg1 = (LayoutInflater) this.state[1];
        int arg2 = Conversions.intValue(this.state[2]);
        ViewGroup arg3 = (ViewGroup) this.state[3];
        JoinPoint arg4 = (JoinPoint) this.state[4];
        return ViewAttacher.attach(arg0, arg1, arg2, arg3, arg4);
    }
}
