/* Stand-in for SoLoader (com.facebook.soloader): React Native's native libraries can't load on the JVM, so nothing is loaded. */
package com.facebook.soloader;

public abstract class SoSource {
}
