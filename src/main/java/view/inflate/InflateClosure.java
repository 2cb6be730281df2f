/*
 * AspectJ around-closure that replays the two-argument inflate by passing its captured state to
 * FlexibleInflater.inflateView.
 */
package view.inflate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateClosure extends AroundClosure {
    public InflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state order is inflater, boxed layout id, root and join point, matching the array
        // FlexibleInflater.inflateInto builds; run's args parameter is not read.
        LayoutInflater arg0 = (LayoutInflater) this.state[0];
        int arg1 = Conversions.intValue(this.state[1]);
        ViewGroup arg2 = (ViewGroup) this.state[2];
        JoinPoint arg3 = (JoinPoint) this.state[3];
        return FlexibleInflater.inflateView(arg0, arg1, arg2, arg3);
    }
}
