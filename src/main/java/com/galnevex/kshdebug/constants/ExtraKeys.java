/*
 * Declares five string key constants; only performanceType's value is upper case.
 */
package com.galnevex.kshdebug.constants;

public interface ExtraKeys {

    String fileKey = "file_key";

    String fragmentIndex = "fragment_index";
    String accessibilityData = "accessibility_data";
    String performanceType = "PERFORMANCE_TYPE";
    String keyUrl = "key_url";
}
