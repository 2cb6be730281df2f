/*
 * An empty package-private class with only a no-argument constructor and no state.
 */
package com.ximalaya.ting.android.xmtrace;

class Placeholder {
    Placeholder() {
    }
}
