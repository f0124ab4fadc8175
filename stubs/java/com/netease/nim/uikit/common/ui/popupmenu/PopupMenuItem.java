package com.netease.nim.uikit.common.ui.popupmenu;

/** Stand-in for the NetEase IM UI kit (a source module never published): the app only declares a field of this type. */
public class PopupMenuItem {
}
