/*
 * Package-private class that declares no fields, methods or constructors.
 */
package com.ximalaya.reactnative.instance;

class UnusedPoolHelper {
}
