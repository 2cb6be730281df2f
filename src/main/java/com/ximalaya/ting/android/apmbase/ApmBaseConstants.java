/*
 * Holds no members, and the private constructor stops anyone creating an instance.
 */
package com.ximalaya.ting.android.apmbase;

public final class ApmBaseConstants {

    private ApmBaseConstants() {
    }

}
