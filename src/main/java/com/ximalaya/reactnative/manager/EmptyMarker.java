/*
 * Empty package-private class with no members or behavior.
 */
package com.ximalaya.reactnative.manager;

class EmptyMarker {
}
