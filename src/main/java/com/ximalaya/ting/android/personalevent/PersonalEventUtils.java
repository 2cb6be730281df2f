/*
 * A holder class with no members; the private constructor prevents creating instances.
 */
package com.ximalaya.ting.android.personalevent;

public final class PersonalEventUtils {
    private PersonalEventUtils(){}
}
