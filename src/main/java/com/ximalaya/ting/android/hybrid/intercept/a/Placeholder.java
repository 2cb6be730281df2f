/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ximalaya.ting.android.hybrid.intercept.a;

class Placeholder {

}
