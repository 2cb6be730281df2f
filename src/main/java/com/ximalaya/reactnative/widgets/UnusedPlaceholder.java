/*
 * Declares an empty package-private class with no members.
 */
package com.ximalaya.reactnative.widgets;

class UnusedPlaceholder {
}
