/*
 * Abstract form block for a request's arrival date and time, validity period and weekly repeats;
 * subclasses supply a layout, spinner labels and preset validity durations. The constructor builds
 * the shared layout, binds views through ButterKnife and fills the spinner. Date and time clicks
 * open dialogs whose callbacks write back into arriveDate and the labels. Validity is a Calendar
 * whose hour and minute fields act as a duration, set from spinner presets, a custom time dialog
 * or setTime, and getValidityTime adds it to arriveDate. Repeat days live in a seven-slot array
 * that is passed to the repeat screen and converted to and from a digit string.
 */
package ru.lorsano.android.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ru.lorsano.android.R;
import ru.lorsano.android.ui.ViewFactory;
import ru.lorsano.android.ui.activity.RepeatRequestActivity;
import ru.lorsano.android.ui.dialog.DateDialog;
import ru.lorsano.android.ui.dialog.TimeDialog;

@SuppressLint("ViewConstructor")
public abstract class BaseRequestInformationView extends LinearLayout implements DateDialog.OnDateSelectedListener, TimeDialog.OnTimeSelectedListener {

    /**
     * Both formats use the device locale and are shared by all instances.
     */
    protected static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    protected static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Spinner indexes of the three preset validity options and the custom-time option; the switch
     * in initTime relies on the labels from getTimeNameArray being in this order.
     */
    protected static final int SELECT_POSITION_1 = 0;
    protected static final int SELECT_POSITION_2 = 1;
    protected static final int SELECT_POSITION_3 = 2;
    protected static final int SELECT_OWN_TIME_POSITION = 3;

    /**
     * Request code passed when the repeat screen is shown.
     */
    public static final int DAYS_REPEATS_REQUEST = 3443;

    @BindView(R.id.title_arrive_date)
    TextView vTitleArriveDate;
    @BindView(R.id.arrive_date)
    TextView vArriveDate;
    @BindView(R.id.arrive_time)
    TextView vArriveTime;
    @BindView(R.id.validity_of_request_time)
    protected AppCompatSpinner vValidityTime;

    private Calendar dayOfRepeatsEnd;

    private Calendar arriveDate = Calendar.getInstance();
    private Calendar validityTime;
    /**
     * Slot i holds i when weekday slot i repeats and -1 otherwise; e.g. {-1,1,-1,3,-1,-1,-1} marks
     * slots 1 and 3.
     */
    private int[] daysOfRepeats = new int[]{-1, -1, -1, -1, -1, -1, -1};
    protected int subType = -1;

    /**
     * getLayout, getArriveTimeTitle and getTimeNameArray are called here, before any subclass
     * constructor body runs, so they must not depend on subclass fields. The subclass layout is
     * added to the container before binding so views from both layouts exist when ButterKnife
     * looks them up.
     */
    public BaseRequestInformationView(@NonNull final Context context) {
        super(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.view_base_request_info, this);
        final ViewGroup container = view.findViewById(R.id.container);
        container
                .addView(LayoutInflater
                        .from(context)
                        .inflate(getLayout(), null));
        ButterKnife.bind(this, view);

        vTitleArriveDate.setText(getArriveTimeTitle());
        vArriveDate.setText(DATE_FORMAT.format(arriveDate.getTime()));
        vArriveTime.setText(TIME_FORMAT.format(arriveDate.getTime()));
        initTime();
    }

    @OnClick(R.id.arrive_date)
    void arriveDate() {
        // The context must be an AppCompatActivity for the cast. The dialog starts from arriveDate
        // and reports back through onDateSelected.
        new DateDialog().show(((AppCompatActivity) getContext()).getSupportFragmentManager(),
                arriveDate, this);
    }

    @OnClick(R.id.arrive_time)
    void arriveTime() {
        new TimeDialog().show(((AppCompatActivity) getContext()).getSupportFragmentManager(),
                arriveDate, this);
    }

