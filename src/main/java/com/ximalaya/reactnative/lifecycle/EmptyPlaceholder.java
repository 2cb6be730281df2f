/*
 * Empty package-private class that declares no members and does nothing.
 */
package com.ximalaya.reactnative.lifecycle;

class EmptyPlaceholder {
}
