package com.kingja.loadsir.core;

/** Stand-in for LoadSir's LoadService (kingja; not served): the app only holds references of this type, never makes or calls one. */
public class LoadService {
}
