/*
 * Lets the user pick an hour and minute in a 24-hour time picker and reports the choice, or a
 * cancel, to the listener given at show time. The caller's Calendar is copied, so only the copy
 * handed to onTimeSelected carries the new time.
 */
package ru.lorsano.android.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.takisoft.datetimepicker.TimePickerDialog;
import com.takisoft.datetimepicker.widget.TimePicker;

import java.util.Calendar;

import ru.lorsano.android.R;

public class TimeDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener{

    private Calendar time;

    private OnTimeSelectedListener listener;

    public void show(FragmentManager manager, Calendar time,
                     OnTimeSelectedListener listener) {
        super.show(manager, null);
        this.listener = listener;
        this.time = (Calendar) time.clone();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to now when the dialog is rebuilt without show, since time is not saved
        // across recreation.
        if(time == null)
            time = Calendar.getInstance();

        TimePickerDialog dialog = new TimePickerDialog(getContext(), R.style.DateTimeDialogTheme,
                this, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);

        dialog.setOnDismissListener(this);

        return dialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only hour and minute change, while date and seconds keep the shown Calendar's values.
        // For example, 2:10:45 set to 18:30 becomes 18:30:45.
        time.set(Calendar.HOUR_OF_DAY, hourOfDay);
        time.set(Calendar.MINUTE, minute);

        // A dialog restored after recreation without show has no listener, and only closes.
        if (listener != null) listener.onTimeSelected(time);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (listener != null) listener.onTimeSelectCancel();
    }

    public interface OnTimeSelectedListener {
        public void onTimeSelected(Calendar time);
        public void onTimeSelectCancel();
    }
}
