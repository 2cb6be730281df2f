/* Stand-in for React Native's UI manager (com.facebook.react.uimanager): written from the app's calls; views are made and updated in-process, no JS drives them. */
package com.facebook.react.uimanager;

/** The shadow node of plain views (layout props only; no layout engine here). */
public class LayoutShadowNode extends ReactShadowNodeImpl {
}
