/*
 * Declares one string constant naming an accessibility-update action.
 */
package com.galnevex.kshdebug.constants;

public interface ActionKeys {

    String actionAccessibilityUpdate = "action_accessibility_update";
}
