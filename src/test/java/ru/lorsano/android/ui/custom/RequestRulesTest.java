/*
 * Checks the request views and the plate field: a request parsed from server-shaped JSON gives
 * back its description, number and validity, repeat days round-trip as a digit string, and the
 * plate field filters typed keys. Views are built on one activity per test and fed requests from
 * the request helper.
 */
package ru.lorsano.android.ui.custom;


import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import ru.lorsano.android.Flows;
import ru.lorsano.android.repository.remote.entity.Request;
import ru.lorsano.android.repository.remote.utils.CalendarTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own resumed activity as the
     * views' context.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** A request as the server sends it; times in seconds. */
    private static Request.InnerRequest request(String description, long start, long stop, String plate) {
        // Description and plate are pasted into the JSON unescaped, so they must not hold a double
        // quote or backslash.
        return new GsonBuilder().registerTypeHierarchyAdapter(Calendar.class, new CalendarTypeAdapter()).create()
                .fromJson("{\"id\":5,\"requestType\":\"human\",\"description\":\"" + description + "\",\"timeStart\":"
                        + start + ",\"timeStop\":" + stop + ",\"licensePlate\":\"" + plate
                        + "\",\"foreignLicensePlate\":false}", Request.InnerRequest.class);
    }

    @Test
    public void descriptionsParseBackToTheSameText() {
        String passports = "Гость по паспорту: Иван, 12 34, 567890; n/a, n/a, n/a";
        HumanRequestInformationView human = new HumanRequestInformationView(activity, 2, request(passports, 0, 3600, ""));
        assertEquals(passports, human.getDescription("Гость по паспорту"));
        assertFalse(human.isSingleHuman());

        TransportRequestInformationView car = new TransportRequestInformationView(activity,
                request("Легковой автомобиль: Kia Rio", 0, 3600, "A123BC77"), true);
        assertEquals("Легковой автомобиль: Kia Rio", car.getDescription("Легковой автомобиль"));
        assertEquals("A123BC77", car.getNumber());
        TransportRequestInformationView noModel = new TransportRequestInformationView(activity,
                request("Такси: n/a", 0, 3600, "X1"), false);
        assertEquals("Такси: n/a", noModel.getDescription("Такси"));
    }

    @Test
    public void validityIsTheTimeFromArrival() {
        Calendar start = Calendar.getInstance();
        start.set(2026, Calendar.DECEMBER, 18, 9, 40, 0);
        long seconds = start.getTimeInMillis() / 1000;
        HumanRequestInformationView view = new HumanRequestInformationView(activity, 0,
                request("Гость: Иван", seconds, seconds + 150 * 60, ""));
        // Both sides are in whole seconds: the stop is 150 * 60 = 9000 s after the start, and the
        // view's milliseconds are cut to a multiple of 1000.
        assertEquals((seconds + 150 * 60) * 1000, view.getValidityTime().getTimeInMillis() / 1000 * 1000);
        // 9000 s is 2 h 30 min, shown as 02:30.
        assertEquals("02:30", view.vValidityTime.getSelectedItem());

        HumanRequestInformationView preset = new HumanRequestInformationView(activity, 0,
                request("Гость: Иван", seconds, seconds + 2 * 3600, ""));
        // A stop 2 h after the start selects position 1 of the spinner.
        assertEquals(1, preset.vValidityTime.getSelectedItemPosition());
    }

    @Test
    public void repeatsStringKeepsTheDays() {
        HumanRequestInformationView view = new HumanRequestInformationView(activity, 0);
        Calendar till = Calendar.getInstance();
        view.setRepeats("135", till);
        assertEquals("135", view.getDaysOfRepeats());
        assertEquals(till, view.getDayOfRepeatsEnd());
        // Entries of -1 drop out and the rest join in order, so 0 and 6 give 06.
        view.setRepeats(new int[]{0, -1, -1, -1, -1, -1, 6}, till);
        assertEquals("06", view.getDaysOfRepeats());
        view.resetRepeats();
        assertEquals("", view.getDaysOfRepeats());
    }

    @Test
    public void strictPlateTakesOnlyItsPattern() {
        AutoNumberEditText plate = new AutoNumberEditText(activity);
        plate.setStrict(true);
        // Strict mode keeps K, 123, MX and 777: the leading 1, the letter between the digits and
        // the fourth 7 are dropped, and Cyrillic letters come out as Latin capitals.
        Flows.keys(plate, "1к12а3мх7777");
        assertEquals("K123MX777", plate.getText().toString());
        assertTrue(plate.isValidNumber());

        plate.setForeign(true);
        // Foreign mode upper-cases letters and drops the hyphen.
        Flows.keys(plate, "ab-12");
        assertEquals("AB12", plate.getText().toString());
        assertTrue(plate.isValidNumber());

        AutoNumberEditText free = new AutoNumberEditText(activity);
        free.setStrict(false);
        Flows.keys(free, "x9");
        assertFalse(free.isValidNumber());
    }
}
