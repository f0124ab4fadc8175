package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView 4.1's TimePickerView (not served here): only the members this
 * app calls. One wheel per field switched on by the type (year, month, day, hour, minute, second),
 * starting at now and kept within the range; confirm gives the date to the app's listener.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final NumberPicker[] mColumns = new NumberPicker[6];
    private final Calendar mDate = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            final int field = FIELDS[i];
            final String label = LABELS[i];
            mColumns[i] = addWheel();
            // Each row here reads as the number followed by its unit, with months shown from 1,
            // whereas the library's wheel by default shows the unit only once, beside the centre
            // row.
            mColumns[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (field == Calendar.MONTH ? value + 1 : value) + label;
                }
            });
            mColumns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    set(field, newVal);
                }
            });
        }
        set(Calendar.YEAR, mDate.get(Calendar.YEAR));
    }

    /** Sets one field, keeping the day inside its month and the date inside the range. */
    private void set(int field, int value) {
        int day = mDate.get(Calendar.DAY_OF_MONTH);
        mDate.set(Calendar.DAY_OF_MONTH, 1);
        mDate.set(field, value);
        if (field != Calendar.DAY_OF_MONTH)
            mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mOptions.startDate != null && mDate.before(mOptions.startDate)) mDate.setTimeInMillis(mOptions.startDate.getTimeInMillis());
        if (mOptions.endDate != null && mDate.after(mOptions.endDate)) mDate.setTimeInMillis(mOptions.endDate.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            NumberPicker p = mColumns[i];
            if (p == null) continue;
            int min = 0, max;
            switch (FIELDS[i]) {
                case Calendar.YEAR:
                    min = mOptions.startDate != null ? mOptions.startDate.get(Calendar.YEAR) : 1900;
                    max = mOptions.endDate != null ? mOptions.endDate.get(Calendar.YEAR) : 2100;
                    break;
                case Calendar.DAY_OF_MONTH:
                    min = 1;
                    max = mDate.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                default:
                    max = mDate.getActualMaximum(FIELDS[i]);
            }
            p.setMinValue(0);
            p.setMaxValue(max);
            p.setMinValue(min);
            p.setValue(mDate.get(FIELDS[i]));
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (mOptions.timeSelectListener != null) mOptions.timeSelectListener.onTimeSelect(mDate.getTime(), v);
    }
}
