// Stand-in for MPAndroidChart (com.github.mikephil.charting, not on Maven Central), under the shrunk
// names the app calls: a line chart that draws its one data set as a line inside its axes.
// g.h.a.a.d.l is the shrunk value formatter: b(value, axis) gives an axis label.
package g.h.a.a.d;

import com.github.mikephil.charting.components.a_2;

public abstract class l {
    public String b(float value, a_2 axis) {
        return String.valueOf(value);
    }
}
