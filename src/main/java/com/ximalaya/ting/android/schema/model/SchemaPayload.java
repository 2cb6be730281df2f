/*
 * Subtype of SchemaData that adds no members of its own.
 */
package com.ximalaya.ting.android.schema.model;

public class SchemaPayload extends SchemaData {

}
