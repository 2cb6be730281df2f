// Stand-in for fastjson's JSON (com.alibaba.fastjson) under the shrunk name JsonWriter: serialises
// through fastjson with a property filter.
package lib.json.serial.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import lib.json.serial.core.option.resourceLoader;

public class JsonWriter {
    public static String toJsonString(Object object, SerializeFilter filter, resourceLoader... features) {
        SerializerFeature[] real = new SerializerFeature[features.length];
        for (int i = 0; i < features.length; i++) {
            real[i] = features[i].feature;
        }
        return JSON.toJSONString(object, filter, real);
    }
}
