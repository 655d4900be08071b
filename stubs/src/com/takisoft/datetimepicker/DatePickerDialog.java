/*
 * Stand-in for com.takisoft.datetimepicker.DatePickerDialog, which no registry here serves: only the
 * listener type that DateDialog implements.
 */
package com.takisoft.datetimepicker;

import com.takisoft.datetimepicker.widget.DatePicker;

public class DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