    @OnClick(R.id.repeats_action)
    void repeatsActions() {
        Bundle bundle = new Bundle();
        // The current repeat days and end date are handed to the repeat screen so it opens with
        // them; the end date may be null.
        if (daysOfRepeats != null) {
            bundle.putSerializable(RepeatRequestActivity.DAY_OF_REPEATS, daysOfRepeats);
            bundle.putSerializable(RepeatRequestActivity.DAY_OF_REPEATS_END, dayOfRepeatsEnd);
        }

        ViewFactory.create(ViewFactory.REPEAT_REQUEST_VIEW)
                .show(getContext(), bundle, DAYS_REPEATS_REQUEST);
    }

    @Override
    public void onDateSelected(Calendar calendar) {
        // The time label is refreshed because the new Calendar may carry a different time. The
        // time dialog then opens at once, so date and time are picked in one sequence.
        arriveDate = calendar;
        vArriveDate.setText(DATE_FORMAT.format(calendar.getTime()));
        vArriveTime.setText(TIME_FORMAT.format(arriveDate.getTime()));
        arriveTime();
    }

    @Override
    public void onDateSelectCancel() {

    }

    @Override
    public void onTimeSelected(Calendar calendar) {
        // The dialog's Calendar replaces arriveDate whole, so it carries the date as well as the
        // time.
        arriveDate = calendar;
        vArriveTime.setText(TIME_FORMAT.format(calendar.getTime()));
    }

    @Override
    public void onTimeSelectCancel() {

    }

