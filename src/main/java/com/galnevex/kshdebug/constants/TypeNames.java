/*
 * Declares six type-name strings that match the simple names of the corresponding Java classes.
 */
package com.galnevex.kshdebug.constants;

public interface TypeNames {

    String booleanType = "Boolean";

    String integerType = "Integer";

    String longType = "Long";

    String floatType = "Float";

    String hashSetType = "HashSet";

    String stringType = "String";
}
