/*
 * Empty public class with no fields, constructors or methods of its own.
 */
package com.ximalaya.ting.android.common2;

public class AppConfig2 {
}
