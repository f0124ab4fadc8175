package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.1.0-alpha's RefreshLayout (not served in a support build):
 * the type the refresh and load-more listeners receive. The app calls nothing through it.
 */
public interface RefreshLayout {
}
