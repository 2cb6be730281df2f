/*
 * Conch room wait panel that adds nothing to EntWaitPanelComponent.
 */
package com.ximalaya.ting.android.live.conch.components;

import com.ximalaya.ting.android.live.conchugc.components.EntWaitPanelComponent;

public class ConchWaitComponent extends EntWaitPanelComponent{

}
