// Stand-in for fastjson's PropertyFilter (com.alibaba.fastjson.serializer) under its shrunk name u.
package g.o.a.a.b;

import com.alibaba.fastjson.serializer.PropertyFilter;

public interface u extends PropertyFilter {
}
