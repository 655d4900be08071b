/*
 * Lets the user pick a calendar date in an alert dialog and reports it to a listener given at show
 * time. The caller's Calendar is copied, and the picker writes each change into that copy. OK
 * hands the copy to onDateSelected, while Cancel calls onDateSelectCancel; both dismiss the dialog
 * first.
 */
package ru.lorsano.android.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.takisoft.datetimepicker.DatePickerDialog;
import com.takisoft.datetimepicker.widget.DatePicker;

import java.util.Calendar;

import ru.lorsano.android.R;

public class DateDialog  extends DialogFragment implements DatePickerDialog.OnDateSetListener{

    private OnDateSelectedListener listener;

    private Calendar date;

    @BindView(R.id.picker)
    DatePicker vPicker;

    public void show(FragmentManager manager, Calendar date,
                     OnDateSelectedListener listener) {
        super.show(manager, null);
        this.listener = listener;
        // Cloned so moving the picker never changes the caller's Calendar. Only the copy passed by
        // OK carries the choice, and it keeps the original time of day.
        this.date = (Calendar) date.clone();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_date, null);

        ButterKnife.bind(this, view);

        // Falls back to today when the dialog is rebuilt without show, since date is not saved
        // across recreation.
        if(date == null)
            date = Calendar.getInstance();

        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        int day = date.get(Calendar.DAY_OF_MONTH);

        vPicker.init(year, month, day, this::onDateSet);

        return new AlertDialog.Builder(getContext(), R.style.DateTimeDialogTheme)
                .setView(view)
                .create();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Month is zero-based on both sides, so picking 5 March arrives as monthOfYear 2 and is
        // stored unchanged.
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, monthOfYear);
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    @OnClick(R.id.cancel)
    void cancel() {
        getDialog().dismiss();
        // A dialog restored after recreation without show has no listener, and only closes.
        if (listener != null) listener.onDateSelectCancel();
    }

    @OnClick(R.id.ok)
    void ok() {
        getDialog().dismiss();
        if (listener != null) listener.onDateSelected(date);
    }

    public interface OnDateSelectedListener {
        public void onDateSelected(Calendar date);
        public void onDateSelectCancel();
    }
}