    protected void initTime() {
        final String[] names = getResources()
                .getStringArray(getTimeNameArray());
        // A mutable copy, so a custom time label can be appended after the preset names.
        final List<String> nameList = new ArrayList<>(Arrays.asList(names));
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                R.layout.view_simple_spinner,
                nameList) {

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                final View view = super.getView(position, convertView, parent);
                view
                        .setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vValidityTime.setAdapter(adapter);
        // On touch release an appended custom label is removed, leaving only preset names.
        // Returning false keeps the spinner's own touch handling.
        vValidityTime.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && nameList.size() > names.length) {
                nameList.remove(nameList.size() - 1);
            }
            return false;
        });
        vValidityTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A Calendar with its date and time fields cleared serves as a duration holder;
                // subclasses set its hour and minute fields.
                final Calendar dateTime = Calendar.getInstance();
                dateTime.set(Calendar.YEAR, 0);
                dateTime.set(Calendar.MONTH, 0);
                dateTime.set(Calendar.DAY_OF_MONTH, 0);
                dateTime.set(Calendar.HOUR_OF_DAY, 0);
                dateTime.set(Calendar.MINUTE, 0);
                dateTime.set(Calendar.MILLISECOND, 0);

                switch (position) {
                    case SELECT_POSITION_1:
                        setSelectPosition1Time(dateTime);
                        validityTime = dateTime;
                        break;
                    case SELECT_POSITION_2:
                        setSelectPosition2Time(dateTime);
                        validityTime = dateTime;
                        break;
                    case SELECT_POSITION_3:
                        setSelectPosition3Time(dateTime);
                        validityTime = dateTime;
                        break;
                    case SELECT_OWN_TIME_POSITION:
                        // The subclass presets dateTime, which the dialog then opens with.
                        setSelectPositionOwnTime(dateTime);

                        new TimeDialog().show(((AppCompatActivity) getContext()).getSupportFragmentManager(), dateTime, new TimeDialog.OnTimeSelectedListener() {
                            @Override
                            public void onTimeSelected(Calendar calendar) {
                                // The chosen time is stored and shown as an extra last item.
                                // Selecting that index runs onItemSelected again, and since any
                                // index past SELECT_OWN_TIME_POSITION matches no case, the chosen
                                // value stays.
                                validityTime = calendar;
                                nameList.add(TIME_FORMAT.format(calendar.getTime()));
                                ((ArrayAdapter) vValidityTime.getAdapter()).notifyDataSetChanged();

                                vValidityTime.setSelection(nameList.size() - 1);
                            }

                            @Override
                            public void onTimeSelectCancel() {
                                // Cancelling clears the validity and moves the spinner back to the
                                // first preset, whose selection sets validityTime again.
                                validityTime = null;
                                vValidityTime.setSelection(SELECT_POSITION_1);
                            }
                        });
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public Calendar getArriveDate() {
        return arriveDate;
    }

    /**
     * Adds the validity hours and minutes to a copy of arriveDate; e.g. arrival 14:30 with
     * validity 2:15 gives 16:45. Needs validityTime set by a spinner choice or by setTime.
     */
    public Calendar getValidityTime() {
        Calendar time = (Calendar) arriveDate.clone();
        time.add(Calendar.MINUTE, validityTime.get(Calendar.MINUTE));
        time.add(Calendar.HOUR_OF_DAY, validityTime.get(Calendar.HOUR_OF_DAY));
        return time;
    }

    /**
     * Validity is the hour and minute difference between time and date. Calendar is lenient by
     * default, so date 10:50 and time 12:20 give hour 2 and minute -30, normalised to 1:30. Only
     * these two fields are compared, so whole days between the two values are not carried.
     */
    protected void setTime(Calendar date, Calendar time) {
        arriveDate = date;
        vArriveDate.setText(DATE_FORMAT.format(date.getTime()));
        vArriveTime.setText(TIME_FORMAT.format(date.getTime()));

        Calendar temp = Calendar.getInstance();
        temp.set(Calendar.YEAR, 0);
        temp.set(Calendar.MONTH, 0);
        temp.set(Calendar.DAY_OF_MONTH, 0);
        temp.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY) - date.get(Calendar.HOUR_OF_DAY));
        temp.set(Calendar.MINUTE, time.get(Calendar.MINUTE) - date.get(Calendar.MINUTE));
        temp.set(Calendar.MILLISECOND, 0);
        validityTime = temp;

        // Passes the derived duration on to the subclass.
        setToValidityTime(temp);
    }

    /**
     * Keeps the given array itself, so later changes the caller makes to it show here.
     */
    public void setRepeats(@NonNull int[] daysOfRepeats, Calendar toDate) {
        this.daysOfRepeats = daysOfRepeats;
        dayOfRepeatsEnd = toDate;
    }

    public void setRepeats(String daysOfRepeats, Calendar toDate) {
        if (!TextUtils.isEmpty(daysOfRepeats)) {
            // Each character is read as one weekday slot, so "025" marks slots 0, 2 and 5, added
            // to the current array rather than replacing it. A non-digit, or a digit from 7 to 9,
            // throws; the error is logged to Firebase Analytics as a "DateRepeats" event and the
            // loop goes on with the next character.
            for (int i = 0; i < daysOfRepeats.length(); i++) {
                try {
                    int day = Integer.parseInt(String.valueOf(daysOfRepeats.charAt(i)));
                    this.daysOfRepeats[day] = day;
                } catch (Exception e) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", e.getLocalizedMessage());
                    FirebaseAnalytics.getInstance(getContext())
                            .logEvent("DateRepeats", bundle);
                }
            }
        }
        dayOfRepeatsEnd = toDate;
    }

    public void resetRepeats() {
        daysOfRepeats = new int[]{-1, -1, -1, -1, -1, -1, -1};
        dayOfRepeatsEnd = null;
    }

    /**
     * Concatenates the non-negative slots in index order, so {-1,1,-1,3,-1,-1,-1} gives "13". When
     * each slot holds its own index, this is the string setRepeats reads.
     */
    public String getDaysOfRepeats() {
        StringBuilder sb = new StringBuilder();
        if (daysOfRepeats != null) {
            for (int day : daysOfRepeats) {
                if (day > -1) {
                    sb.append(day);
                }
            }
        }

        return sb.toString();
    }

    public Calendar getDayOfRepeatsEnd() {
        return dayOfRepeatsEnd;
    }

    public void setSubType(int type) {
        subType = type;
    }

    protected abstract void setSelectPosition1Time(Calendar time);

    protected abstract void setSelectPosition2Time(Calendar time);

    protected abstract void setSelectPosition3Time(Calendar time);

    protected abstract void setSelectPositionOwnTime(Calendar time);

    protected abstract void setToValidityTime(Calendar time);

    protected abstract int getLayout();

    protected abstract int getTimeNameArray();

    protected abstract int getArriveTimeTitle();

    public abstract String getDescription(String from);

    public abstract boolean isValidInformation(boolean vip);
}
