/*
 * One visitor whose fields all come from PersonalInfo, with @Keep applied.
 */
package com.ximalaya.ting.android.main.space.main.vistor;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;

@Keep
public class VisitorModel extends PersonalInfo{

}
