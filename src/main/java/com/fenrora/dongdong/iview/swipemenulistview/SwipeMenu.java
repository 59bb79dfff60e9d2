package com.fenrora.dongdong.iview.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a swiped row reveals, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
