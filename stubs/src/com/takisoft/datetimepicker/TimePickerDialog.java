/*
 * Stand-in for com.takisoft.datetimepicker.TimePickerDialog, which no registry here serves: a
 * framework AlertDialog around a TimePicker that reports the picked time on OK.
 */
package com.takisoft.datetimepicker;

import android.app.AlertDialog;
import android.content.Context;

import com.takisoft.datetimepicker.widget.TimePicker;

/**
 * Built on the framework AlertDialog and TimePicker rather than the library's own picker; pressing
 * OK reports the hour and minute.
 */
public class TimePickerDialog extends AlertDialog {

    public TimePickerDialog(Context context, int themeResId, OnTimeSetListener listener,
                            int hourOfDay, int minute, boolean is24HourView) {
        super(context, themeResId);
        TimePicker picker = new TimePicker(getContext());
        picker.setIs24HourView(is24HourView);
        picker.setHour(hourOfDay);
        picker.setMinute(minute);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (dialog, which) -> listener.onTimeSet(picker, picker.getHour(), picker.getMinute()));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> cancel());
    }

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute);
    }
}
