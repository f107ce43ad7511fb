/*
 * Callback interface whose single create method is handed a SwipeMenu to act on.
 */
package com.norlavio.ent.pro.ui.swiplistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
