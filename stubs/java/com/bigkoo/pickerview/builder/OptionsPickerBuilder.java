package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Stand-in for Android-PickerView 4.1's OptionsPickerBuilder (not served here): only the members this app calls. */
public class OptionsPickerBuilder {

    private final PickerOptions o = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        o.context = context;
        o.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setCancelText(String text) { o.cancelText = text; return this; }

    public OptionsPickerBuilder setSubmitText(String text) { o.submitText = text; return this; }

    public OptionsPickerBuilder setTitleText(String text) { o.titleText = text; return this; }

    public OptionsPickerBuilder setCancelColor(int color) { o.cancelColor = color; return this; }

    public OptionsPickerBuilder setSubmitColor(int color) { o.submitColor = color; return this; }

    public OptionsPickerBuilder setTitleColor(int color) { o.titleColor = color; return this; }

    public OptionsPickerBuilder setTitleBgColor(int color) { o.titleBgColor = color; return this; }

    public OptionsPickerBuilder setBgColor(int color) { o.bgColor = color; return this; }

    /** Text size (sp) of cancel and confirm. */
    public OptionsPickerBuilder setSubCalSize(int size) { o.subCalSize = size; return this; }

    public OptionsPickerBuilder setTextColorCenter(int color) { o.textColorCenter = color; return this; }

    /** The wheels here are NumberPickers, which space their rows themselves. */
    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) { return this; }

    /** The indexes the columns start at. */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        o.option1 = option1;
        o.option2 = option2;
        o.option3 = option3;
        return this;
    }

    /** The group the picker is laid over (default: the activity's content). */
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) { o.decorView = decorView; return this; }

    /** The app's own layout in place of the title bar, handed to the listener once inflated. */
    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        o.layoutRes = res;
        o.customListener = listener;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(o);
    }
}
