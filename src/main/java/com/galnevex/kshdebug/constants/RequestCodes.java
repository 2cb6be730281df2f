/*
 * Declares one int request code constant, shared by whatever code uses it.
 */
package com.galnevex.kshdebug.constants;

public interface RequestCodes {
    int requestCode = 10001;
}
