/*
 * AspectJ around-closure that replays the three-argument inflate by calling
 * FlexibleInflater.inflateWithRoot with its captured state.
 */
package view.inflate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateRootClosure extends AroundClosure {
    public InflateRootClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Slots follow the array from FlexibleInflater.inflate: inflater, boxed layout id, parent,
        // boxed attach flag (false there) and join point. The run method's own args are not read.
        LayoutInflater arg0 = (LayoutInflater) this.state[0];
        int arg1 = Conversions.intValue(this.state[1]);
        ViewGroup arg2 = (ViewGroup) this.state[2];
        boolean arg3 = Conversions.booleanValue(this.state[3]);
        JoinPoint arg4 = (JoinPoint) this.state[4];
        return FlexibleInflater.inflateWithRoot(arg0, arg1, arg2, arg3, arg4);
    }
}
