package com.ximalaya.ting.android.host.view.menu;

/**
 * 弹窗菜单
 */
public interface IMenuItemSelectListener {
    /**
     * @param position 添加项的顺序
     * @param item MenuItem的引用
     */
    void onItemSelect(int position, MenuItem2 item);
}
