/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.ximalaya.ting.android.apm.files;

class FileSizeReserved {
}
