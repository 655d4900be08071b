/*
 * Lets the user pick the weekdays a request repeats on and an end date, then hands both back to
 * the caller. Seven day views map by index to weekDaysSelected, where a slot holds its own index
 * when chosen and -1 otherwise. onResume replays the stored choices through onClick. The calendar
 * disables the days before the earlier of today and the stored end date. done() returns both
 * values with RESULT_OK, while the delete menu item returns RESULT_OK with no data.
 */
package ru.lorsano.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;

import java.util.Calendar;

import ru.lorsano.android.R;

public class RepeatRequestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra that carries the seven-slot int array, both into this screen and back out.
     */
    public static final String DAY_OF_REPEATS = "DAY_OF_REPEATS";
    /**
     * Extra that carries the end date as a Calendar, both into this screen and back out.
     */
    public static final String DAY_OF_REPEATS_END = "DAY_OF_REPEATS_END";

    @BindView(R.id.calendar)
    MaterialCalendarView mcvCalendar;
    @BindView(R.id.scroll)
    ScrollView vScroll;
    @BindView(R.id.days_of_week)
    ViewGroup vgDaysOfWeek;

    /**
     * Example: choosing Monday and Wednesday gives {0, -1, 2, -1, -1, -1, -1}; all -1 means
     * nothing is chosen.
     */
    private int[] weekDaysSelected = {-1, -1, -1, -1, -1, -1, -1};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repeat_request;
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        setTitle(R.string.repeat_request);

        mcvCalendar.setTitleFormatter(new DateFormatTitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                // Capitalises only the first letter of the month title.
                final String dateAsString = (String) super.format(day);
                return (dateAsString.substring(0, 1).toUpperCase() + dateAsString.substring(1));
            }
        });

        // The labels are Monday first; the calendar asks by Calendar day constants, Sunday = 1.
        mcvCalendar.setWeekDayFormatter(dayOfWeek -> getResources().getStringArray(R.array.week_days_names)[(dayOfWeek + 5) % 7]);

        CalendarDay blockFinal = CalendarDay.today();

        // Both extras must be present and non-null; otherwise today is preselected and no days are
        // restored.
        if (hasArgument(DAY_OF_REPEATS)
                && getArgument(DAY_OF_REPEATS) != null
                && hasArgument(DAY_OF_REPEATS_END)
                && getArgument(DAY_OF_REPEATS_END) != null) {
            weekDaysSelected = (int[]) getArgument(DAY_OF_REPEATS);
            final Calendar calendar = (Calendar) getArgument(DAY_OF_REPEATS_END);
            blockFinal = CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            mcvCalendar.setDateSelected(blockFinal, true);
        } else {
            mcvCalendar.setDateSelected(CalendarDay.today(), true);
        }

        // Clamped to today: a future end date still disables only the days before today, while a
        // past end date keeps the days from it up to today selectable.
        blockFinal = blockFinal.isAfter(CalendarDay.today()) ? CalendarDay.today() : blockFinal;

        final CalendarDay finalBlockFinal = blockFinal;
        mcvCalendar.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return day.isBefore(finalBlockFinal);
            }
            @Override
            public void decorate(DayViewFacade view) {
                view.setDaysDisabled(true);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete item appears only when the caller passed in an existing day selection.
        if (hasArgument(DAY_OF_REPEATS) && getArgument(DAY_OF_REPEATS) != null && !isUnset((int[]) getArgument(DAY_OF_REPEATS))) {
            getMenuInflater().inflate(R.menu.menu_delete, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                // Returns RESULT_OK without a data Intent, so no days or end date come back from
                // this path.
                setResult(RESULT_OK);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onResume() {
        super.onResume();

        String[] daysOfWeek = getResources().getStringArray(R.array.week_days_names);

        // Expects no more child views than the seven array slots and day names.
        for (int i = 0; i < vgDaysOfWeek.getChildCount(); i++) {
            final TextView day = (TextView) vgDaysOfWeek.getChildAt(i);
            day.setText(daysOfWeek[i]);
            day.setOnClickListener(this);
            for (int weekDay : weekDaysSelected) {
                if (weekDay == i) {
                    // the tag makes onClick select the day instead of toggling it off
                    day.setTag(true);
                    // This runs on every resume, so without the tag a second resume would unselect
                    // the restored days.
                    day.performClick();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Checked before this tap updates the array, so the delayed scroll is scheduled only when
        // the tap makes the first selection; the isFinishing check skips the scroll if the screen
        // is closing.
        if (isUnset(weekDaysSelected)) {
            vScroll.postDelayed(() -> {
                if (!isFinishing()) {
                    vScroll.fullScroll(View.FOCUS_DOWN);
                }
            }, 7 * 1000);
        }

        for (int i = 0; i < vgDaysOfWeek.getChildCount(); i++) {
            final TextView day = (TextView) vgDaysOfWeek.getChildAt(i);
            if (day == view) {

                if (weekDaysSelected[i] > -1 && day.getTag() == null) {
                    weekDaysSelected[i] = -1;
                    // Colour for an unselected label: black for the first six days and orange-red
                    // for the seventh.
                    day.setTextColor(ContextCompat.getColor(this, i < 6 ? android.R.color.black : R.color.colorOrangeRed));
                    day.setBackground(null);
                } else {
                    weekDaysSelected[i] = i;
                    day.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                    day.setBackgroundResource(R.drawable.bg_repeat_day_of_week);
                }
                // Each click clears the tag, so the next real tap toggles the day normally.
                day.setTag(null);
                break;
            }
        }
    }

    @OnClick(R.id.done)
    void done() {
        if (isUnset(weekDaysSelected)) {
            Snackbar.make(findViewById(android.R.id.content), R.string.error_select_day_of_repeat, Snackbar.LENGTH_SHORT).show();
            return;
        }

        Intent result = new Intent();

        result.putExtra(DAY_OF_REPEATS, weekDaysSelected);

        // Only the year, month and day are set; the other fields keep the current time.
        final Calendar end = Calendar.getInstance();
        end.set(Calendar.YEAR, mcvCalendar.getSelectedDate().getYear());
        end.set(Calendar.MONTH, mcvCalendar.getSelectedDate().getMonth());
        end.set(Calendar.DAY_OF_MONTH, mcvCalendar.getSelectedDate().getDay());

        result.putExtra(DAY_OF_REPEATS_END, end);

        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Returns true when no slot is above -1, which includes an empty array.
     */
    public static boolean isUnset(int[] repeats) {
        for (int i : repeats) {
            if (i > -1) {
                return false;
            }
        }
        return true;
    }
}
