/*
 * Marker interface that takes on the schema handler constants and adds no members.
 */
package com.ximalaya.ting.android.live.conch.manager.schema;

import com.ximalaya.ting.android.schema.ISchemaHandlerConstants;

public interface ConchLiveSchemaConstant extends ISchemaHandlerConstants {
}
