// Stand-in for fastjson's SerializerFeature (com.alibaba.fastjson.serializer) under its shrunk name
// resourceLoader: the features a caller may ask of JsonWriter.toJsonString.
package lib.json.serial.core.option;

import com.alibaba.fastjson.serializer.SerializerFeature;

public enum resourceLoader {
    QuoteFieldNames(SerializerFeature.QuoteFieldNames),
    WriteMapNullValue(SerializerFeature.WriteMapNullValue),
    PrettyFormat(SerializerFeature.PrettyFormat),
    DisableCircularReferenceDetect(SerializerFeature.DisableCircularReferenceDetect);

    public final SerializerFeature feature;

    resourceLoader(SerializerFeature feature) {
        this.feature = feature;
    }
}
