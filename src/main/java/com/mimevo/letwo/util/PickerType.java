package com.mimevo.letwo.util;

/**
 * 单列选择器的类型：约会节目 / 约会条件 / 穿搭风格 / 语言
 */
public enum PickerType {
    DATE_PROGRAM, DATE_CONDITION, DATE_STYLE, DATE_LANGUAGE
}
