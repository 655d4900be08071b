/*
 * Robolectric tests of the request form on the main screen: guest, group, passport, car and taxi
 * passes, arrival date and time, custom validity, weekly repeats, editing and the alarm dialog.
 * Each test logs in through form(), fills fields with type, select and Flows.keys, taps the
 * request button and inspects what reached Host.server() through sent(). send taps and waits for
 * both the expected total on the server and a text containing "создана", then returns element 0.
 * The tests treat element 0 as the request just sent.
 */
package ru.lorsano.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import ru.lorsano.android.Flows;
import ru.lorsano.android.R;
import ru.lorsano.android.ui.activity.MainActivity;
import ru.lorsano.android.ui.activity.RepeatRequestActivity;
import stub.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestFormTest {
    private static final String PHONE = "+79161234567";
    @Rule
    public final Host host = new Host();
    /**
     * Set by form() and reassigned after recreate, because strings, menu clicks and the request
     * list are all read from it.
     */
    private MainActivity main;

    /** Logs in and returns the request form that the main screen opens with. */
    private View form() {
        main = Flows.logIn(host, PHONE);
        return Flows.form(main);
    }

    /**
     * Looks the field up under any parent, so it serves list rows and dialog decor views alike;
     * idle lets the change be handled before the next step.
     */
    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
        Host.idle();
    }

    /**
     * Requests stored for this phone; empty until a send reaches the server.
     */
    private List<JsonObject> sent() {
        return Host.server().requests(PHONE);
    }

    /**
     * count is the total expected on the server after this send, not an index; for a third request
     * it waits for 3 entries.
     */
    private JsonObject send(View form, int count) {
        form.findViewById(R.id.request_action).performClick();
        Host.await(() -> sent().size() == count && Host.texts(main).stream().anyMatch(t -> t.contains("создана")));
        return sent().get(0);
    }

    private static void select(View form, int id, int position) {
        ((Spinner) form.findViewById(id)).setSelection(position);
        Host.idle();
    }

    @Test
    public void visitorsGroupAndPassports() {
        View form = form();
        // Two objects are offered; no placement is stored until one is chosen, and picking
        // position 1 is expected to store 8.
        Host.await(() -> ((Spinner) form.findViewById(R.id.object_name)).getCount() == 2);
        assertNull(Host.server().placement(PHONE));
        select(form, R.id.object_name, 1);
        Host.await(() -> Integer.valueOf(8).equals(Host.server().placement(PHONE)));
        // Submitting with no name sets the error on the name field's layout and sends nothing.
        form.findViewById(R.id.request_action).performClick();
        Host.idle();
        assertEquals(main.getString(R.string.error_enter_full_name),
                ((com.google.android.material.textfield.TextInputLayout) form.findViewById(R.id.name_til)).getError().toString());
        assertTrue(sent().isEmpty());
        type(form, R.id.name, "Пётр Петров");
        JsonObject one = send(form, 1);
        assertEquals("human", one.get("requestType").getAsString());
        assertEquals("Гость: Пётр Петров", one.get("description").getAsString());
        // A guest pass lasts one hour by default: 3600 seconds between timeStart and timeStop.
        assertEquals(3600, one.get("timeStop").getAsLong() - one.get("timeStart").getAsLong());

        main.findViewById(R.id.create_request).performClick();
        // create_request opens a fresh form; Flows.form returns the one now shown.
        View group = Flows.form(main);
        RecyclerView humans = group.findViewById(R.id.humans);
        String[] names = {"Анна", "Борис", "Вера"};
        // Each row after the first is added with the previous row's add_remove button, and typing
        // waits for i + 1 rows; for Вера, i = 2, it waits for 3.
        for (int i = 0; i < names.length; i++) {
            if (i > 0) {
                humans.getChildAt(i - 1).findViewById(R.id.add_remove).performClick();
                int rows = i + 1;
                Host.await(() -> humans.getChildCount() == rows);
            }
            type(humans.getChildAt(i), R.id.name, names[i]);
        }
        JsonObject people = send(group, 2);
        // Several names make the type people, with the names joined by "; ".
        assertEquals("people", people.get("requestType").getAsString());
        assertEquals("Гость: Анна; Борис; Вера", people.get("description").getAsString());

        main.findViewById(R.id.create_request).performClick();
        View passport = Flows.form(main);
        // Sub-type position 2 asks for a passport; the serial is typed key by key and the number
        // left empty to raise its error.
        select(passport, R.id.sub_who_type, 2);
        type(passport, R.id.name, "Иван Иванов");
        Flows.keys(passport.findViewById(R.id.passport_serial), "1234");
        passport.findViewById(R.id.request_action).performClick();
        Host.idle();
        assertEquals(main.getString(R.string.error_enter_passport_number),
                ((TextView) passport.findViewById(R.id.passport_number)).getError().toString());
        type(passport, R.id.passport_number, "567890");
        // Serial 1234 is expected in the description as "12 34", between the name and the number.
        assertEquals("Гость по паспорту: Иван Иванов, 12 34, 567890", send(passport, 3).get("description").getAsString());
        // Read back for editing, the stored serial leaves the focus where it was.
        RecyclerView list = main.findViewById(R.id.list);
        // Waits for all three requests and at least one bound row before tapping the first, which
        // opens it for editing.
        Host.await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        View edit = Flows.form(main);
        assertEquals("12 34", ((TextView) edit.findViewById(R.id.passport_serial)).getText().toString());
        assertFalse(edit.findViewById(R.id.passport_number).hasFocus());
    }

    @Test
    public void carWithModelAndPlateThenTaxi() {
        View form = form();
        // The transport switch brings up the plate and model fields.
        form.findViewById(R.id.transport).performClick();
        Host.idle();
        EditText plate = form.findViewById(R.id.transport_number);
        // A partial plate with no model chosen gives two errors: one as screen text, one on the
        // plate field.
        Flows.keys(plate, "а12");
        form.findViewById(R.id.request_action).performClick();
        Host.idle();
        assertTrue(Host.texts(main).contains(main.getString(R.string.error_select_auto_model)));
        assertEquals(main.getString(R.string.error_enter_transport_number), plate.getError().toString());
        assertTrue(sent().isEmpty());

        form.findViewById(R.id.models).performClick();
        // The model picker is a dialog whose list fills after it shows, hence a second await on
        // its adapter.
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);
        Dialog models = ShadowDialog.getLatestDialog();
        ListView list = models.findViewById(R.id.list);
        Host.await(() -> list.getAdapter().getCount() > 0);
        ((androidx.appcompat.widget.SearchView) models.findViewById(R.id.search)).setQuery("rio", false);
        // Filtering by rio leaves one entry; clicking it writes Kia Rio into the models field.
        Host.await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertEquals("Kia Rio", ((TextView) form.findViewById(R.id.models)).getText().toString());

        // Keys are appended to а12, and the assertion expects а12 + 3вх77 to be sent as A123BX77,
        // in Latin capitals.
        Flows.keys(plate, "3вх77");
        JsonObject car = send(form, 1);
        assertEquals("transport", car.get("requestType").getAsString());
        assertEquals("Легковой автомобиль: Kia Rio", car.get("description").getAsString());
        assertEquals("A123BX77", car.get("licensePlate").getAsString());
        assertFalse(car.get("foreignLicensePlate").getAsBoolean());

        main.findViewById(R.id.create_request).performClick();
        View taxi = Flows.form(main);
        taxi.findViewById(R.id.transport).performClick();
        Host.idle();
        // Sub-type position 1 with a foreign plate is expected to send "Такси: n/a" and a
        // 15-minute window, 900 seconds.
        select(taxi, R.id.sub_who_type, 1);
        ((android.widget.CompoundButton) taxi.findViewById(R.id.foreign_number)).setChecked(true);
        Flows.keys(taxi.findViewById(R.id.transport_number), "AB 1234");
        JsonObject sentTaxi = send(taxi, 2);
        assertEquals("Такси: n/a", sentTaxi.get("description").getAsString());
        assertTrue(sentTaxi.get("foreignLicensePlate").getAsBoolean());
        assertEquals(15 * 60, sentTaxi.get("timeStop").getAsLong() - sentTaxi.get("timeStart").getAsLong());
    }

    /** The picker that a picker dialog shows. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first view of the class, the root included, or null;
        // it reaches the TimePicker of a dialog that has no id for it.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition also guards the cast, so a view that is not a group ends the search
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void arrivalDateTimeAndOwnValidity() {
        // Called only to log in and set main; the form is fetched again after each recreate.
        form();
        // A picker that comes back after the screen is recreated has lost its listener: OK only closes it.
        for (int field : new int[] {R.id.arrive_date, R.id.arrive_time}) {
            // Each picker is opened and the activity recreated while it shows; main is reread from
            // host because recreate makes a new activity.
            Flows.form(main).findViewById(field).performClick();
            Host.idle();
            main.recreate();
            Host.idle();
            main = (MainActivity) host.current();
            Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // The restored dialog may be a platform AlertDialog or one with its own ok button, so
            // both are pressed the right way.
            Dialog restored = ShadowDialog.getLatestDialog();
            (restored instanceof AlertDialog ? ((AlertDialog) restored).getButton(AlertDialog.BUTTON_POSITIVE) : restored.findViewById(R.id.ok)).performClick();
            Host.idle();
        }
        View form = Flows.form(main);
        type(form, R.id.name, "Пётр Петров");
        form.findViewById(R.id.arrive_date).performClick();
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.picker)).updateDate(2026, Calendar.DECEMBER, 24);
        // Confirming the date opens the time dialog next, found as a latest dialog other than this
        // one.
        date.findViewById(R.id.ok).performClick();
        Host.await(() -> ShadowDialog.getLatestDialog() != date);
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = find(time.getWindow().getDecorView(), TimePicker.class);
        picker.setHour(9);
        picker.setMinute(30);
        time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("09:30", ((TextView) form.findViewById(R.id.arrive_time)).getText().toString());

        // Validity position 3 opens a time dialog for a custom length, and 05:15 becomes the
        // spinner's selected text.
        select(form, R.id.validity_of_request_time, 3);
        Host.await(() -> ShadowDialog.getLatestDialog() != time);
        AlertDialog own = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker length = find(own.getWindow().getDecorView(), TimePicker.class);
        length.setHour(5);
        length.setMinute(15);
        own.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("05:15", ((Spinner) form.findViewById(R.id.validity_of_request_time)).getSelectedItem());

        JsonObject request = send(form, 1);
        Calendar start = Calendar.getInstance();
        // timeStart is in seconds, so it is multiplied by 1000; read in the default time zone,
        // day, hour and minute match the picks.
        start.setTimeInMillis(request.get("timeStart").getAsLong() * 1000);
        assertEquals(24, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, start.get(Calendar.MINUTE));
        // (5 * 60 + 15) * 60 = 18900 seconds, the length picked above.
        assertEquals((5 * 60 + 15) * 60, request.get("timeStop").getAsLong() - request.get("timeStart").getAsLong());
    }

    @Test
    public void repeatsOnTwoWeekdays() {
        View form = form();
        type(form, R.id.name, "Няня");
        // Repeats open a separate activity; its result is passed back to main by
        // host.returnResult.
        form.findViewById(R.id.repeats_action).performClick();
        Activity repeats = host.follow();
        assertEquals(RepeatRequestActivity.class, repeats.getClass());
        // Texts 1 to 7 of the calendar are the weekday headers, Monday first; text 0 is skipped.
        assertEquals(Arrays.asList("Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс"), Host.texts(repeats.findViewById(R.id.calendar)).subList(1, 8));
        // Done with no day chosen shows an error and keeps the screen open.
        repeats.findViewById(R.id.done).performClick();
        Host.idle();
        assertTrue(Host.texts(repeats).contains(repeats.getString(R.string.error_select_day_of_repeat)));
        ViewGroup days = repeats.findViewById(R.id.days_of_week);
        // The first and third day buttons are expected to send dows "02", their indexes joined.
        days.getChildAt(0).performClick();
        days.getChildAt(2).performClick();
        repeats.findViewById(R.id.done).performClick();
        assertTrue(repeats.isFinishing());
        host.returnResult(main, repeats);

        JsonObject request = send(form, 1);
        assertEquals("02", request.get("dows").getAsString());
        assertTrue(request.get("repeat").getAsBoolean());
        assertTrue(request.has("till"));

        // A second request whose repeats are deleted is sent with repeat false.
        main.findViewById(R.id.create_request).performClick();
        View again = Flows.form(main);
        type(again, R.id.name, "Няня");
        again.findViewById(R.id.repeats_action).performClick();
        Activity delete = host.follow();
        shadowOf(delete).clickMenuItem(R.id.delete);
        assertTrue(delete.isFinishing());
        host.returnResult(main, delete);
        assertFalse(send(again, 2).get("repeat").getAsBoolean());
    }

    @Test
    public void editAndFavourite() {
        View form = form();
        type(form, R.id.name, "Петров, Пётр");
        send(form, 1);
        RecyclerView list = main.findViewById(R.id.list);
        Host.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        View edit = Flows.form(main);
        EditText name = edit.findViewById(R.id.name);
        // "Петров, Пётр" is expected back as "Петров,Пётр", without the space after the comma.
        assertEquals("Петров,Пётр", name.getText().toString());
        name.setText("Павел Петров");
        edit.findViewById(R.id.request_action).performClick();
        Host.await(() -> Host.texts(main).stream().anyMatch(t -> t.contains("изменена")));
        // Saving the edit leaves one request on the server with the new description, confirmed by
        // a text containing "изменена".
        assertEquals(1, sent().size());
        assertEquals("Гость: Павел Петров", sent().get(0).get("description").getAsString());
    }

    @Test
    public void alarmMessage() {
        form();
        // The alarm menu item opens a dialog; sending it empty shows a toast and stores nothing.
        shadowOf(main).clickMenuItem(R.id.alarm);
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog alarm = ShadowDialog.getLatestDialog();
        alarm.findViewById(R.id.send_alarm).performClick();
        Host.idle();
        assertEquals(main.getString(R.string.error_enter_alarm_message), ShadowToast.getTextOfLatestToast());
        assertTrue(sent().isEmpty());
        // The dialog's decor view is passed as the parent because type looks the field up by id.
        type(alarm.getWindow().getDecorView(), R.id.message, "Пожар в подъезде");
        alarm.findViewById(R.id.send_alarm).performClick();
        Host.await(() -> sent().size() == 1);
        JsonObject request = sent().get(0);
        assertEquals("alarm", request.get("requestType").getAsString());
        assertEquals("Пожар в подъезде", request.get("description").getAsString());
        // An alarm carries the message as description, a 600-second window and no comment.
        assertEquals(600, request.get("timeStop").getAsLong() - request.get("timeStart").getAsLong());
        assertNull(request.get("comment"));
    }
}
