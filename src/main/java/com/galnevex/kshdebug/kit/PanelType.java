/*
 * Int panel type codes; typeFifth is 5, not 4, so the codes are not contiguous.
 */
package com.galnevex.kshdebug.kit;

public interface PanelType {

    int typeDefault = 0;
    int typeSecond = 1;
    int typeThird = 2;
    int typeFourth = 3;
    int typeFifth = 5;
}
