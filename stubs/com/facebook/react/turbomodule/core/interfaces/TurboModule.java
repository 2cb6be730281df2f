/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine. */
package com.facebook.react.turbomodule.core.interfaces;

public interface TurboModule {
}
