// Stand-in for fastjson's JSONObject (com.alibaba.fastjson) under its shrunk name e_2: hands on to
// fastjson; put returns the object itself, as its callers chain it.
package g.o.a.a;

import com.alibaba.fastjson.JSONObject;

public class e_2 extends JSONObject {
    @Override
    public e_2 put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
