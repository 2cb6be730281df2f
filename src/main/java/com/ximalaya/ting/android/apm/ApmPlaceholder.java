/*
 * Empty package-private class with no fields or methods.
 */
package com.ximalaya.ting.android.apm;

class ApmPlaceholder {
}
