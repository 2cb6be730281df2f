/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.ximalaya.ting.android.hybridview;

class EmptyPlaceholder {
}
