/*
 * Collects the DrameRo shared-preference file name and key strings. Because it extends
 * PreferenceConstantsInOpenSdk, any class that implements it sees both these keys and the open
 * SDK's keys.
 */
package com.ximalaya.ting.android.host.dramero.constants;

import com.ximalaya.ting.android.opensdk.constants.PreferenceConstantsInOpenSdk;

public interface PreferenceConstantsInDrameRo extends PreferenceConstantsInOpenSdk {
    /**
     * File name, as opposed to an entry key like the constants below.
     */
    String DRAMERO_FILENAME_DRAMERO = "DrameRo";

    String DRAMERO_KEY_DRAMERO_UID = "DRAMERO_uid";

    String DRAMERO_KEY_DRAMERO_TOKEN = "DRAMERO_token";

    String DRAMERO_KEY_DRAMERO_STATE = "DRAMERO_state";

    String DRAMERO_KEY_PUSH_HISTORY_MAXID = "dramero_push_msg_id_max";

    String DRAMERO_KEY_OFFICES_ID = "dramero_office_ids";


    /**
     * Each key is a plain string, so changing a value means lookups through that constant stop
     * finding entries that were written under the old string.
     */
    String DRAMERO_KEY_IM_PUSHMSG_MAXID_OWNER_SET = "dramero_key_im_pushmsg_maxid_owner_set";
    String DRAMERO_KEY_IM_KEYMSG_MAXID_OWNER_SET = "dramero_key_im_keymsg_maxid_owner_set";
    String DRAMERO_KEY_IM_LOCAL_MAXMSGID_MAP = "dramero_key_im_local_maxmsgid_map";
    String DRAMERO_KEY_IM_OFFICE_UID_LIST = "dramero_key_im_office_uid_list";
    String DRAMERO_KEY_IM_CARE_UID_LIST = "dramero_key_im_care_uid_list";
}
