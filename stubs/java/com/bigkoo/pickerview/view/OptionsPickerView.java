package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Stand-in for Android-PickerView 4.1's OptionsPickerView (not served here): only the members this
 * app calls. Up to three wheels of items (shown by their toString()); with setPicker the second
 * column lists the entries belonging to the first column's item, with setNPicker the columns are
 * independent. Confirm or returnData() gives the selected indexes to the app's listener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker[] mColumns = new NumberPicker[3];
    private List<List<T>> mLinked;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            mColumns[i] = addWheel();
            mColumns[i].setVisibility(View.GONE);
        }
        mColumns[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mLinked != null && newVal < mLinked.size()) fill(1, mLinked.get(newVal), 0);
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mLinked = options2Items;
        fill(0, options1Items, mOptions.option1);
        if (options2Items != null && !options2Items.isEmpty())
            fill(1, options2Items.get(mColumns[0].getValue()), mOptions.option2);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        mLinked = null;
        fill(0, options1Items, mOptions.option1);
        fill(1, options2Items, mOptions.option2);
        fill(2, options3Items, mOptions.option3);
    }

    private void fill(int column, List<?> items, int selected) {
        NumberPicker p = mColumns[column];
        p.setVisibility(items == null ? View.GONE : View.VISIBLE);
        if (items == null) return;
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) labels[i] = String.valueOf(items.get(i));
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(labels.length - 1);
        p.setDisplayedValues(labels);
        p.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    private int selected(int column) {
        return mColumns[column].getVisibility() == View.VISIBLE ? mColumns[column].getValue() : 0;
    }

    public void returnData() {
        onSubmit(null);
    }

    @Override
    protected void onSubmit(View v) {
        if (mOptions.optionsSelectListener != null)
            mOptions.optionsSelectListener.onOptionsSelect(selected(0), selected(1), selected(2), v);
    }
}
