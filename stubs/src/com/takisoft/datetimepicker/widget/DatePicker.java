/*
 * Stand-in for com.takisoft.datetimepicker.widget.DatePicker, which no registry here serves: the
 * framework's DatePicker with the takisoft-typed init listener that DateDialog passes.
 */
package com.takisoft.datetimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context) {
        super(context);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
        super.init(year, monthOfYear, dayOfMonth,
                (view, y, m, d) -> listener.onDateChanged(this, y, m, d));
    }

    public interface OnDateChangedListener {
        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
