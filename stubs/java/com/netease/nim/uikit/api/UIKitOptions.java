package com.netease.nim.uikit.api;

/** Stand-in for the NetEase IM UI kit (a source module never published): its options; the app sets none. */
public class UIKitOptions {
}
