/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

class EmptyHolder {
}
