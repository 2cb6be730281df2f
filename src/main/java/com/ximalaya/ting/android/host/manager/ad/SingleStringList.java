/*
 * ArrayList that starts with the given string as its only element.
 */
package com.ximalaya.ting.android.host.manager.ad;

import java.util.ArrayList;

final class SingleStringList extends ArrayList<String> {

    final String value;
    SingleStringList(String value) {
        this.value = value;
        add(this.value);
    }

}
