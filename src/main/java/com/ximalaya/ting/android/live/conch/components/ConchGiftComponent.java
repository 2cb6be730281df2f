/*
 * Gift panel component that inherits EntGiftPanelComponent unchanged, adding no members.
 */
package com.ximalaya.ting.android.live.conch.components;

import com.ximalaya.ting.android.live.conchugc.components.impl.EntGiftPanelComponent;

public class ConchGiftComponent extends EntGiftPanelComponent {

}
