package com.midazo.midazo.second.view.leftDelete;

/**
 * 侧滑菜单，与手环模块的侧滑菜单同为一物。
 */
public class SwipeMenu extends com.midazo.midazo.wristStrap.leftDelete.SwipeMenu {
}
