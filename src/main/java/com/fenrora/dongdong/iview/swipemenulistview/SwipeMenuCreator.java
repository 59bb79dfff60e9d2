/*
 * Callback that fills a given SwipeMenu through its single create method.
 */
package com.fenrora.dongdong.iview.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
