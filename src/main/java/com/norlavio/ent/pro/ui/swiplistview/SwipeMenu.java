package com.norlavio.ent.pro.ui.swiplistview;

/**
 * 侧滑菜单，交给 SwipeMenuCreator.create 填充（目前没有调用者用到它的成员）。
 */
public class SwipeMenu {
}
