/*
 * Keeps the link styling set by ClickableSpan, then turns the underline off; subclasses supply
 * onClick.
 */
package com.mimevo.letwo.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 无下划线的可点击文字
 */
public abstract class NOunderlineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
