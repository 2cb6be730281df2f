/*
 * Declares one string key constant for web door history.
 */
package com.galnevex.kshdebug.constants;

public interface WebDoorKeys {

    String webDoorHistory = "web_door_history";
}
